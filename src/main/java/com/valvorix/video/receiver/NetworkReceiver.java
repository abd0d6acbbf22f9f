/*
 * Refreshes the shared connectivity flags in NetworkUtils on every broadcast this receiver gets,
 * whatever the intent carries.
 */
package com.valvorix.video.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valvorix.video.util.NetworkUtils;

public class NetworkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkUtils.checkNetworkConnectivity(context);
    }
}
