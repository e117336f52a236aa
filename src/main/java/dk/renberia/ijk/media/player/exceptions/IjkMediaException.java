/*
 * Checked exception type with a fixed serialVersionUID and no added members.
 */
package dk.renberia.ijk.media.player.exceptions;

public class IjkMediaException extends Exception {
    private static final long serialVersionUID = 7234796519009099506L;

}
