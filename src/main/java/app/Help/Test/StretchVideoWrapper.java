/*
 * Wraps a VideoView that can ignore the video's own size and fill the whole area its parent gives
 * it. The stretch flag is read each time the view is measured.
 */
package app.Help.Test;

import android.content.Context;
import android.widget.VideoView;

import uikit.core.widget.BaseVideoViewWrapper;

public class StretchVideoWrapper extends BaseVideoViewWrapper{

	public StretchVideoWrapper(Context ctx){
		super(ctx);
	}

	// Creates the VideoView; when isStretch is set it fills the whole measured area
	@Override
	public VideoView onCreateView(Context ctx){
		return new VideoView(ctx){
			@Override
			protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
				if (isStretch) {
					// getDefaultSize(0, spec) returns the spec's size for exact and at-most specs,
					// so a 1080x1920 area stays 1080x1920 even for 16:9 video.
					int width = getDefaultSize(0, widthMeasureSpec);
					int height = getDefaultSize(0, heightMeasureSpec);
					setMeasuredDimension(width, height);
				}
			}
		};
	}

	private boolean isStretch=false;
	/**
	 * Only sets the flag; it takes effect the next time the view is measured.
	 */
	public final void setStretch(boolean r){
		isStretch=r;
	}


}
