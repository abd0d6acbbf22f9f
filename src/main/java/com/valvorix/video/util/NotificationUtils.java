/*
 * Posts a notification that opens an activity when tapped. The launch intent is wrapped in a
 * PendingIntent and attached to a NotificationCompat builder, which is then sent through
 * NotificationManager under one fixed id.
 */
package com.valvorix.video.util;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.valvorix.video.R;
import com.valvorix.video.vo.WMNotification;

public final class NotificationUtils {
    /**
     * Every call posts under this id, so a new notification replaces the one still showing instead
     * of adding another.
     */
    private static final int NOTIFICATION_ID = 1;

    private NotificationUtils() {

    }

    public static void buildNotification(Context context, WMNotification wmNotification,
                                         Class<? extends Activity> activityClass,
                                         Bundle extras, Bitmap image) {
        Intent showTaskIntent = new Intent(context, activityClass);
        // The main action, launcher category and new-task flag make a tap start the task, or bring
        // it forward, the way the launcher would.
        showTaskIntent.setAction(Intent.ACTION_MAIN);
        showTaskIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        showTaskIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if(extras != null) {
            showTaskIntent.putExtras(extras);
        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses a matching PendingIntent and overwrites
        // its extras, so the newest extras win.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, showTaskIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // The vibration pattern waits 500 ms and then vibrates for 500 ms. Auto-cancel removes the
        // notification once it is tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setContentTitle(wmNotification.mTitle)
                .setVibrate(new long[] {500, 500})
                .setAutoCancel(true)
                .setContentText(wmNotification.mDescription)
                .setLargeIcon(image)
                .setSmallIcon(R.drawable.ic_stat_notify)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(NOTIFICATION_ID, builder.build());

    }
}
