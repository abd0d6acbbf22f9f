/*
 * Feeds WMGcmListenerService one data message for each push type and checks the notification and
 * its tap target each time. Each message names a type, a payload and a picture URL on
 * TestBackend's server, and is delivered on a new thread while the main looper is idled until that
 * thread ends. Every case is then read back as notification id 1, checked for its title and for a
 * Glide-decoded large icon, and its content intent is fired. The test asserts the class of the
 * started activity and, where a key is given, that the payload travels in that extra.
 */
package com.valvorix.video.background;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.google.firebase.messaging.RemoteMessage;
import com.valvorix.video.TestBackend;
import com.valvorix.video.module.videodetails.VideoDetailsActivity;
import com.valvorix.video.view.activity.WebViewActivity;
import com.valvorix.video.view.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A push message delivered on a worker thread as Firebase does: the notification carries
 * the message's text and its picture loaded from the stand-in through Glide, and its tap opens the
 * screen its type names.
 */
@RunWith(RobolectricTestRunner.class)
public class WMGcmListenerServiceTest {

    @Test
    public void eachTypeNotifiesWithThePictureAndItsTapOpensItsScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The picture path is served by TestBackend's server, which is what lets Glide produce a
        // decoded bitmap instead of the fallback icon.
        String pic = TestBackend.server().baseUrl() + "pic/m200-1.jpg";
        WMGcmListenerService service = Robolectric.buildService(WMGcmListenerService.class).create().get();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Each row holds the type, the payload, the activity the tap must open, and the extra key
        // that must carry the payload, or null when no extra is checked.
        Object[][] cases = {{"activity", "http://example.org/promo", WebViewActivity.class, "com.valvorix.video.URL"},
                {"video", "m200", VideoDetailsActivity.class, "video_id"},
                {"news", "n1", WelcomeActivity.class, null}};
        for (Object[] c : cases) {
            Map<String, String> data = new HashMap<>();
            data.put("wm_type", (String) c[0]);
            data.put("wm_data", (String) c[1]);
            data.put("wm_pic", pic);
            RemoteMessage message = new RemoteMessage(data, new RemoteMessage.Notification("New " + c[0], "Watch now", null));
            // The handler runs off the main thread, while waitFor keeps idling the main looper so
            // anything the service posts there can still run.
            Thread worker = new Thread(() -> service.onMessageReceived(message));
            worker.start();
            TestBackend.waitFor("the notification", () -> !worker.isAlive());

            // Every type uses id 1, so each case reads the notification that its own message just
            // posted over the previous one.
            Notification n = shadowOf(nm).getNotification(1);
            assertEquals("New " + c[0], n.extras.getString(Notification.EXTRA_TITLE));
            // Glide decodes the JPEG as RGB_565; the launcher icon it falls back to is ARGB_8888.
            assertEquals(Bitmap.Config.RGB_565, n.getLargeIcon().getBitmap().getConfig());
            // Firing the PendingIntent records the started activity on the application's shadow,
            // where the next line picks it up.
            n.contentIntent.send();
            Intent tap = shadowOf(app).getNextStartedActivity();
            assertEquals(((Class<?>) c[2]).getName(), tap.getComponent().getClassName());
            if (c[3] != null) {
                assertEquals(c[1], tap.getStringExtra((String) c[3]));
            }
        }
    }
}
