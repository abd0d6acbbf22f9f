package com.valvorix.video.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class ShareUtils {

    private ShareUtils() {
    }

    /**
     * Offers the link as plain text to the apps that take ACTION_SEND, the same intent the web
     * page's share action carries.
     */
    public static void shareLink(Context context, String link) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, link);
        sendIntent.setType("text/plain");
        Intent chooser = Intent.createChooser(sendIntent, null);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
