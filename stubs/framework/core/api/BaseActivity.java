package framework.core.api;

/** Stand-in for the app's UI runtime (no registry serves it): another name for the screen (BasePage). */
public class BaseActivity extends uikit.core.widget.BasePage {
}
