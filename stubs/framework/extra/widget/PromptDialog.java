package framework.extra.widget;

import component.dialog.widget.DialogBuilder;

/** Stand-in for the app's UI runtime (no registry serves it): another name for the dialog (DialogBuilder). */
public class PromptDialog extends DialogBuilder {
    public interface ConfirmListener extends DialogBuilder.ConfirmListener {
    }
}
