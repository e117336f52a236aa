/*
 * Wraps an ArcSeekBar as a view wrapper. The base class stores the view made by onCreateView, and
 * getView casts it back. Each setter passes one value straight to the seek bar, and getProgress2
 * reads the bar's current progress.
 */
package app.Help.Test;

import android.content.Context;

import com.mus.ArcSeekBar;

import uikit.core.widget.BaseViewWrapper;

public class ArcSeekBarWrapper extends BaseViewWrapper
{
	public ArcSeekBarWrapper(Context ctx){
		super(ctx);
	}
	@Override
	public  ArcSeekBar onCreateView(Context context)
	{
		return new ArcSeekBar(context);
	}

	@Override
	public ArcSeekBar getView()
	{
		// The cast holds because onCreateView is the only place shown that makes the view, and it
		// always returns an ArcSeekBar.
		return (ArcSeekBar) view;}

	public final void setNormalColor2(String s){
		getView().setNormalColor(s);
	}

	public final void setButtonColor2(String s){
		getView().setButtonColor(s);
	}

	public final void setProgressColor2(String s){
		getView().setProgressColor(s);
	}
	
	public final void setLabelTextSize2(int i){
		getView().setLabelTextSize(i);
	}
	
	public final void setEnabledDrag2(boolean enabled){
		getView().setEnabledDrag(enabled);
	}
	
	public final void setShowTick2(boolean show){
		getView().setShowTick(show);
	}

	public final void setProgress3(int i){
		getView().setProgress(i);
	}

	public final int getProgress2(){
		return getView().getProgress();
	}

}
