/*
 * Parses a share-info JSON document into media links and hands them to three optional listeners.
 * If the root's type contains note, each entry of its url array goes to the NoteUrlListener
 * together with the share title and subtitle; otherwise only the first url goes to the
 * VideoUrlListener. Any exception while reading or casting a field ends in one fixed message to
 * the ErrorListener. Each listener slot holds one callback, which its setter replaces.
 */
package app.Help.Test;

import org.json.JSONArray;
import org.json.JSONObject;

import uikit.core.widget.HttpClient;
import uikit.core.widget.JsonUtils;
import uikit.core.widget.JsonArrayUtil;

import framework.util.text.StringUtil;

public class MediaUrlFetcher {
  private ErrorListener errorListener;
  public HttpClient client = new HttpClient();
  private NoteUrlListener noteUrlListener;
  private VideoUrlListener videoUrlListener;

  private void parseShareInfo(String json, byte[] data, String header) {
    try {
      JSONObject root = JsonUtils.parseObject(json);
      JSONObject shareInfo = (JSONObject) JsonUtils.get(root, "shareInfo");
      String shareTitle = (String) JsonUtils.get(shareInfo, "shareTitle");
      String shareSubTitle = (String) JsonUtils.get(shareInfo, "shareSubTitle");
      // The test uses contains, so any type string that includes note takes the note branch, not
      // only an exact match.
      if(StringUtil.contains((String) JsonUtils.get(root, "type"), "note")) {
        JSONArray urlArray = (JSONArray) JsonUtils.get(root, "url");
        for(int i = 0; i < JsonArrayUtil.length(urlArray); i++) {
          // The listener is called once per url, in array order, and an empty array produces no
          // calls.
          notifyNoteUrls(shareTitle, shareSubTitle, (String) JsonArrayUtil.get(urlArray, i));
        }
        // Returning here stops a note from also being reported as a video.
        return;
      }
      // For a video, only index 0 of the url array is used.
      notifyVideoUrl(shareTitle, shareSubTitle, JsonArrayUtil.getString((JSONArray) JsonUtils.get(root, "url"), 0));
    } catch(Exception e) {
      notifyError("\u83b7\u53d6\u5931\u8d25");
    }
  }

  private void onFetchError() {
    notifyError("\u83b7\u53d6\u5931\u8d25");
  }

  public interface NoteUrlListener {
    void dispatch(String title, String desc, String url);
  }

  public final void setNoteUrlListener(NoteUrlListener listener) {
    noteUrlListener = listener;
  }

  public final void notifyNoteUrls(String title, String desc, String url) {
    NoteUrlListener l = noteUrlListener;
    if(l != null) {
      l.dispatch(title, desc, url);
    }
  }

  public interface VideoUrlListener {
    void dispatch(String title, String desc, String url);
  }

  public final void setVideoUrlListener(VideoUrlListener listener) {
    videoUrlListener = listener;
  }

  public final void notifyVideoUrl(String title, String desc, String url) {
    VideoUrlListener l = videoUrlListener;
    if(l != null) {
      l.dispatch(title, desc, url);
    }
  }

  public interface ErrorListener {
    void dispatch(String message);
  }

  public final void setErrorListener(ErrorListener listener) {
    errorListener = listener;
  }

  public final void notifyError(String message) {
    ErrorListener l = errorListener;
    if(l != null) {
      l.dispatch(message);
    }
  }
}
