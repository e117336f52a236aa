/*
 * Fetches a web page, pulls a JSON state object out of its script, and reports the video's title,
 * author, music and play URLs as formatted text. loadUrl registers the HTTP callbacks, sends the
 * request with a mobile browser User-Agent header and sends status text. The success callback runs
 * onPageLoaded, which cuts out the embedded state and passes it to parseVideoInfo. A parse failure
 * increases retryCount and reloads pageUrl until 60 consecutive failures, and a success resets the
 * count.
 */
package app.Help.Test;

import org.json.JSONArray;
import org.json.JSONObject;

import uikit.core.widget.HttpClient;
import corelib.android.component.ScriptDataExtractor;
import uikit.core.widget.JsonUtils;
import uikit.core.widget.JsonArrayUtil;

import framework.util.text.StringUtil;

public class VideoInfoFetcher {
  public HttpClient client = new HttpClient();
  /**
   * loadUrl stores the URL here so that a failed parse can reload the same page.
   */
  public String pageUrl = "";
  /**
   * Counts consecutive parse failures and is reset to 0 after a successful parse.
   */
  public int retryCount = 0;
  private StatusListener statusListener;
  private VideoInfoListener videoInfoListener;

  public final void loadUrl(String url) {
    client.setOnSuccessListener(new HttpClient.OnSuccessListener() {
      @Override
      public void dispatch(String body, byte[] data, String header) {
        onPageLoaded(body, data, header);
      }
    });
    client.setOnErrorListener(new HttpClient.OnErrorListener() {
      @Override
      public void dispatch() {
        onFetchError();
      }
    });
    client.setOnSuccessListener(new HttpClient.OnSuccessListener() {
      @Override
      public void dispatch(String body, byte[] data, String header) {
        onPageLoaded(body, data, header);
      }
    });
    client.setOnErrorListener(new HttpClient.OnErrorListener() {
      @Override
      public void dispatch() {
        onFetchError();
      }
    });
    pageUrl = url;
    client.setHeader("User-Agent", "Mozilla/5.0 (Linux; Android 10; VOG-AL10 Build/HUAWEIVOG-AL10) AppleWebKit/537.36 (KHTML, like Gecko)  Chrome/83.0.4103.106 Mobile Safari/537.36");
    // Only URLs that contain http are requested; anything else gets a fixed status message and no
    // request is sent.
    if(StringUtil.contains(url, "http")) {
      if(StringUtil.isEqual(url, "")) {
        notifyStatus("\u94fe\u63a5\u4e0d\u80fd\u4e3a\u7a7a");
        return;
      }
      client.setHeader("User-Agent", "Mozilla/5.0 (Linux; Android 10; VOG-AL10 Build/HUAWEIVOG-AL10) AppleWebKit/537.36 (KHTML, like Gecko)  Chrome/83.0.4103.106 Mobile Safari/537.36");
      client.requestAsync(url, null, 6000, "UTF-8");
      notifyStatus("\u73b0\u5728\u52aa\u529b\u83b7\u53d6\u4e2d\uff0c\u7b49\u5f85\u4e2d...");
      return;
    }
    notifyStatus("\u94fe\u63a5\u9519\u8bef");
  }

  private void onPageLoaded(String response, byte[] data, String header) {
    // The page embeds its data after "window.__INITIAL_STATE__="
    String stateJson;
    // Without the marker, the whole response is used as the state text.
    if(StringUtil.contains(response, "window.__INITIAL_STATE__=")) {
      // Keeps the text after the marker, up to the script-closing fragment that follows it.
      stateJson = StringUtil.between(response, "window.__INITIAL_STATE__=", "());</script><script", false);
    } else {
      stateJson = response;
    }
    parseVideoInfo(ScriptDataExtractor.extract(stateJson));
  }

  private void onFetchError() {
    notifyStatus("\u53ef\u80fd\u7f51\u7edc\u6709\u5f02\u5e38");
  }

  public final void parseVideoInfo(String json) {
    try {
      // A missing field, a wrong cast or a parse error all end in the catch below and count as one
      // failed attempt.
      JSONObject root = JsonUtils.parseObject(json);
      String avatar = (String) JsonUtils.get(root, "avatar");
      String nick = (String) JsonUtils.get(root, "nick");
      JSONObject musicInfo = (JSONObject) JsonUtils.get(root, "musicInfo");
      String audioTitle = (String) JsonUtils.get(musicInfo, "musicName");
      String musicPlayUrl = (String) JsonUtils.get(musicInfo, "playUrl");
      JSONObject shareInfo = (JSONObject) JsonUtils.get(root, "shareInfo");
      String title = (String) JsonUtils.get(shareInfo, "title");
      // The play URLs are under shareInfo.video.vecVideoUrl, and each entry is an object with a
      // playUrl.
      JSONArray videoList = (JSONArray) JsonUtils.get((JSONObject) JsonUtils.get(shareInfo, "video"), "vecVideoUrl");
      String videoInfoStr = "";
      String videoUrl0 = (String) JsonUtils.get(JsonArrayUtil.getObject(videoList, 0), "playUrl");
      for(int i = 0; i < JsonArrayUtil.length(videoList); i++) {
        String link = (String) JsonUtils.get((JSONObject) JsonArrayUtil.get(videoList, i), "playUrl");
        // Entry 0 starts the text with no label, and each later entry gets a fixed label and its
        // index; with three entries, the text is url0 followed by labelled blocks for 1 and 2.
        if(i == 0) {
          videoInfoStr = link;
        } else {
          videoInfoStr = videoInfoStr + "\n\u89c6\u9891\u94fe\u63a5" + i + "\uff1a\n" + link;
        }
      }
      // Builds the info text as fixed label lines, each followed by its value: title, nick,
      // avatar, music name, music playUrl, then the list of video links.
      StringBuilder sb = new StringBuilder();
      sb.append("\u6807\u9898\uff1a\n");
      sb.append(title);
      sb.append("\n\u4f5c\u8005\uff1a\n");
      sb.append(nick);
      sb.append("\n\u4f5c\u8005\u5934\u50cf\uff1a\n");
      sb.append(avatar);
      sb.append("\n\u97f3\u4e50\u6807\u9898\n");
      sb.append(audioTitle);
      sb.append("\n\u97f3\u4e50\u4f5c\u8005\u5934\u50cf\n");
      sb.append(musicPlayUrl);
      sb.append("\n\u89c6\u9891\u5206\u4e3a\u539f\u89c6\u9891,\u9ad8\u6e05\u89c6\u9891,\u6d41\u7545\u89c6\u9891\u7b49\u7b49\u3002\n\u89c6\u9891\u94fe\u63a50\uff1a\n");
      sb.append(videoInfoStr);
      String info = sb.toString();
      notifyVideoInfo(title, info, videoUrl0);
      // The count is reset only after the listener has run, so an exception thrown by the listener
      // also counts as a failure.
      retryCount = 0;
    } catch(Exception e) {
      // Reload the page until 60 consecutive failures
      int count = retryCount + 1;
      retryCount = count;
      // On the 60th failure the count is reported and no reload happens. retryCount stays at 60,
      // so any later failed parse also stops at once until a success resets it.
      if(count >= 60) {
        notifyStatus("\u62b1\u6b49\uff0c\u83b7\u53d6\u6b21\u6570\u5df2\u8d77\u8fc7(" + retryCount + ")");
        return;
      }
      notifyStatus("\u83b7\u53d6\u5931\u8d25\uff0c\u73b0\u5728\u52aa\u529b\u83b7\u53d6\u4e2d(" + retryCount + ")");
      // Each retry resends the request for the saved pageUrl, and the count carries over across
      // reloads.
      loadUrl(pageUrl);
    }
  }

  public interface StatusListener {
    void dispatch(String status);
  }

  public final void setStatusListener(StatusListener listener) {
    statusListener = listener;
  }

  public final void notifyStatus(String status) {
    StatusListener l = statusListener;
    if(l != null) {
      l.dispatch(status);
    }
  }

  public interface VideoInfoListener {
    void dispatch(String title, String info, String videoUrl);
  }

  public final void setVideoInfoListener(VideoInfoListener listener) {
    videoInfoListener = listener;
  }

  public final void notifyVideoInfo(String title, String info, String videoUrl) {
    VideoInfoListener l = videoInfoListener;
    if(l != null) {
      l.dispatch(title, info, videoUrl);
    }
  }
}
