package com.twitter.sdk.android.core;

import java.util.UUID;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

/**
 * Stand-in for Twitter Kit's TwitterCore: no registry serves the SDK and Twitter can't be reached
 * from here. Signing in gives this device's local identity: a user id made once per process, with
 * a token and secret made at each sign-in and kept until logOut.
 */
public class TwitterCore extends Kit {
    private static final long LOCAL_ID = UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE;
    private static TwitterSession sActiveSession;

    private final TwitterAuthConfig mAuthConfig;

    public TwitterCore(TwitterAuthConfig authConfig) {
        mAuthConfig = authConfig;
    }

    /**
     * The kit started with Fabric. Without one (e.g. a sign-out in a process that never showed the
     * sign-in screen) a kit with no config serves the process-wide session instead.
     */
    public static TwitterCore getInstance() {
        TwitterCore core = Fabric.getKit(TwitterCore.class);
        return core != null ? core : new TwitterCore(null);
    }

    /**
     * Null for a kit not started with a config: it cannot sign in.
     */
    public TwitterAuthConfig getAuthConfig() {
        return mAuthConfig;
    }

    /**
     * Returns the active session, signing this device in first when there is none.
     */
    public TwitterSession logIn() {
        synchronized (TwitterCore.class) {
            if (sActiveSession == null) {
                sActiveSession = new TwitterSession(new TwitterAuthToken(
                        UUID.randomUUID().toString(), UUID.randomUUID().toString()), LOCAL_ID);
            }
            return sActiveSession;
        }
    }

    public void logOut() {
        synchronized (TwitterCore.class) {
            sActiveSession = null;
        }
    }
}
