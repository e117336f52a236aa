/*
 * Wraps the Tencent QQ SDK to log in, log out and share a link to QQ, and turns the SDK's
 * callbacks into listener events. init must run before login, logout or shareToQQ, because they
 * all use the static mTencent instance that init creates. BaseUiListener handles results: a null
 * response is ignored, an empty JSON object fires EmptyResultListener, any other object goes to
 * JsonResultListener, a cancel fires CancelListener, and errors are ignored. Login results reach
 * loginListener only if the host activity forwards its onActivityResult call here.
 */
package app.Help.Test;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class TencentShareHelper {
  /**
   * The field is static, so every helper shares the instance from the most recent init call.
   */
  public static Tencent mTencent;
  private CancelListener cancelListener;
  private EmptyResultListener emptyResultListener;
  private JsonResultListener jsonResultListener;
  private IUiListener loginListener;

  public TencentShareHelper() {
    // Sets the SDK's permission-granted flag at construction, before init creates an instance.
    Tencent.setIsPermissionGranted(true);
    loginListener = new BaseUiListener() {
      @Override
      protected void doComplete(JSONObject response) {
      }
    };
  }

  public final void init(String appId, Context context) {
    mTencent = Tencent.createInstance(appId, context);
  }

  public final void login(Activity activity) {
    mTencent.login(activity, "all", loginListener);
  }

  public final void logout(Context context) {
    mTencent.logout(context);
  }

  public final void shareToQQ(Activity activity, String title, String summary, String targetUrl, String imageUrl) {
    Bundle bundle = new Bundle();
    bundle.putInt("req_type", 1);
    bundle.putString("title", title);
    bundle.putString("summary", summary);
    bundle.putString("targetUrl", targetUrl);
    bundle.putString("imageUrl", imageUrl);
    // Each share gets a new BaseUiListener, which sends its result to the same result and cancel
    // listeners that login uses.
    mTencent.shareToQQ(activity, bundle, new BaseUiListener());
  }

  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    IUiListener l = loginListener;
    if(l == null) {
      return;
    }
    // The SDK passes the result to loginListener, which runs it through BaseUiListener to the
    // listeners below.
    Tencent.onActivityResultData(requestCode, resultCode, data, l);
  }

  public final void setEmptyResultListener(EmptyResultListener listener) {
    emptyResultListener = listener;
  }

  public final void notifyEmptyResult() {
    EmptyResultListener l = emptyResultListener;
    if(l != null) {
      l.dispatch();
    }
  }

  public final void setJsonResultListener(JsonResultListener listener) {
    jsonResultListener = listener;
  }

  public final void notifyJsonResult(JSONObject response) {
    JsonResultListener l = jsonResultListener;
    if(l != null) {
      l.dispatch(response);
    }
  }

  public final void setCancelListener(CancelListener listener) {
    cancelListener = listener;
  }

  public final void notifyCancel() {
    CancelListener l = cancelListener;
    if(l != null) {
      l.dispatch();
    }
  }

  public interface CancelListener {
    void dispatch();
  }

  public interface EmptyResultListener {
    void dispatch();
  }

  public interface JsonResultListener {
    void dispatch(JSONObject jsonObject);
  }


  private class BaseUiListener extends DefaultUiListener {
    @Override
    public void onComplete(Object response) {
      // The cast assumes the SDK passes a JSONObject; any other type throws ClassCastException.
      if(response == null) {
        return;
      }
      JSONObject json = (JSONObject) response;
      // An empty object is reported on its own channel and skips doComplete.
      if(json.length() == 0) {
        TencentShareHelper.this.notifyEmptyResult();
        return;
      }
      TencentShareHelper.this.notifyJsonResult(json);
      doComplete(json);
    }

    /**
     * Hook for subclasses, called after notifyJsonResult for non-empty responses only.
     */
    protected void doComplete(JSONObject response) {
    }

    @Override
    public void onError(UiError uiError) {
    }

    @Override
    public void onCancel() {
      TencentShareHelper.this.notifyCancel();
    }
  }
}
