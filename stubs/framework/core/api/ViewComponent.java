package framework.core.api;

import android.content.Context;
import uikit.core.widget.BaseViewWrapper;

/** Stand-in for the app's UI runtime (no registry serves it): another name for BaseViewWrapper, a component. */
public class ViewComponent extends BaseViewWrapper {
    public ViewComponent(Context context) { super(context); }

    /** The click callback under this name; any component's setClickCallback takes it. */
    public interface ClickCallback extends BaseViewWrapper.ClickCallback {
    }

    /** The touch callback under this name; any component's setTouchCallback takes it. */
    public interface TouchCallback extends BaseViewWrapper.TouchCallback {
    }
}
