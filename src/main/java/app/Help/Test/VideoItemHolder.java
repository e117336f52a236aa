/*
 * Wraps an Android VideoView in Player, a small state machine. The page drives it with
 * setDataSource, play, pause, resume and release, while the MediaPlayer callbacks move it to
 * playing, finished or error. A session starts with setDataSource and then play. pause and resume
 * act only in the states they check, so calls made in any other state are ignored.
 */
package app.Help.Test;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.VideoView;

import java.util.HashMap;

import framework.ui.widget.FrameBox;
import uikit.core.widget.BasePage2;
import uikit.core.widget.BaseViewWrapper;
import uikit.core.widget.HttpClient;

/**
 * 随机短视频的一页：container 铺满整页，里面是播放器 player。
 */
public class VideoItemHolder extends BasePage2 {
  public FrameBox container;
  public Player player;

  public VideoItemHolder(Context context) {
    super(context);
  }

  @Override
  public void onInit() {
    setLayout(container = new FrameBox(context));
    player = new Player(context);
    container.setWidth(-1);
    container.setHeight(-1);
    container.addComponent(player);
    player.setWidth(-1);
    player.setHeight(-1);
  }

  /**
   * 短视频播放器。getState：-1 出错，0 未播放，1 准备中，3 播放中，4 已暂停，5 播放完。
   */
  public static class Player extends BaseViewWrapper {
    private String url = "";
    private HashMap<String, String> headers;
    /**
     * state holds the codes listed above. It starts at 0 and changes only in the public methods
     * and the three listeners.
     */
    private int state;

    public Player(Context context) {
      super(context);
      getView().setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
        public void onPrepared(MediaPlayer mp) {
          // 准备好时 VideoView 会接着播放，除非其间已暂停
          if (state == 1) state = 3;
        }
      });
      getView().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mp) {
          state = 5;
        }
      });
      getView().setOnErrorListener(new MediaPlayer.OnErrorListener() {
        public boolean onError(MediaPlayer mp, int what, int extra) {
          state = -1;
          // Returning true marks the error as handled, so VideoView shows no error dialog of its
          // own and does not call the completion listener.
          return true;
        }
      });
    }

    @Override
    public VideoView onCreateView(Context context) {
      return new VideoView(context);
    }

    @Override
    public VideoView getView() {
      return (VideoView) view;
    }

    /** 设置视频地址；cookie 为空时不带 Cookie 请求头 */
    public void setDataSource(String url, String cookie) {
      this.url = url;
      // headers is reset on every call, so a cookie from an earlier video is never sent with a new
      // one. A null or empty cookie leaves headers null.
      headers = null;
      if (cookie != null && cookie.length() > 0) {
        headers = new HashMap<>();
        headers.put("Cookie", cookie);
      }
      state = 0;
    }

    public void play() {
      // With no URL set, play does nothing and the state stays where it was.
      if (url == null || url.length() == 0) return;
      state = 1;
      // The URL goes through HttpClient.mapUrl only here at play time, so the stored url keeps the
      // caller's form.
      if (headers == null) getView().setVideoURI(Uri.parse(HttpClient.mapUrl(url)));
      else getView().setVideoURI(Uri.parse(HttpClient.mapUrl(url)), headers);
      getView().start();
    }

    public void pause() {
      // Pausing is allowed while preparing (1) as well as while playing (3). In the preparing
      // case, onPrepared then finds state 4 and leaves it unchanged.
      if (state == 1 || state == 3) {
        getView().pause();
        state = 4;
      }
    }

    public void resume() {
      if (state == 4) {
        getView().start();
        state = 3;
      }
    }

    public void release() {
      // After stopPlayback, play must be called again to restart, since resume only acts from
      // state 4.
      getView().stopPlayback();
      state = 0;
    }

    public int getState() {
      return state;
    }
  }
}
