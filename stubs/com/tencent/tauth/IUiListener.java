package com.tencent.tauth;

/**
 * Stand-in for the outside QQ sign-in and share SDK (com.tencent.tauth, not on the class path): hears the
 * result of a QQ call.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
