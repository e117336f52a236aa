package tabstrip.view.indicator;

import android.content.Context;

/** Stand-in for the app's UI runtime (no registry serves it): a tab indicator line that may be a colour gradient. */
public class GradientIndicator extends Indicator {
    public GradientIndicator(Context context) { super(context); }
}
