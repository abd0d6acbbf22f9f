package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

import io.fabric.sdk.android.Fabric;

/**
 * Stand-in for Twitter Kit's TwitterAuthClient: no registry serves the SDK. An authorization is
 * answered on this device at once, through onActivityResult as the authorization screen's result
 * would be; the authorization in progress is shared by every client, as in the SDK.
 */
public class TwitterAuthClient {
    /**
     * Request code under which an authorization result comes back to onActivityResult.
     */
    public static final int REQUEST_CODE = 140;
    private static Callback<TwitterSession> sPending;

    /**
     * As in the SDK, a client can only be made once TwitterCore has been started with Fabric.
     */
    public TwitterAuthClient() {
        if (Fabric.getKit(TwitterCore.class) == null) {
            throw new IllegalStateException("TwitterCore has not been started with Fabric");
        }
    }

    public void authorize(Callback<TwitterSession> callback) {
        synchronized (TwitterAuthClient.class) {
            sPending = callback;
        }
        onActivityResult(REQUEST_CODE, Activity.RESULT_OK, null);
    }

    /**
     * Ignores results that are not an authorization's or arrive with none in progress. OK signs
     * in with the local identity; anything else fails the authorization.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback<TwitterSession> callback;
        synchronized (TwitterAuthClient.class) {
            callback = sPending;
            if (requestCode != REQUEST_CODE || callback == null) {
                return;
            }
            sPending = null;
        }
        if (resultCode == Activity.RESULT_OK) {
            callback.success(new Result<>(TwitterCore.getInstance().logIn()));
        } else {
            callback.failure(new TwitterException("Authorization failed, request was canceled."));
        }
    }
}
