package apputil.common.helper;

/** Stand-in for the app's UI runtime (no registry serves it): a class by its full name, null when there is none. */
public class ClassUtil {
    public static Class<?> loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException | RuntimeException | LinkageError e) {
            return null;
        }
    }
}
