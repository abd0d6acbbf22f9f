/*
 * Robolectric tests that log in against the test backend, start MainActivity and check the home
 * fragment's channel tabs, the WebView page inside each tab, and the JavaScript bridge each page
 * registers as DabofunAndroid. Every test goes through startMain, which builds the activity and
 * waits until the expected number of tabs exists and the progress circle is hidden. Helpers then
 * find the home fragment by its "home" tag and its pages by child-fragment index. Bridge calls use
 * arguments read from the served HTML by argument, so each call passes what the page itself would
 * pass.
 */
package com.valvorix.video.module.home;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.TextView;

import com.valvorix.video.R;
import com.valvorix.video.TestBackend;
import com.valvorix.video.ValvoRixApplication;
import com.valvorix.video.data.UserRepository;
import com.valvorix.video.module.videodetails.VideoDetailsActivity;
import com.valvorix.video.view.activity.AllChannelsActivity;
import com.valvorix.video.view.activity.ClassifiedVideosActivity;
import com.valvorix.video.view.activity.MainActivity;
import com.valvorix.video.view.activity.WebViewActivity;
import com.valvorix.video.view.fragment.AllChannelsFragment;
import com.valvorix.video.vo.Member;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab: the user's channels from the stand-in become tabs whose pages load
 * their channel page; the all-channels picker switches the tab; the page's bridge actions open
 * the details, all of a channel, an outside page and the search tab. A pid without channels
 * leaves the tab empty.
 */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {
    private Application mApp;
    /**
     * Base URL of the test server; every expected page URL is built on it.
     */
    private String mBase;
    /**
     * Set by startMain; null until a test calls it.
     */
    private MainActivity mMain;
    private TabLayout mTabs;

    @Before
    public void setUp() throws Exception {
        // The base URL is read again before each test, so expected URLs always match the running
        // server.
        mBase = TestBackend.server().baseUrl();
        mApp = RuntimeEnvironment.getApplication();
        TestBackend.prepareDevice(mApp);
    }

    private void startMain(Intent intent, final int channels) throws Exception {
        // setup() runs the activity through create, start and resume. The tabs arrive later, which
        // is why the wait follows.
        mMain = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        mTabs = (TabLayout) mMain.findViewById(R.id.tab_layout);
        // Both conditions are needed: the tab count alone can match before loading has finished,
        // and a channels value of 0 matches at once.
        TestBackend.waitFor("channel tabs", () -> mTabs.getTabCount() == channels
                && !mMain.findViewById(R.id.progress_circular).isShown());
    }

    private MainFragment home() {
        // Returns null if no fragment was added under the "home" tag.
        return (MainFragment) mMain.getSupportFragmentManager().findFragmentByTag("home");
    }

    private static WebView webView(Fragment fragment) {
        return (WebView) fragment.getView().findViewById(R.id.global_webview);
    }

    private WebView channelPage(int index) {
        // Assumes the child fragments are listed in tab order and already have views; getView() on
        // a page that has no view yet would throw.
        return webView(home().getChildFragmentManager().getFragments().get(index));
    }

    private String token() {
        // The cached user's token is appended to every page URL, so expected URLs are built from
        // it.
        return UserRepository.getGlobalCachedUser(mApp).getUserToken();
    }

    /** The argument the page's link showing text passes to the bridge's method. */
    private static String argument(String url, String method, String text) throws Exception {
        // Fetches the page over the network and reads the whole body, because the "\A" delimiter
        // yields a single token.
        try (Scanner page = new Scanner(new URL(url).openStream(), "UTF-8")) {
            // Matches DabofunAndroid.method('ARG')"> followed by any number of tags and then the
            // link text. For example, with text "Go",
            // onclick="DabofunAndroid.open('x&amp;y')"><b>Go gives group 1 as x&amp;y.
            Matcher m = Pattern.compile("DabofunAndroid\\." + method
                    + "\\('([^']*)'\\)\">(<[^>]*>)*" + Pattern.quote(text))
                    .matcher(page.useDelimiter("\\A").next());
            assertTrue(method + " " + text + " on " + url, m.find());
            // Only &amp; is unescaped, so the example becomes x&y; any other entities are left as
            // they are.
            return m.group(1).replace("&amp;", "&");
        }
    }

    @Test
    public void userChannelsBecomeTabsAndTheShownOneLoadsItsPage() throws Exception {
        startMain(TestBackend.login(), 3);
        // Tab 1 uses a custom TextView, so its title is read from the custom view and not from the
        // tab's own text.
        assertEquals("Series", ((TextView) mTabs.getTabAt(1).getCustomView()).getText().toString());
        // Only the visible page loads. Page 0 gets cid=1 with the token, while page 1 has loaded
        // nothing yet.
        assertEquals(mBase + "page/category?cid=1&usertoken=" + token(),
                shadowOf(channelPage(0)).getLastLoadedUrl());
        assertNull(shadowOf(channelPage(1)).getLastLoadedUrl());

        // A missing image on the page leaves it shown; the page's own error shows the notice.
        WebView page = channelPage(0);
        // The notice view belongs to the first page's fragment, not to the activity.
        View notice = home().getChildFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.notice_view);
        // A 404 with null headers and null body; only the isForMainFrame flag of the request
        // changes between the two calls.
        WebResourceResponse missing = new WebResourceResponse("text/html", "UTF-8", 404, "Not Found",
                null, null);
        // A failed sub-resource, such as an image, must not show the notice.
        shadowOf(page).getWebViewClient().onReceivedHttpError(page, request(false), missing);
        assertFalse(notice.isShown());
        shadowOf(page).getWebViewClient().onReceivedHttpError(page, request(true), missing);
        assertTrue(notice.isShown());
    }

    /** A request of the page, or of one of its images, as the WebView reports it. */
    private static WebResourceRequest request(boolean page) {
        // A dynamic proxy answers isForMainFrame with the given flag and returns null for every
        // other method. Any other method with a primitive return type would therefore throw on
        // unboxing.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class},
                (proxy, method, args) -> "isForMainFrame".equals(method.getName()) ? page : null);
    }

    @Test
    public void pickingAChannelInAllChannelsSwitchesTheTab() throws Exception {
        startMain(TestBackend.login(), 3);
        // The menu item starts the picker with the channel-list URL for pid 1 in the key_url
        // extra.
        assertTrue(shadowOf(mMain).clickMenuItem(R.id.action_list_channels));
        Intent picker = shadowOf(mMain).getNextStartedActivity();
        assertEquals(AllChannelsActivity.class.getName(), picker.getComponent().getClassName());
        String url = mBase + "page/channel?usertoken=" + token() + "&pid=1";
        assertEquals(url, picker.getStringExtra("key_url"));

        AllChannelsActivity all =
                Robolectric.buildActivity(AllChannelsActivity.class, picker).setup().get();
        WebView page = webView(all.getFragment());
        // The picker's page gets the same URL. Calling its bridge with the argument of the
        // "Movies" link must finish the picker with RESULT_OK.
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        ((AllChannelsFragment.ChannelsBindingInterface) shadowOf(page)
                .getJavascriptInterface("DabofunAndroid"))
                .homeTabSwitch(argument(url, "homeTabSwitch", "Movies"));
        assertTrue(all.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(all).getResultCode());

        // Hands the picker's result back to MainActivity as if the picker had returned. The looper
        // is then idled so the posted tab switch runs.
        shadowOf(mMain).receiveResult(picker, Activity.RESULT_OK, shadowOf(all).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // The picked channel is tab 2, and selecting it loads that page with cid=3.
        assertEquals(2, ((ViewPager) mMain.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals(mBase + "page/category?cid=3&usertoken=" + token(),
                shadowOf(channelPage(2)).getLastLoadedUrl());
    }

    @Test
    public void pageActionsOpenDetailsAllOfAChannelOutsidePagesAndSearch() throws Exception {
        startMain(TestBackend.login(), 3);
        String url = shadowOf(channelPage(0)).getLastLoadedUrl();
        // The first page's bridge; each call below starts an activity or switches a tab.
        ClassifiedVideosFragment.VideosBindingIn js = (ClassifiedVideosFragment.VideosBindingIn)
                shadowOf(channelPage(0)).getJavascriptInterface("DabofunAndroid");
        ShadowActivity main = shadowOf(mMain);

        // viewVod passes the video code straight into the details screen's video_id extra.
        js.viewVod(argument(url, "viewVod", "Night Train to Lisbon Harbour"));
        Intent details = main.getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("m200", details.getStringExtra("video_id"));

        String allUrl = argument(url, "browseAll", "All 3");
        // The scraped URL must already carry a query string, since the all-videos page appends
        // "&usertoken=" to it.
        js.browseAll(allUrl);
        Intent all = main.getNextStartedActivity();
        assertEquals("Featured", all.getStringExtra(Intent.EXTRA_TITLE));
        ClassifiedVideosActivity allPage =
                Robolectric.buildActivity(ClassifiedVideosActivity.class, all).setup().get();
        assertEquals(allUrl + "&usertoken=" + token(),
                shadowOf(webView(allPage.getFragment())).getLastLoadedUrl());

        // An empty package name opens the first URL inside the app's WebViewActivity.
        js.browsePage("", mBase + "page/found?code=f2", mBase + "page/found?code=f2");
        Intent web = main.getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(mBase + "page/found?code=f2", web.getStringExtra("com.valvorix.video.URL"));
        // A package that is installed gets an intent for the app link, limited to that package.
        js.browsePage(mApp.getPackageName(), "valvorix://video/m200", "https://example.org/v/1");
        Intent app = main.getNextStartedActivity();
        assertEquals("valvorix://video/m200", app.getDataString());
        assertEquals(mApp.getPackageName(), app.getPackage());
        // A package that is not installed falls back to the third argument as a browsable intent.
        js.browsePage("org.example.absent", "absent://video/1", "https://example.org/v/1");
        Intent fallback = main.getNextStartedActivity();
        assertEquals("https://example.org/v/1", fallback.getDataString());
        assertTrue(fallback.hasCategory(Intent.CATEGORY_BROWSABLE));

        js.search(argument(url, "search", "Search"));
        // Search switches MainActivity's tab host to tab 1.
        assertEquals(1, mMain.getTabHost().getCurrentTab());
    }

    @Test
    public void aPidWithoutChannelsLeavesTheHomeTabEmpty() throws Exception {
        Intent intent = TestBackend.login();
        Member user = UserRepository.getGlobalCachedUser(mApp);
        // Pid 9 has no channels on the backend. The changed user is saved so that MainActivity
        // reads it on start.
        user.setPid("9");
        ((ValvoRixApplication) mApp).getApplicationComponent().getUserRepository()
                .cacheAndSaveUser(user);
        try {
            // Expects zero tabs. The finally block puts pid "1" back on the same Member object
            // even if the wait fails.
            startMain(intent, 0);
        } finally {
            user.setPid("1");
        }
        // An empty channel list is not treated as an error, so the notice stays hidden.
        assertFalse(mMain.findViewById(R.id.notice_view).isShown());
    }
}
