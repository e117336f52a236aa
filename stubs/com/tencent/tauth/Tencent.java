package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the outside QQ sign-in and share SDK (com.tencent.tauth, not on the class path). No QQ client
 * can be reached from this build, so sign-in and share report through the listener's onError (on the main
 * thread) that QQ is not installed; no QQ result ever comes back to onActivityResultData.
 */
public class Tencent {
    public static final int ERROR_QQ_NOT_INSTALLED = -1;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static boolean permissionGranted;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    /** The host's statement that the user agreed to the SDK's privacy terms. */
    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        reportNotInstalled(listener);
    }

    /** Signs out: there is no session to end, as no sign-in can succeed. */
    public void logout(Context context) {
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        reportNotInstalled(listener);
    }

    /** Hands a QQ result to listener; returns whether the result was one (never, as QQ is never started). */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    private void reportNotInstalled(final IUiListener listener) {
        if (listener == null) return;
        final String detail = permissionGranted ? "appId " + appId : "privacy terms not granted (setIsPermissionGranted)";
        MAIN.post(new Runnable() {
            public void run() {
                listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ is not installed", detail));
            }
        });
    }
}
