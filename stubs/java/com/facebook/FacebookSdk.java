package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK's FacebookSdk: no registry serves the SDK. Sign-in happens on this
 * device (see LoginManager); this class only records that the app started the SDK.
 */
public final class FacebookSdk {
    private static Context sApplicationContext;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context applicationContext) {
        sApplicationContext = applicationContext;
    }

    /**
     * As in the SDK, tokens and logins are refused before sdkInitialize has run.
     */
    public static synchronized void checkInitialized() {
        if (sApplicationContext == null) {
            throw new FacebookException("The SDK has not been initialized, call "
                    + "FacebookSdk.sdkInitialize() first.");
        }
    }
}
