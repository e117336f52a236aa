package framework.ui.widget;

import android.content.Context;

/** Stand-in for the app's UI runtime (no registry serves it): another name for BubbleFrame, a frame holding children. */
public class FrameBox extends uikit.core.widget.BubbleFrame {
    public FrameBox(Context context) { super(context); }
}
