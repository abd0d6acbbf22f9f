package com.valvorix.video.view.activity;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.webkit.WebView;

import com.valvorix.video.R;
import com.valvorix.video.TestBackend;
import com.valvorix.video.view.JSNativeBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A web page: it loads the URL of its intent, follows the page's links, walks back
 * through what it visited before closing, and shares the URL it was opened with.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void pageFollowsItsLinkGoesBackAndSharesItsUrl() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo chat = new ResolveInfo();
        chat.activityInfo = new ActivityInfo();
        chat.activityInfo.applicationInfo = new ApplicationInfo();
        chat.activityInfo.packageName = chat.activityInfo.applicationInfo.packageName = "org.chat";
        chat.activityInfo.name = "org.chat.Share";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("text/plain"), chat);
        String url = TestBackend.server().baseUrl() + "page/found?code=f1";
        Intent intent = new Intent(app, WebViewActivity.class).putExtra("com.valvorix.video.URL", url);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent)
                .setup().get();
        WebView view = (WebView) activity.findViewById(R.id.global_webview);
        ShadowWebView web = shadowOf(view);
        assertEquals(url, web.getLastLoadedUrl());
        // Robolectric's WebView keeps no history of its own: each load is entered by hand
        web.pushEntryToHistory(url);

        // the page's first link calls the bridge the way its script does
        String page;
        try (InputStream in = new URL(url).openStream()) {
            page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        Matcher link = Pattern.compile("browsePage\\('','([^']+)'").matcher(page);
        assertTrue(link.find());
        ((JSNativeBridge) web.getJavascriptInterface("DabofunAndroid"))
                .browsePage("", link.group(1), link.group(1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(link.group(1), web.getLastLoadedUrl());
        web.pushEntryToHistory(link.group(1));

        // the share menu hands the URL the page was opened with to the chosen app
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        menu.performIdentifierAction(R.id.action_share, 0);
        menu.findItem(R.id.action_share).getSubMenu().performIdentifierAction(0, 0);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals("org.chat.Share", share.getComponent().getClassName());
        assertEquals(url, share.getStringExtra(Intent.EXTRA_TEXT));

        activity.onBackPressed();
        assertEquals(url, view.getOriginalUrl());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
