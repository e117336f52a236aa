package uiextras.controls.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import uikit.core.widget.BaseViewWrapper;

/**
 * Stand-in for the app's UI runtime (no registry serves it): one tab of a tab strip, a centred
 * title (a TextView) drawn in the selected or the normal colour, alpha and scale as the strip
 * selects it.
 */
public class TabView extends BaseViewWrapper {
    private TextView text;
    private int normalColor = 0xFF888888;
    private int selectedColor = 0xFF000000;
    private float normalAlpha = 1f;
    private float selectedScale = 1f;

    public TabView(Context context) {
        super(context);
        applyState();
    }

    @Override
    public View onCreateView(Context context) {
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setSingleLine(true);
        text.setPadding(dp(10), 0, dp(10), 0);
        return text;
    }

    /** The title the strip gives this tab. */
    public void setTitle(CharSequence title) {
        text.setText(title);
    }

    /** Width of the title text itself, for an indicator drawn under the text only. */
    public int getTitleWidth() {
        return Math.round(text.getPaint().measureText(String.valueOf(text.getText())) * text.getScaleX());
    }

    public void setTextSize(int size) {
        text.setTextSize(size);
    }

    public void setBold(boolean bold) {
        text.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    public void setNormalColor(int color) {
        normalColor = color;
        applyState();
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        applyState();
    }

    /** Alpha of the title while not selected. */
    public void setNormalAlpha(double alpha) {
        normalAlpha = (float) alpha;
        applyState();
    }

    /** Size of the title while selected, relative to its normal size. */
    public void setSelectedScale(double scale) {
        selectedScale = (float) scale;
        applyState();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        applyState();
    }

    private void applyState() {
        if (text == null) return;
        boolean selected = isSelected();
        text.setTextColor(selected ? selectedColor : normalColor);
        text.setAlpha(selected ? 1f : normalAlpha);
        text.setScaleX(selected ? selectedScale : 1f);
        text.setScaleY(selected ? selectedScale : 1f);
    }
}
