package framework.ui.widget;

/** Stand-in for the app's UI runtime (no registry serves it): another name for the screen (BasePage). */
public class Page extends uikit.core.widget.BasePage {
}
