/*
 * Sends app events to Firebase Analytics and Tune, and reports caught exceptions to Firebase
 * Crash. The event helpers take string resource ids and resolve them through the given context
 * before sending.
 */
package com.valvorix.video.util;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crash.FirebaseCrash;
import com.tune.Tune;
import com.tune.TuneEvent;

public class AnalyticsUtil {
    private AnalyticsUtil() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return FirebaseAnalytics.getInstance(context);
    }

    /**
     * The category string becomes the Firebase event name, and the action string, label and value
     * fill the item name, item id and value params. The bundle is also logged under tag "WMFA".
     */
    public static void trackEvent(Context context, int categoryId, int actionId,
                                  String label, long value) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        final Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, label);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, context.getString(actionId));
        bundle.putLong(FirebaseAnalytics.Param.VALUE, value);
        LogUtils.LOGD("WMFA", bundle.toString());
        firebaseAnalytics.logEvent(context.getString(categoryId), bundle);
    }


    public static void trackEventWithTune(Context context, int eventNameId, int contentTypeId, int quantity) {
        // The event name comes from the resolved resource, with a fixed revenue, the
        // DeviceUtils.androidId value as attribute 1, and the caller's content type and quantity.
        Tune.getInstance().measureEvent(new TuneEvent(context.getString(eventNameId))
                .withRevenue(16842788.00).withAttribute1(DeviceUtils.androidId(context))
                .withContentType(context.getString(contentTypeId)).withQuantity(quantity));
    }

    public static void trackCatchedException(Context context, Exception e) {
        // context is not used here.
        FirebaseCrash.report(e);
    }
}
