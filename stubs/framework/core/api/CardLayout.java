package framework.core.api;

import android.content.Context;

/** Stand-in for the app's UI runtime (no registry serves it): another name for BubbleFrame, a rounded card. */
public class CardLayout extends uikit.core.widget.BubbleFrame {
    public CardLayout(Context context) { super(context); }
}
