package extension.recycler.view;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import uikit.core.widget.BaseViewWrapper;

/**
 * Stand-in for the app's UI runtime (no registry serves it): the busy indicator (a spinning
 * ProgressBar) that a pull-to-refresh layout shows while it refreshes or loads more.
 */
public class RefreshHeader extends BaseViewWrapper {
    public RefreshHeader(Context context) { super(context); }

    @Override
    public View onCreateView(Context context) {
        ProgressBar bar = new ProgressBar(context);
        bar.setIndeterminate(true);
        return bar;
    }
}
