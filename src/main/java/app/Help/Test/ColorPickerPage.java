/*
 * Wraps a color picker view as a page and forwards each color change it reports to one optional
 * listener. The constructor subscribes to the view, so every color event passes through
 * notifyColor to the ColorChangeListener that was set last, and events are dropped while none is
 * set. The setters change the picker's initial color and turn its brightness and alpha controls on
 * or off.
 */
package app.Help.Test;

import android.content.Context;

import uikit.core.widget.BaseViewWrapper;

import top.defaults.colorpicker.ColorObserver;
import top.defaults.colorpicker.ColorPickerView;

public class ColorPickerPage extends BaseViewWrapper {
  private ColorChangeListener colorListener;

  public ColorPickerPage(Context context) {
    super(context);

    getView().subscribe(new ColorObserver() {
      @Override
      public void onColor(int color, boolean fromUser, boolean shouldPropagate) {
        notifyColor(color, fromUser, shouldPropagate);
      }
    });
  }

  @Override
  public ColorPickerView onCreateView(Context context) {
    return new ColorPickerView(context);
  }

  @Override
  public ColorPickerView getView() {
    // The cast works only while view holds a ColorPickerView.
    return (ColorPickerView) view;
  }

  public final void setInitialColor2(int color) {
    getView().setInitialColor(color);
  }

  public final void setBrightnessEnabled(boolean enabled) {
    getView().setEnabledBrightness(enabled);
  }

  public final void setAlphaEnabled(boolean enabled) {
    getView().setEnabledAlpha(enabled);
  }

  public final void setColorListener(ColorChangeListener listener) {
    colorListener = listener;
  }

  public final void notifyColor(int color, boolean fromUser, boolean shouldPropagate) {
    // The listener is copied to a local so that the null check and the call use the same listener.
    ColorChangeListener l = colorListener;
    if(l != null) {
      l.dispatch(color, fromUser, shouldPropagate);
    }
  }

  public interface ColorChangeListener {
    void dispatch(int color, boolean fromUser, boolean shouldPropagate);
  }
}
