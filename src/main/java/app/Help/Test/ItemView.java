/*
 * Makes a VideoPlayerView the row's only view and its layout root, at full width and content
 * height. Callers reach playback through the public videoView field.
 */
package app.Help.Test;

import android.content.Context;

import framework.ui.widget.ListItem;
import framework.ui.widget.VideoPlayerView;

/**
 * 随机视频列表的一行：整行就是播放器 videoView，铺满行宽，高度随视频。
 */
public class ItemView extends ListItem {
  public VideoPlayerView videoView;

  public ItemView(Context context) {
    super(context);
  }

  @Override
  public void onInit() {
    setLayout(videoView = new VideoPlayerView(context));
    videoView.setWidth(-1);
    videoView.setHeight(-2);
  }
}
