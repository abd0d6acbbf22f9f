package com.twitter.sdk.android.core;

/**
 * Stand-in for Twitter Kit's TwitterAuthConfig: no registry serves the SDK. The app's key pair;
 * the local sign-in needs it to be present but signs nothing with it.
 */
public class TwitterAuthConfig {
    private final String mConsumerKey;
    private final String mConsumerSecret;

    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
        if (consumerKey == null || consumerSecret == null) {
            throw new IllegalArgumentException("Consumer key and secret must not be null");
        }
        mConsumerKey = consumerKey;
        mConsumerSecret = consumerSecret;
    }
}
