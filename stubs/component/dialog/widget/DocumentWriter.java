package component.dialog.widget;

/** Stand-in for the app's UI runtime (no registry serves it): another name for a dialog showing a content view (DialogBuilder). */
public class DocumentWriter extends DialogBuilder {
}
