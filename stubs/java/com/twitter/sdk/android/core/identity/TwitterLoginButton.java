package com.twitter.sdk.android.core.identity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

/**
 * Stand-in for Twitter Kit's TwitterLoginButton: no registry serves the SDK. A click authorizes
 * through a TwitterAuthClient, which signs in with the local identity and hands the session to
 * the callback.
 */
public class TwitterLoginButton extends Button {
    /**
     * Made at the first authorizing click, once the kit has been started.
     */
    private TwitterAuthClient mAuthClient;
    private Callback<TwitterSession> mCallback;

    public TwitterLoginButton(Context context) {
        this(context, null);
    }

    public TwitterLoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(Callback<TwitterSession> callback) {
        mCallback = callback;
    }

    /**
     * As in the SDK, a click without a callback is an error, and a click before TwitterCore was
     * started with Fabric fails the sign-in.
     */
    @Override
    public boolean performClick() {
        super.performClick();
        if (mCallback == null) {
            throw new IllegalStateException("Callback must not be null, did you call setCallback?");
        }
        if (TwitterCore.getInstance().getAuthConfig() == null) {
            mCallback.failure(new TwitterException("Must start Twitter Kit with Fabric.with() first"));
        } else {
            if (mAuthClient == null) {
                mAuthClient = new TwitterAuthClient();
            }
            mAuthClient.authorize(mCallback);
        }
        return true;
    }
}
