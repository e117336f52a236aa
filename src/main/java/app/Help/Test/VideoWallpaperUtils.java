/*
 * Sets a video file as live wallpaper, optionally changing a window flag first, then chooses
 * silent or normal sound.
 */
package app.Help.Test;

import android.app.Activity;

import com.dingmouren.videowallpaper.VideoWallpaper;

import uikit.core.widget.UiHelper;

public class VideoWallpaperUtils{
	public static final void setVideoWallpaper(Activity a,boolean silent,String mv,boolean adjustNav){
		if(adjustNav){
			UiHelper.setWindowFlag(a,1);}
		new VideoWallpaper().setToWallPaper(a,mv);
		if(silent){
			VideoWallpaper.setVoiceSilence(a);
		}else{
		   VideoWallpaper.setVoiceNormal(a);
		}
	}
}
