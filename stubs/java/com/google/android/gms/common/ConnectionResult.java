package com.google.android.gms.common;

/**
 * Stand-in for Google Play services' ConnectionResult: no registry serves Play services.
 */
public final class ConnectionResult {
    public static final int SUCCESS = 0;

    private ConnectionResult() {
    }
}
