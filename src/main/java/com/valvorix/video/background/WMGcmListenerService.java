/*
 * Turns an incoming Firebase data message into a system notification. The message is wrapped in
 * WMNotification; its type picks the activity to open and the extras to pass, and its picture URL
 * is loaded through Glide as the large image. This runs on the messaging worker thread, so the
 * blocking image load is allowed here.
 */
package com.valvorix.video.background;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.WorkerThread;

import com.bumptech.glide.Glide;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.valvorix.video.R;
import com.valvorix.video.module.videodetails.VideoDetailsActivity;
import com.valvorix.video.util.LogUtils;
import com.valvorix.video.util.NotificationUtils;
import com.valvorix.video.view.activity.WebViewActivity;
import com.valvorix.video.view.activity.WelcomeActivity;
import com.valvorix.video.vo.WMNotification;

public class WMGcmListenerService extends FirebaseMessagingService {


    @Override
    @WorkerThread()
    public void onMessageReceived(RemoteMessage message) {
        LogUtils.LOGD(getClass().getSimpleName(), "remote message " + message.toString());
        // Returns early only when a data map exists and holds no entries.
        if (message.getData() != null &&  message.getData().size() <= 0) {
            return;
        }

        WMNotification n = new WMNotification(message);
        Class target;
        Bundle bundle = new Bundle();

        // For example, type video with data abc puts abc under video_id and opens
        // VideoDetailsActivity; any type other than activity or video opens WelcomeActivity with
        // an empty bundle.
        switch (n.mType) {
            case "activity":
                bundle.putString("com.valvorix.video.URL", n.mData);
                target = WebViewActivity.class;
                break;
            case "video":
                bundle.putString("video_id", n.mData);
                target = VideoDetailsActivity.class;
                break;
            default:
                target = WelcomeActivity.class;
                break;
        }
        Bitmap bitmap;
        // get blocks until Glide returns a 180 by 180 center-cropped bitmap; on any failure the
        // launcher status icon is used, so the notification is still built.
        try {
            bitmap =  Glide.with(getApplicationContext())
                    .load(n.mPic)
                    .asBitmap()
                    .centerCrop()
                    .into(180, 180)
                    .get();
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_stat_launcher);
        }
        NotificationUtils.buildNotification(this, n, target, bundle, bitmap);
    }

}
