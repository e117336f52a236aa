/*
 * Holds one compile-time boolean constant, set to true, named for verbose output.
 */
package dk.renberia.ijk.media.player.pragma;

public class Pragma {
    public static final boolean ENABLE_VERBOSE = true;
}
