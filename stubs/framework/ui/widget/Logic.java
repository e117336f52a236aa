package framework.ui.widget;

/** Stand-in for the app's UI runtime (no registry serves it): logical negation. */
public class Logic {
    public static boolean not(boolean value) {
        return !value;
    }
}
