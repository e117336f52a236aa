package top.defaults.colorpicker;

/**
 * Stand-in for the outside colour picker library (top.defaults.colorpicker, not on the class path): hears the
 * colours a ColorPickerView reports.
 */
public interface ColorObserver {
    void onColor(int color, boolean fromUser, boolean shouldPropagate);
}
