package uikit.core.widget;

import android.content.Context;

/** Stand-in for the app's UI runtime (no registry serves it): a small badge image, an ImageView. */
public class BadgeView extends ImageView {
    public BadgeView(Context context) { super(context); }
}
