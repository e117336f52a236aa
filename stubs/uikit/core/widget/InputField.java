package uikit.core.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Stand-in for the app's UI runtime (no registry serves it): a text input field, wrapping an EditText.
 * The text members come from TextLabel; the field's look (background, border) is the wrapper's.
 */
public class InputField extends TextLabel {
    private boolean textChangeEnabled;
    private TextChangeCallback textChangeCallback;
    /** The key listener taken away by setEditable(false), given back by setEditable(true). */
    private KeyListener savedKeyListener;

    public InputField(Context context) { super(context); }

    @Override
    public View onCreateView(Context context) {
        EditText edit = new EditText(context);
        // The wrapper draws the background and holds the padding; the field itself shows only its text.
        edit.setBackground(null);
        edit.setPadding(0, 0, 0, 0);
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (textChangeEnabled && textChangeCallback != null) textChangeCallback.dispatch();
            }
        });
        return edit;
    }

    @Override
    public EditText getView() {
        return (EditText) view;
    }

    public void setHint(String hint) {
        getView().setHint(hint);
    }

    /** Keyboard kind (InputType flags); 0 means plain text, so the field stays usable. */
    public void setInputType(int type) {
        EditText edit = getView();
        if (type == 0) {
            type = InputType.TYPE_CLASS_TEXT | (edit.getInputType() & InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        }
        edit.setInputType(type);
    }

    /** Action of the keyboard's enter key (EditorInfo.IME_*). */
    public void setImeOptions(int options) {
        getView().setImeOptions(options);
    }

    /** Longest text the field takes; 0 = no limit. */
    public void setMaxLength(int length) {
        getView().setFilters(length > 0 ? new InputFilter[] {new InputFilter.LengthFilter(length)} : new InputFilter[0]);
    }

    /** Whether the user can change the text; setText works either way. */
    public void setEditable(boolean editable) {
        EditText edit = getView();
        if (!editable && edit.getKeyListener() != null) {
            savedKeyListener = edit.getKeyListener();
            edit.setKeyListener(null);
        } else if (editable && edit.getKeyListener() == null && savedKeyListener != null) {
            edit.setKeyListener(savedKeyListener);
        }
    }

    public void setCursorVisible(boolean visible) {
        getView().setCursorVisible(visible);
    }

    /** Select the whole text when the field takes focus. */
    public void setSelectAllOnFocus(boolean selectAll) {
        getView().setSelectAllOnFocus(selectAll);
    }

    public void setSelectOnFocus(boolean selectAll) { setSelectAllOnFocus(selectAll); }

    /** Focus goes to the field itself, not to the wrapper. */
    @Override
    public void setFocusable(boolean focusable) {
        if (view != null) view.setFocusable(focusable);
        else super.setFocusable(focusable);
    }

    @Override
    public void setFocusableInTouchMode(boolean focusable) {
        if (view != null) view.setFocusableInTouchMode(focusable);
        else super.setFocusableInTouchMode(focusable);
    }

    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    /** Commits text the keyboard is still composing, so getText reads what the user sees. */
    public void syncText() {
        getView().clearComposingText();
    }

    /** Text-change callbacks run only while this is on. */
    public void setTextChangeEnabled(boolean enabled) {
        textChangeEnabled = enabled;
    }

    /** Called after every change of the text (typed or set), while text-change callbacks are on. */
    public void setTextChangeCallback(TextChangeCallback callback) {
        textChangeCallback = callback;
    }
}
