/*
 * Tests the video details screen, a WebView page plus a player, using the app start and screen
 * opening from PlayerFragmentTest. Screens open from a video code, from a shared link resolved by
 * the manifest, or from a new intent that carries a target URL. A page counts as shown once the
 * WebView's last loaded URL equals the detail URL built from the code and the cached user's token.
 * The page's actions are called straight on the JavaScript interface that the WebView registered,
 * and their effects are checked on the server, in started intents, or in the Firebase Analytics
 * log lines. TestBackend.settle runs after each test.
 */
package com.valvorix.video.module.videodetails;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.VideoView;

import com.valvorix.video.R;
import com.valvorix.video.TestBackend;
import com.valvorix.video.api.ApiConfig;
import com.valvorix.video.data.UserRepository;
import com.valvorix.video.module.account.SignInActivity;
import com.valvorix.video.module.player.PlayerFragmentTest;
import com.valvorix.video.util.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.net.URL;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The details jobs: the screen opened from lists, pushes and links, and the page's
 * follow, share and favourite actions through its JavaScript bridge.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayerFragmentTest.DecodingVideoView.class)
public class VideoDetailsActivityTest {
    /**
     * Returned by PlayerFragmentTest.start before each test.
     */
    private Application mApp;
    private ActivityController<VideoDetailsActivity> mController;
    /**
     * Re-read on each open, because each opened screen has its own WebView.
     */
    private WebView mPage;

    @After
    public void settle() throws Exception {
        TestBackend.settle();
    }

    @Before
    public void setUp() throws Exception {
        mApp = PlayerFragmentTest.start();
    }

    private void open(Intent intent) {
        mController = PlayerFragmentTest.open(intent);
        mPage = (WebView) mController.get().findViewById(R.id.global_webview);
    }

    /**
     * showDetailsUI starts the screen from the application; its intent is collected and built.
     */
    private void open(String code) throws Exception {
        VideoDetailsActivity.showDetailsUI(mApp, code);
        open(shadowOf(mApp).getNextStartedActivity());
    }

    private void waitPage(String code) throws Exception {
        // Must match the app's detail URL exactly, including the token and "&v=1", or the wait
        // times out.
        String url = ApiConfig.BASE_URL_EPG + "page/detail?code=" + code + "&usertoken="
                + UserRepository.getGlobalCachedUser(mApp).getUserToken() + "&v=1";
        TestBackend.waitFor("page of " + code, () -> url.equals(shadowOf(mPage).getLastLoadedUrl()));
    }

    private VideoDetailsFragment.VideoDetailsBindingInterface bridge() {
        // The same object the page's scripts call, registered under the name "DabofunAndroid".
        return (VideoDetailsFragment.VideoDetailsBindingInterface) shadowOf(mPage)
                .getJavascriptInterface("DabofunAndroid");
    }

    @Test
    public void listsPushesAndLinksOpenThePageWithThePlayer() throws Exception {
        // Lists and pushes hand the code; a series opens at its first episode.
        open("s100");
        // A series code opens at its first episode, so the page asked for is "s100e1".
        waitPage("s100e1");
        PlayerFragmentTest.waitPlaying((VideoView) mController.get().findViewById(R.id.video_view),
                "s100e1", 400);

        // A shared link reaches the screen through the manifest's filter, when it has a segment
        // after the code, which getVideoIdFromIntent skips.
        assertNull(mApp.getPackageManager().resolveActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://www.videoshare.example/share/m200")), 0));
        // The extra path segment after the code is what lets the link match the manifest's filter,
        // as the null result above shows for a link without it.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.videoshare.example/share/m200/1"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = mApp.getPackageManager().resolveActivity(link, 0);
        assertEquals(VideoDetailsActivity.class.getName(), target.activityInfo.name);
        // Setting the class makes the intent explicit for the resolved activity.
        open(link.setClassName(mApp, target.activityInfo.name));
        waitPage("m200");

        // An App Links target URL reaching the open screen replaces its video.
        mController.newIntent(new Intent(mApp, VideoDetailsActivity.class)
                .putExtra("target_url", "http://www.videoshare.example/share/m300"));
        // newIntent delivers the URL to the running screen, which loads the page for the new code.
        waitPage("m300");
    }

    @Test
    public void aPageAskedForOfflineLoadsFromItsNoticeOnceOnline() throws Exception {
        open("m200");
        waitPage("m200");
        ConnectivityManager cm = (ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is treated as being offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        // The broadcast lets the app's receiver see the change, and the idle delivers it.
        mApp.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // Asked for while offline, the page is not loaded; the notice shows instead.
        bridge().viewVod("m300");
        View notice = mController.get().findViewById(R.id.video_details_container)
                .findViewById(R.id.notice_view);
        assertTrue(notice.isShown());

        PlayerFragmentTest.network(ConnectivityManager.TYPE_WIFI);
        // Once Wi-Fi is back, a tap on the notice loads the page it was asked for.
        notice.performClick();
        waitPage("m300");
    }

    @Test
    public void followFromThePageNeedsASignedInUser() throws Exception {
        open("m200");
        waitPage("m200");
        // The part after the bar picks the direction: 1 follows and 0 unfollows, as the waits
        // below show.
        bridge().subscribe("u3|0");
        assertEquals(SignInActivity.class.getName(),
                shadowOf(mController.get()).getNextStartedActivity().getComponent().getClassName());

        // Marks the app as signed in through its own preference, so a follow goes to the server.
        PreferenceUtils.saveBooleanConfig(mApp, mApp.getString(R.string.pref_key_if_login), true);
        String follows = TestBackend.server().baseUrl() + "api/user/follows?usertoken="
                + UserRepository.getGlobalCachedUser(mApp).getUserToken();
        bridge().subscribe("u3|1");
        // Checks the follow list on the server through a direct request.
        TestBackend.waitFor("following", () -> get(follows).contains("\"u3\""));
        // The app hears the answer too before the page asks again.
        TestBackend.settle();
        // Unfollowing removes the id from the list again.
        bridge().subscribe("u3|0");
        TestBackend.waitFor("not following", () -> !get(follows).contains("\"u3\""));
    }

    private static String get(String url) throws Exception {
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
            // The \A delimiter makes next() return the whole body at once.
            return in.useDelimiter("\\A").next();
        }
    }

    @Test
    public void shareOffersTheLinkAndCountsIt() throws Exception {
        open("m200");
        waitPage("m200");
        String link = TestBackend.server().baseUrl() + "page/detail?code=m200";
        // The bridge takes a JSON string holding the code and the link to share.
        bridge().shareVod_v2("{\"code\":\"m200\",\"shareLink\":\"" + link + "\"}");

        Intent chooser = shadowOf(mController.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the page's link itself.
        assertEquals(link, send.getStringExtra(Intent.EXTRA_TEXT));
        assertTracked(R.string.track_category_share, R.string.track_action_share);
    }

    @Test
    public void favouritesFromThePageAreCounted() throws Exception {
        open("m200");
        waitPage("m200");
        // The code, followed by "+add" or "+del", selects the direction of the favourite.
        bridge().favoriteVod("m200+add");
        assertTracked(R.string.track_category_collection, R.string.track_action_collect);
        bridge().favoriteVod("m200+del");
        assertTracked(R.string.track_category_collection, R.string.track_action_cancel_collect);
    }

    /** The last analytics event has the category, the action and the value 1. */
    private void assertTracked(int category, int action) {
        // Reads the log lines that Robolectric captured under the analytics tag; the last one is
        // the newest event.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FirebaseAnalytics");
        String event = logs.get(logs.size() - 1).msg;
        // Item id m200 is fixed, so this check fits only the m200 page that every caller opens.
        assertTrue(event, event.startsWith(mApp.getString(category) + " ")
                && event.contains("item_name=" + mApp.getString(action))
                && event.contains("item_id=m200") && event.contains("value=1"));
    }
}
