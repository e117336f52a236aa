/*
 * Wraps an Android NumberPicker. The range and current value are passed straight through, and each
 * value change goes to one listener with only the new value.
 */
package app.Help.Test;

import android.content.Context;
import android.widget.NumberPicker;

import uikit.core.widget.BaseViewWrapper;

public class NumberPickerWrapper extends BaseViewWrapper
{
	public NumberPickerWrapper(Context ctx){
		super(ctx);
		// getView is used right after super(ctx), so the picker must already exist by then; the
		// old value is dropped and only the new one is passed on.
		getView().setOnValueChangedListener(new NumberPicker.OnValueChangeListener(){
				@Override
				public void onValueChange(NumberPicker p1,int older,int newer){
					notifyValueChange(newer);
				}
			});
	}
	@Override
	public  NumberPicker onCreateView(Context context)
	{
		return new NumberPicker(context);
	}

	@Override
	public  NumberPicker getView()
	{
		return (NumberPicker) view;}
	

	public final void setMaxValue2(int max){
		getView().setMaxValue(max);
	}

	public final void setMinValue2(int min){
		getView().setMinValue(min);
	}

	public final void setValue2(int cur){
		getView().setValue(cur);
	}
	
	private ValueChangeListener valueChangeListener;
	public final void setValueChangeListener(ValueChangeListener listener){
		this.valueChangeListener=listener;
	}
	
	/**
	 * Called from the picker's change callback; with no listener set, the change is ignored.
	 */
	public final void notifyValueChange(int v){
		if(this.valueChangeListener!=null){
			valueChangeListener.dispatch(v);
		}
	}
	
	public interface ValueChangeListener{
		void dispatch(int newer);
	}
}
