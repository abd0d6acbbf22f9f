package com.facebook;

/**
 * Stand-in for the Facebook SDK's AccessToken: no registry serves the SDK. The current token is
 * the one LoginManager made on this device at the last sign-in, kept for the process.
 */
public final class AccessToken {
    private static AccessToken sCurrent;

    private final String mToken;
    private final long mExpires;

    /**
     * @param expires epoch milliseconds after which the token no longer signs in
     */
    public AccessToken(String token, long expires) {
        mToken = token;
        mExpires = expires;
    }

    /**
     * Null until a sign-in, and again after LoginManager.logOut().
     */
    public static synchronized AccessToken getCurrentAccessToken() {
        FacebookSdk.checkInitialized();
        return sCurrent;
    }

    public static synchronized void setCurrentAccessToken(AccessToken token) {
        sCurrent = token;
    }

    public String getToken() {
        return mToken;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() >= mExpires;
    }
}
