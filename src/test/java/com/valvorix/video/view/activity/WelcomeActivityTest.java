/*
 * Starts the app from its launcher intent and follows WelcomeActivity to MainActivity in three
 * cases. In the first, the device login against TestBackend's server succeeds; in the second there
 * is no network; in the third the server is stopped. setUp makes sure the server is running and
 * prepares the device before every test. launch resolves the launcher through the package manager,
 * so each test also checks that WelcomeActivity is the manifest's launcher. After a successful
 * login the first test builds MainActivity from the recorded intent, then walks its channel tabs
 * and its five bottom tabs.
 */
package com.valvorix.video.view.activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.valvorix.video.R;
import com.valvorix.video.TestBackend;
import com.valvorix.video.api.ApiConfig;
import com.valvorix.video.data.UserRepository;
import com.valvorix.video.module.account.MeFragment;
import com.valvorix.video.module.home.MainFragment;
import com.valvorix.video.module.search.SearchFragment;
import com.valvorix.video.module.subscribe.SubscribeFragment;
import com.valvorix.video.view.fragment.FoundFragment;
import com.valvorix.video.view.widget.NoticeWidget;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: the launcher logs the device in against the API stand-in and opens
 * MainActivity; offline it opens MainActivity at once; a refused login shows the notice, whose
 * click tries again.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    /**
     * The application shared by setUp, launch and the tests.
     */
    private Application mApp;

    @Before
    public void setUp() throws Exception {
        TestBackend.server();
        mApp = RuntimeEnvironment.getApplication();
        TestBackend.prepareDevice(mApp);
    }

    private WelcomeActivity launch() throws Exception {
        // getLaunchIntentForPackage resolves the manifest's MAIN/LAUNCHER activity, so the
        // assertion fails if another activity becomes the launcher.
        Intent launcher = mApp.getPackageManager().getLaunchIntentForPackage(mApp.getPackageName());
        assertEquals(WelcomeActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
    }

    @Test
    public void deviceLoginStoresTheTokenAndHostsThenMainShowsTheTabsAndChannels() throws Exception {
        final ShadowActivity welcome = shadowOf(launch());
        // The login finishes asynchronously; peeking leaves the intent in place for
        // getNextStartedActivity below.
        TestBackend.waitFor("MainActivity", () -> welcome.peekNextStartedActivity() != null);

        Intent main = welcome.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // A non-empty cached token shows the login stored its user; the EPG base URL must now
        // point at the backend's own base URL.
        assertFalse(UserRepository.getGlobalCachedUser(mApp).getUserToken().isEmpty());
        assertEquals(TestBackend.server().baseUrl(), ApiConfig.BASE_URL_EPG);

        final MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        final TabLayout channels = (TabLayout) activity.findViewById(R.id.tab_layout);
        // The channel tabs are filled from the backend after setup returns, so the test waits
        // until all 3 are present, "Featured" first.
        TestBackend.waitFor("channel tabs", () -> channels.getTabCount() == 3);
        assertEquals("Featured", ((TextView) channels.getTabAt(0).getCustomView()).getText().toString());

        Class<?>[] tabs = {MainFragment.class, SearchFragment.class, FoundFragment.class,
                SubscribeFragment.class, MeFragment.class};
        for (int i = tabs.length - 1; i >= 0; i--) {
            activity.getTabHost().setCurrentTab(i);
            // Idling lets the tab host commit the tab's fragment, so the lookup by tag finds it.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(tabs[i], activity.getSupportFragmentManager()
                    .findFragmentByTag(activity.getTabHost().getCurrentTabTag()).getClass());
        }
        activity.showSearchView();
        // showSearchView switches the host to index 1, the SearchFragment tab.
        assertEquals(1, activity.getTabHost().getCurrentTab());
    }

    @Test
    public void offlineStartOpensMainWithoutLogin() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network and the broadcast delivered, NetworkUtils reports offline before
        // WelcomeActivity is created.
        shadowOf(cm).setActiveNetworkInfo(null);
        mApp.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity welcome = shadowOf(launch());
        // Unlike the online test there is no wait: MainActivity's intent is already recorded when
        // setup returns.
        Intent main = welcome.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The offline path passes no URL extra to MainActivity.
        assertNull(main.getStringExtra("com.valvorix.video.URL"));
    }

    @Test
    public void refusedLoginShowsTheNoticeAndItsClickRetries() throws Exception {
        // With the server stopped, the login fails and WelcomeActivity shows its notice instead of
        // starting MainActivity.
        TestBackend.server().stop();
        final WelcomeActivity welcome;
        final NoticeWidget notice;
        try {
            welcome = launch();
            notice = (NoticeWidget) welcome.findViewById(R.id.notice_view);
            TestBackend.waitFor("the notice", () -> notice.isShown());
            assertNull(shadowOf(welcome).peekNextStartedActivity());
        } finally {
            // Restarted in finally, so a failed assertion still leaves a running server for the
            // tests that follow.
            TestBackend.restart();
        }
        // Clicking the notice retries the login, which now succeeds against the restarted server.
        notice.performClick();
        TestBackend.waitFor("MainActivity", () -> shadowOf(welcome).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }
}
