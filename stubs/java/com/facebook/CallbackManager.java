package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

/**
 * Stand-in for the Facebook SDK's CallbackManager: no registry serves the SDK. It hands a login
 * result that comes back through onActivityResult to the callback a LoginButton registered.
 */
public class CallbackManager {
    private FacebookCallback<LoginResult> mLoginCallback;

    private CallbackManager() {
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    public void registerCallback(FacebookCallback<LoginResult> callback) {
        mLoginCallback = callback;
    }

    /**
     * Returns false for a result that is not a login's or when no callback is registered. A login
     * is successful when it came back OK and left a current token; anything else is a cancel.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LoginManager.REQUEST_CODE || mLoginCallback == null) {
            return false;
        }
        AccessToken token = AccessToken.getCurrentAccessToken();
        if (resultCode == Activity.RESULT_OK && token != null) {
            mLoginCallback.onSuccess(new LoginResult(token));
        } else {
            mLoginCallback.onCancel();
        }
        return true;
    }
}
