package uikit.core.widget;

import java.util.Random;

/** Stand-in for the app's UI runtime (no registry serves it): random integers; a range includes both ends. */
public class RandomUtils {
    private static final Random RANDOM = new Random();

    /** A random integer from min to max, both included (the ends may come in either order). */
    public static int nextInt(int min, int max) {
        int low = Math.min(min, max), high = Math.max(min, max);
        return low + (int) (RANDOM.nextDouble() * ((long) high - low + 1));
    }

    public static int randomInt(int min, int max) { return nextInt(min, max); }
}
