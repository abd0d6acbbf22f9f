package com.facebook.login;

import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;

import java.util.Collection;
import java.util.UUID;

/**
 * Stand-in for the Facebook SDK's LoginManager: no registry serves the SDK and Facebook can't be
 * reached from here. Signing in gives this device's local identity, a token made once per process,
 * so the app goes on to its own server call with it.
 */
public class LoginManager {
    /**
     * Request code under which a login result comes back to onActivityResult.
     */
    public static final int REQUEST_CODE = 64206;
    /**
     * Sixty days, the lifetime of a long-lived Facebook token.
     */
    private static final long TOKEN_LIFETIME_MS = 60L * 24 * 60 * 60 * 1000;
    private static final String LOCAL_TOKEN = UUID.randomUUID().toString();
    private static final LoginManager INSTANCE = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        FacebookSdk.checkInitialized();
        return INSTANCE;
    }

    /**
     * Makes the local identity the current token, as the login screen would before it returns OK.
     */
    public void logIn(Collection<String> readPermissions) {
        Log.d("LoginManager", "local sign-in, read permissions " + readPermissions);
        AccessToken.setCurrentAccessToken(
                new AccessToken(LOCAL_TOKEN, System.currentTimeMillis() + TOKEN_LIFETIME_MS));
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
