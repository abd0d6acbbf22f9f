package com.google.firebase.crash;

import android.util.Log;

/**
 * Stand-in for Firebase Crash Reporting: no registry serves Firebase. Reports are written to the
 * log and sent nowhere.
 */
public final class FirebaseCrash {
    private FirebaseCrash() {
    }

    public static void report(Throwable throwable) {
        Log.e("FirebaseCrash", "reported", throwable);
    }
}
