/*
 * Pluggable loader of a native library by name, possibly throwing link errors.
 */
package dk.renberia.ijk.media.player;

public interface IjkLibLoader {
    public void loadLibrary(String libName) throws UnsatisfiedLinkError, SecurityException;
}
