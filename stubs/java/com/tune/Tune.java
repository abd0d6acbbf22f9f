package com.tune;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the Tune attribution SDK: no registry serves it. Sessions and events are written to
 * the log, with the device id when one was given, and sent nowhere.
 */
public class Tune {
    private static final String TAG = "Tune";
    private static final Tune INSTANCE = new Tune();

    private String mDeviceId;

    public static Tune getInstance() {
        return INSTANCE;
    }

    public void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }

    /**
     * The referrer of the activity's start: the package that started it, if known.
     */
    public void setReferralSources(Activity activity) {
        Log.d(TAG, "referral source " + activity.getCallingPackage());
    }

    public void measureSession() {
        Log.d(TAG, "session, device " + mDeviceId);
    }

    public void measureEvent(TuneEvent event) {
        Log.d(TAG, "event " + event + ", device " + mDeviceId);
    }
}
