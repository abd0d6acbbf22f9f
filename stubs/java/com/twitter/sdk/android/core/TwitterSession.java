package com.twitter.sdk.android.core;

/**
 * Stand-in for Twitter Kit's TwitterSession: no registry serves the SDK.
 */
public class TwitterSession {
    private final TwitterAuthToken mAuthToken;
    private final long mId;

    public TwitterSession(TwitterAuthToken authToken, long id) {
        mAuthToken = authToken;
        mId = id;
    }

    public TwitterAuthToken getAuthToken() {
        return mAuthToken;
    }

    public long getId() {
        return mId;
    }
}
