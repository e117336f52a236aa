package com.tencent.tauth;

/**
 * Stand-in for the outside QQ sign-in and share SDK (com.tencent.tauth, not on the class path): a listener
 * that ignores every result; subclasses override what they need.
 */
public class DefaultUiListener implements IUiListener {
    @Override
    public void onComplete(Object response) {
    }

    @Override
    public void onError(UiError error) {
    }

    @Override
    public void onCancel() {
    }
}
