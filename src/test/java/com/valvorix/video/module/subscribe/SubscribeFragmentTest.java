package com.valvorix.video.module.subscribe;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valvorix.video.R;
import com.valvorix.video.TestBackend;
import com.valvorix.video.ValvoRixApplication;
import com.valvorix.video.data.UserRepository;
import com.valvorix.video.di.component.DaggerSubscribeComponent;
import com.valvorix.video.di.module.SubscribePresenterModule;
import com.valvorix.video.module.account.SignInActivity;
import com.valvorix.video.view.activity.MainActivity;
import com.valvorix.video.view.activity.WelcomeActivity;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The subscriptions tab and a row's favourite toggle, from the app's start against
 * the API stand-in; its static helpers also drive the history, favourites and profile tests.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscribeFragmentTest {

    /**
     * Starts the app from its launcher on a new device, signs in through SignInActivity unless
     * email is null, and shows the tab given of MainActivity.
     */
    public static MainActivity start(String email, String password, int tab) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.server();
        TestBackend.prepareDevice(app);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID,
                UUID.randomUUID().toString().substring(0, 16));
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        final ShadowActivity welcome = shadowOf(
                Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get());
        TestBackend.waitFor("MainActivity", () -> welcome.peekNextStartedActivity() != null);
        // A click that ended an earlier test leaves ButterKnife's clicks shut: the runnable that
        // opens them again went with that test's looper.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        if (email != null) {
            final Activity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
            ((EditText) signIn.findViewById(R.id.email)).setText(email);
            ((EditText) signIn.findViewById(R.id.password)).setText(password);
            signIn.findViewById(R.id.sign_in).performClick();
            TestBackend.waitFor("sign-in", signIn::isFinishing);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                welcome.getNextStartedActivity()).setup().get();
        main.getTabHost().setCurrentTab(tab);
        idle();
        return main;
    }

    public static Fragment tab(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag(main.getTabHost().getCurrentTabTag());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the list's rows, lays them all out and returns the count. */
    public static int rows(final RecyclerView list, final int atLeast) throws Exception {
        TestBackend.waitFor(atLeast + " rows", () -> list.getAdapter().getItemCount() >= atLeast);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 10000);
        return list.getAdapter().getItemCount();
    }

    public static View row(RecyclerView list, int row) throws Exception {
        rows(list, 0);
        return list.findViewHolderForAdapterPosition(row).itemView;
    }

    /** Taps a view of a row (the row itself for 0), once ButterKnife takes clicks again. */
    public static void tap(RecyclerView list, int row, int id) throws Exception {
        idle();
        View item = row(list, row);
        (id == 0 ? item : item.findViewById(id)).performClick();
        idle();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The activity started last: its class and the extra given. */
    public static String started(Activity from, String extra) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent.getComponent().getShortClassName().replaceAll(".*\\.", "")
                + (extra == null ? "" : " " + intent.getStringExtra(extra));
    }

    /** The stand-in's answer, to set up or check its state from outside the app. */
    public static JsonObject api(String pathAndQuery) throws Exception {
        try (InputStream in = new URL(TestBackend.server().baseUrl() + pathAndQuery).openStream()) {
            return new JsonParser().parse(new InputStreamReader(in, "UTF-8")).getAsJsonObject();
        }
    }

    private static String token(JsonObject answer) {
        return answer.getAsJsonObject("user").getAsJsonObject("profile").get("usertoken").getAsString();
    }

    /**
     * A new user (password "secret1") who watched the codes given and favoured those after a "+";
     * returns the email and token.
     */
    public static String[] newUser(String... codes) throws Exception {
        String email = UUID.randomUUID() + "@example.com";
        String t = token(api("api/user/signup?password=secret1&nickname=N&agree=1&email=" + email
                + "&usertoken=" + token(api("api/user/login/device?signature=s&deviceid=" + email))));
        for (String code : codes) {
            if (code.startsWith("+")) {
                api("api/user/favorite/toggle?usertoken=" + t + "&code=" + code.substring(1));
            } else {
                api("api/stats/play/start?token=" + t + "&code=" + code + "&ticket=" + api(
                        "api/user/auth?mode=play&usertoken=" + t + "&code=" + code)
                        .getAsJsonObject("play").get("ticket").getAsString());
            }
        }
        return new String[]{email, t};
    }

    @Test
    public void signedInListsFollowedUsersVideosWithRowActionsRefreshAndPaging() throws Exception {
        MainActivity main = start("alice@example.com", "alice123", 3);
        SubscribeFragment feed = (SubscribeFragment) tab(main);
        final RecyclerView list = (RecyclerView) feed.getView().findViewById(R.id.recycler_view);
        assertEquals(3, rows(list, 3));
        assertEquals("Coast Lights", text(row(list, 0), R.id.title));
        assertEquals("Bob", text(row(list, 0), R.id.name));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.subscribe).getVisibility());
        assertEquals("Carol", text(row(list, 2), R.id.name));

        tap(list, 0, R.id.avatar);
        assertEquals("ProfileActivity u2", started(main, "user_id"));
        tap(list, 0, R.id.poster);
        assertEquals("VideoDetailsActivity m300", started(main, "video_id"));
        tap(list, 0, R.id.more_action);
        assertNotNull(feed.getChildFragmentManager().findFragmentByTag(MoreActionFragment.TAG));

        // Pull-to-refresh replaces the rows.
        final SwipeRefreshLayout refresh = (SwipeRefreshLayout) feed.getView().findViewById(R.id.swipe_refresh);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        TestBackend.waitFor("refreshed", () -> !refresh.isRefreshing());
        assertEquals(3, rows(list, 3));

        // What endless scroll asks for next: the page past the last adds nothing.
        DaggerSubscribeComponent.builder()
                .applicationComponent(((ValvoRixApplication) main.getApplication()).getApplicationComponent())
                .subscribePresenterModule(new SubscribePresenterModule(feed)).build()
                .getSubscribePresenter()
                .requestSubscribeVideos(UserRepository.getGlobalCachedUser(main).getUserToken(), 1);
        assertEquals(4, list.getAdapter().getItemCount());
        TestBackend.waitFor("the footer gone", () -> list.getAdapter().getItemCount() == 3);
    }

    @Test
    public void signedOutShowsRecommendationsAndFollowAsksToSignIn() throws Exception {
        MainActivity main = start(null, null, 3);
        RecyclerView list = (RecyclerView) tab(main).getView().findViewById(R.id.recycler_view);
        assertEquals(3, rows(list, 3));
        // Back from another tab, the rebuilt page loads its rows again.
        main.getTabHost().setCurrentTab(0);
        idle();
        main.getTabHost().setCurrentTab(3);
        idle();
        list = (RecyclerView) tab(main).getView().findViewById(R.id.recycler_view);
        assertEquals(3, rows(list, 3));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.subscribe).getVisibility());
        tap(list, 0, R.id.subscribe);
        assertEquals("SignInActivity", started(main, null));
    }

    /** A window tall enough for all three rows, which the follow re-binds as the visible ones. */
    @Test
    @Config(qualifiers = "h2000dp")
    public void emptyFeedFallsBackToRecommendationsWhereFollowAndFavouriteWork() throws Exception {
        final String[] user = newUser();
        MainActivity main = start(user[0], "secret1", 3);
        Fragment feed = tab(main);
        RecyclerView list = (RecyclerView) feed.getView().findViewById(R.id.recycler_view);
        assertEquals(3, rows(list, 3));

        // Following the last row's author hides the button on each row of that author.
        String author = text(row(list, 2), R.id.name);
        tap(list, 2, R.id.subscribe);
        TestBackend.waitFor("followed", () -> api("api/user/info?usertoken=" + user[1])
                .getAsJsonObject("profile").get("follow").getAsInt() == 1);
        TestBackend.waitFor("the row re-bound", () -> row(list, 2).findViewById(R.id.subscribe).getVisibility() == View.GONE);
        for (int i = 0; i < 3; i++) {
            assertEquals(author.equals(text(row(list, i), R.id.name)) ? View.GONE : View.VISIBLE,
                    row(list, i).findViewById(R.id.subscribe).getVisibility());
        }

        // The row's "more" sheet toggles the favourite; the toast tells which way.
        for (final String toast : new String[]{"Added to favourites", "Removed from favourites"}) {
            tap(list, 1, R.id.more_action);
            ((MoreActionFragment) feed.getChildFragmentManager().findFragmentByTag(
                    MoreActionFragment.TAG)).getDialog().findViewById(R.id.favorite).performClick();
            TestBackend.waitFor(toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(toast.startsWith("Added") ? 1 : 0, api("api/user/favorite?usertoken="
                    + user[1]).getAsJsonArray("favorite").size());
        }
    }
}
