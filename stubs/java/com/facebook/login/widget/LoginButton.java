package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the Facebook SDK's LoginButton: no registry serves the SDK. A click signs in with
 * the local identity (LoginManager) and hands the OK result back the way the login screen would:
 * to the fragment's onActivityResult, or straight to the registered CallbackManager.
 */
public class LoginButton extends Button {
    private List<String> mReadPermissions;
    private Fragment mFragment;
    private CallbackManager mCallbackManager;

    public LoginButton(Context context) {
        this(context, null);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setReadPermissions(String... permissions) {
        mReadPermissions = Arrays.asList(permissions);
    }

    public void setFragment(Fragment fragment) {
        mFragment = fragment;
    }

    public void registerCallback(CallbackManager callbackManager,
                                 FacebookCallback<LoginResult> callback) {
        mCallbackManager = callbackManager;
        callbackManager.registerCallback(callback);
    }

    @Override
    public boolean performClick() {
        super.performClick();
        LoginManager.getInstance().logIn(mReadPermissions);
        if (mFragment != null) {
            mFragment.onActivityResult(LoginManager.REQUEST_CODE, Activity.RESULT_OK, null);
        } else if (mCallbackManager != null) {
            mCallbackManager.onActivityResult(LoginManager.REQUEST_CODE, Activity.RESULT_OK, null);
        }
        return true;
    }
}
