/*
 * Robolectric tests for the player inside VideoDetailsActivity, run against the test backend.
 * start logs in on Wi-Fi and installs a MediaPlayer info provider that records every data source
 * in PLAYED and gives it LENGTH ms. open builds the activity and fires the surface callbacks that
 * a window would. waitPlaying then waits until the last recorded source is the expected stream.
 * Tests move playback forward by advancing the main looper's clock, then check stream URLs, play
 * events counted from sEvents, content-provider rows, dialogs in the player's child fragments, and
 * notices. The public static helpers let other test classes share this setup.
 */
package com.valvorix.video.module.player;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.valvorix.video.R;
import com.valvorix.video.TestBackend;
import com.valvorix.video.ValvoRixApplication;
import com.valvorix.video.data.UserRepository;
import com.valvorix.video.module.videodetails.VideoDetailsActivity;
import com.valvorix.video.provider.ProviderContract;
import com.valvorix.video.vo.Member;
import com.valvorix.video.vo.PlayHistory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The player jobs in VideoDetailsActivity against the API stand-in. VideoView runs its
 * own code here, and Robolectric's MediaPlayer plays every stream for LENGTH ms in its place.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayerFragmentTest.DecodingVideoView.class)
public class PlayerFragmentTest {
    /**
     * Sixty seconds per stream. A completed stream therefore reports a dur of LENGTH / 1000 =
     * "60".
     */
    static final int LENGTH = 60000;

    /** Replaces Robolectric's VideoView stand-in, so VideoView drives a MediaPlayer itself. */
    @Implements(VideoView.class)
    public static class DecodingVideoView extends ShadowSurfaceView {
    }

    /**
     * Every data source the MediaPlayer asked about, in order, so the last entry is the current
     * stream. It is static because the provider lambda and the helpers are static.
     */
    private static final List<DataSource> PLAYED = new ArrayList<>();
    /**
     * Backend event count when start ran, so events() leaves out earlier tests' events.
     */
    private static int sEvents;

    private ActivityController<VideoDetailsActivity> mController;
    private VideoDetailsActivity mActivity;
    private VideoView mVideo;

    @After
    public void settle() throws Exception {
        TestBackend.settle();
    }

    @Before
    public void setUp() throws Exception {
        start();
    }

    /** Logs the device in from the launcher on Wi-Fi, and lets every stream play. */
    public static Application start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.server();
        // On Wi-Fi, playback does not stop to ask about mobile data.
        network(ConnectivityManager.TYPE_WIFI);
        TestBackend.login();
        PLAYED.clear();
        // Installed after login and before the count is read. Every stream gets duration LENGTH
        // and a preparation delay of 0.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            PLAYED.add(source);
            return new ShadowMediaPlayer.MediaInfo(LENGTH, 0);
        });
        // Read last, so any event already recorded by this point is excluded.
        sEvents = TestBackend.server().playEvents().size();
        return app;
    }

    public static void network(int type) {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Sets the active network, broadcasts the change and idles the looper, so receivers have
        // run before network returns.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the screen from its intent and gives the player a surface, as a window would. */
    public static ActivityController<VideoDetailsActivity> open(Intent intent) {
        ActivityController<VideoDetailsActivity> controller =
                Robolectric.buildActivity(VideoDetailsActivity.class, intent).setup();
        // Robolectric has no window to create the surface, so each registered callback is told it
        // exists; until then VideoView would not start.
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(
                controller.get().findViewById(R.id.video_view))).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        return controller;
    }

    private void open(String code) {
        Application app = RuntimeEnvironment.getApplication();
        // showDetailsUI starts the screen from the application context, and the started intent is
        // captured and built here.
        VideoDetailsActivity.showDetailsUI(app, code);
        mController = open(shadowOf(app).getNextStartedActivity());
        mActivity = mController.get();
        mVideo = (VideoView) mActivity.findViewById(R.id.video_view);
    }

    /** Waits until the stream of the code at the rate plays. */
    public static void waitPlaying(VideoView video, String code, int rate) throws Exception {
        // For example, code s100e1 at 800 gives baseUrl + "media/s100e1/800/index.m3u8".
        DataSource stream = DataSource.toDataSource(TestBackend.server().baseUrl() + "media/" + code
                + "/" + rate + "/index.m3u8");
        // Only the most recent source counts, so a stream played earlier at another rate does not
        // satisfy the wait.
        TestBackend.waitFor(code + " at " + rate, () -> video.isPlaying()
                && stream.equals(PLAYED.get(PLAYED.size() - 1)));
    }

    /** The play events the stand-in recorded since the test started. */
    static List<Map<String, Object>> events() throws Exception {
        List<Map<String, Object>> all = TestBackend.server().playEvents();
        // Copies the tail, so the returned list does not change when the backend records more
        // events.
        return new ArrayList<>(all.subList(sEvents, all.size()));
    }

    private void play(int millis) {
        // Runs every task due within the window. The shadow player's position follows the same
        // clock, so this stands for playing that long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private PlayerFragment player() {
        return (PlayerFragment) mActivity.getSupportFragmentManager().findFragmentByTag("player_fragment");
    }

    private <T extends View> T dialogView(String tag, int id) throws Exception {
        // Dialogs are added to the player's child fragment manager asynchronously, hence the wait
        // by tag; the cast to T is unchecked.
        TestBackend.waitFor(tag, () -> player().getChildFragmentManager().findFragmentByTag(tag) != null);
        DialogFragment f = (DialogFragment) player().getChildFragmentManager().findFragmentByTag(tag);
        return (T) f.getDialog().findViewById(id);
    }

    private void rotate(String orientation) {
        // The "+" adds the orientation to the current qualifiers instead of replacing them, and
        // the controller then delivers the configuration change.
        RuntimeEnvironment.setQualifiers("+" + orientation);
        mController.configurationChange();
    }

    private Cursor row(Uri table, String code) {
        // Returns the cursor positioned on the first matching row; if no row matches, getCount()
        // is 0 and reading a column fails.
        Cursor c = mActivity.getContentResolver().query(table, null, "code = ?", new String[]{code}, null);
        c.moveToFirst();
        return c;
    }

    private void assertNotice(int text) throws Exception {
        View notice = mActivity.findViewById(R.id.notice_view);
        TestBackend.waitFor("the notice", notice::isShown);
        assertEquals(mActivity.getString(text),
                ((TextView) notice.findViewById(R.id.notice)).getText().toString());
    }

    private void drag(float dx) {
        View root = mActivity.findViewById(R.id.player_container);
        long t = SystemClock.uptimeMillis();
        // Down, move by dx and up at the same height, 50 ms apart. Positive dx is a swipe to the
        // right, and idling afterwards runs any seek posted on lift.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100 + dx, 100, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100 + dx, 100, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void streamResumesFromItsPlayHistoryAndReportsTheStart() throws Exception {
        PlayHistory history = new PlayHistory();
        history.code = "s100e1";
        // A saved position of 5 s and rate "HD". The stream must then start at 800 and at or past
        // 5000 ms, and the first event must report bitrate 800.
        history.position = 5000;
        history.rate = "HD";
        RuntimeEnvironment.getApplication().getContentResolver()
                .insert(ProviderContract.PlayHistory.CONTENT_URI, history.toContentValues());

        open("s100");
        waitPlaying(mVideo, "s100e1", 800);
        assertTrue(mVideo.getCurrentPosition() >= 5000);
        TestBackend.waitFor("start event", () -> !events().isEmpty());
        Map<String, Object> start = events().get(0);
        assertEquals("start", start.get("event"));
        assertEquals("s100e1", start.get("code"));
        assertEquals("800", start.get("bitrate"));
    }

    @Test
    public void nextButtonAndCompletionPlayTheFollowingEpisodesAndReportTheStop() throws Exception {
        open("s100e2");
        waitPlaying(mVideo, "s100e2", 400);
        // Next moves from episode 2 to episode 3. Advancing a full LENGTH then completes episode
        // 3, which starts episode 4 and records its stop with a dur of 60.
        mActivity.findViewById(R.id.media_next).performClick();
        waitPlaying(mVideo, "s100e3", 400);

        play(LENGTH);
        waitPlaying(mVideo, "s100e4", 400);
        TestBackend.waitFor("stop event", () -> events().stream().anyMatch(e -> "stop".equals(e.get("event"))));
        Map<String, Object> stop = events().stream().filter(e -> "stop".equals(e.get("event"))).findFirst().get();
        assertEquals("s100e3", stop.get("code"));
        assertEquals(String.valueOf(LENGTH / 1000), stop.get("dur"));

        // The last episode has no next one: the notice offers a replay.
        play(LENGTH);
        assertNotice(R.string.message_error_media_replay);
    }

    @Test
    public void anotherRateResumesAtThePositionAndIsRemembered() throws Exception {
        open("m200");
        waitPlaying(mVideo, "m200", 500);
        // Plays 3 s first, so the new rate must resume at or after 3000 ms; the rate button is
        // tapped only after the rotation to landscape.
        play(3000);
        rotate("land");
        mActivity.findViewById(R.id.media_rate).performClick();
        ListView rates = dialogView("SelectRateFragment", R.id.list_view);
        // Item 1 of the rate list plays at 900. Exactly two events are then expected, start and
        // switch, and the single history row for m200 records "HD".
        shadowOf(rates).performItemClick(1);

        waitPlaying(mVideo, "m200", 900);
        assertTrue(mVideo.getCurrentPosition() >= 3000);
        TestBackend.waitFor("switch event", () -> events().stream().anyMatch(e -> "switch".equals(e.get("event"))));
        assertEquals(2, events().size());
        assertEquals("900", events().get(1).get("newrate"));
        TestBackend.waitFor("saved rate", () -> {
            Cursor c = row(ProviderContract.PlayHistory.CONTENT_URI, "m200");
            return c.getCount() == 1 && "HD".equals(c.getString(c.getColumnIndex("rate")));
        });
    }

    @Test
    public void pickedEpisodePlaysWithItsPage() throws Exception {
        open("s100");
        waitPlaying(mVideo, "s100e1", 400);
        rotate("land");
        mActivity.findViewById(R.id.media_episodes).performClick();
        RecyclerView episodes = dialogView("SelectEpisodeFragment", R.id.recycler_view);
        TestBackend.waitFor("episode rows", () -> episodes.findViewHolderForAdapterPosition(2) != null);
        // Series s100 lists four episodes. Clicking position 2 plays the third, s100e3, and
        // reloads the details page for that code.
        assertEquals(4, episodes.getAdapter().getItemCount());
        episodes.findViewHolderForAdapterPosition(2).itemView.performClick();

        waitPlaying(mVideo, "s100e3", 400);
        WebView page = (WebView) mActivity.findViewById(R.id.global_webview);
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("page/detail?code=s100e3&"));
    }

    /** Plays m300 until the first cue of its served subtitle file shows; returns the subtitle view. */
    private TextView firstCue() throws Exception {
        open("m300");
        waitPlaying(mVideo, "m300", 300);
        TextView subtitle = (TextView) mActivity.findViewById(R.id.video_subtitle);
        // 1.5 s of playback reaches the first cue of the served subtitle file.
        play(1500);
        TestBackend.waitFor("first cue", () -> "Coast Lights".contentEquals(subtitle.getText()));
        return subtitle;
    }

    @Test
    public void subtitlesFollowThePositionAndTheirSettingsAreStored() throws Exception {
        TextView subtitle = firstCue();
        play(4000);
        // 4 s later the second cue is shown.
        TestBackend.waitFor("second cue", () -> "Every light has a keeper.".contentEquals(subtitle.getText()));

        // Landscape offers the settings once subtitles were announced.
        rotate("land");
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = (Toolbar) mActivity.findViewById(R.id.toolbar);
        // The subtitle menu item becomes visible only in landscape once subtitles exist.
        assertTrue(toolbar.getMenu().findItem(R.id.action_subtitle).isVisible());
        shadowOf(mActivity).clickMenuItem(R.id.action_subtitle);
        CheckBox on = dialogView(SubtitleSettingFragment.TAG, R.id.subtitle_switch);
        View dialog = on.getRootView();
        // Switching subtitles off hides the view at once.
        on.performClick();
        assertEquals(View.GONE, subtitle.getVisibility());
        dialog.findViewById(R.id.subtitle_position_bottom).performClick();
        // Each plus press adds 0.2 s, so two presses give "0.4 s", stored as 400 ms. Idling after
        // each press runs the posted update.
        for (int i = 0; i < 2; i++) {
            dialog.findViewById(R.id.timeline_plus).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("0.4 s", ((TextView) dialog.findViewById(R.id.timeline_offset)).getText().toString());

        // The stored row must record subtitles off, position 2 (the bottom button chosen above), a
        // 400 ms offset and a subtitle file that exists on disk.
        TestBackend.waitFor("stored settings", () -> {
            Cursor c = row(ProviderContract.Subtitles.CONTENT_URI, "m300");
            return c.getInt(c.getColumnIndex("subtitle_on")) == 0 && c.getInt(c.getColumnIndex("position")) == 2
                    && c.getInt(c.getColumnIndex("timeline_offset")) == 400
                    && new File(c.getString(c.getColumnIndex("path"))).isFile();
        });

        // Back on, the cues go on with the new file.
        on.performClick();
        play(4000);
        TestBackend.waitFor("third cue", () -> subtitle.isShown()
                && "Some keepers stay for a lifetime.".contentEquals(subtitle.getText()));
    }

    @Test
    public void aCueAt0AndALastCueWithoutABlankLineShow() throws Exception {
        // Sampling threads that already exist, whether from earlier tests or elsewhere, are noted
        // so that only this screen's thread is checked later.
        Set<Thread> others = subtitleThreads();
        TextView subtitle = firstCue();
        TestBackend.settle();

        File edges = new File(mActivity.getCacheDir(), "edges.srt");
        // An SRT file with one cue starting at 0 and a last cue that ends without a trailing blank
        // line.
        Files.write(edges.toPath(), ("1\n00:00:00,000 --> 00:00:02,000\nZero\n\n"
                + "2\n00:00:30,000 --> 00:00:32,000\nLast").getBytes("UTF-8"));
        ((SubtitleView) subtitle).setSubtitleDataSource("application/x-subrip", edges.getPath());
        // Seeking to 0 with 1 s of playback shows the cue at 0. Another 30 s reaches the last
        // cue's start at 30 s.
        mVideo.seekTo(0);
        play(1000);
        TestBackend.waitFor("the cue at 0", () -> subtitle.isShown() && "Zero".contentEquals(subtitle.getText()));
        play(30000);
        TestBackend.waitFor("the last cue", () -> subtitle.isShown() && "Last".contentEquals(subtitle.getText()));

        // Closing the screen ends the subtitle view's sampling thread.
        Set<Thread> mine = subtitleThreads();
        mine.removeAll(others);
        assertEquals(1, mine.size());
        // Pausing, stopping and destroying the activity must end the single new sampling thread
        // within 10 s.
        mController.pause().stop().destroy();
        Thread thread = mine.iterator().next();
        thread.join(10000);
        assertFalse(thread.isAlive());
    }

    private static Set<Thread> subtitleThreads() {
        // Sampling threads are found by the thread name "SubtitleSample".
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> "SubtitleSample".equals(t.getName())).collect(Collectors.toSet());
    }

    @Test
    public void fullScreenLockAndGesturesWorkThroughTheController() throws Exception {
        open("m200");
        waitPlaying(mVideo, "m200", 500);
        mActivity.findViewById(R.id.media_full_screen).performClick();
        // The full-screen button requests sensor landscape. The details beside the player are
        // hidden only after the rotation is delivered.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, mActivity.getRequestedOrientation());
        rotate("land");
        assertEquals(View.GONE, mActivity.findViewById(R.id.video_details_container).getVisibility());

        // A swipe to the right seeks forward once the finger lifts.
        int before = mVideo.getCurrentPosition();
        drag(40);
        // A 40 px swipe to the right moves the position forward by more than 5 s.
        assertTrue(mVideo.getCurrentPosition() > before + 5000);

        // Locked, the controls show only the lock and swipes do nothing.
        mActivity.findViewById(R.id.media_lock).performClick();
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.media_lock).getVisibility());
        assertEquals(View.GONE, mActivity.findViewById(R.id.media_bar).getVisibility());
        before = mVideo.getCurrentPosition();
        drag(-40);
        // While locked, a swipe to the left must not move the position back.
        assertTrue(mVideo.getCurrentPosition() >= before);

        // Back leaves full screen instead of closing.
        mActivity.onBackPressed();
        // Back only requests portrait again and keeps the activity open. The details return after
        // the rotation to portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, mActivity.getRequestedOrientation());
        assertFalse(mActivity.isFinishing());
        rotate("port");
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.video_details_container).getVisibility());

        // Recreated in landscape, the screen still hides the details beside the player.
        rotate("land");
        // After recreation in landscape the new activity must still hide the details.
        mController.recreate();
        assertEquals(View.GONE, mController.get().findViewById(R.id.video_details_container).getVisibility());
    }

    @Test
    public void mobileDataAsksFirstWhenPlayingIsWifiOnly() throws Exception {
        network(ConnectivityManager.TYPE_MOBILE);
        open("m300");
        // On mobile data the player waits for the confirmation dialog, and no stream is opened
        // before the positive button is pressed.
        TestBackend.waitFor("the question", () -> player().getChildFragmentManager()
                .findFragmentByTag("alert_mobile_network") != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PLAYED.isEmpty());
        AlertDialog question = (AlertDialog) ((DialogFragment) player().getChildFragmentManager()
                .findFragmentByTag("alert_mobile_network")).getDialog();
        question.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitPlaying(mVideo, "m300", 300);
    }

    @Test
    public void unauthorisedPlayShowsTheRetryNotice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserRepository users = ((ValvoRixApplication) app).getApplicationComponent().getUserRepository();
        Member user = UserRepository.getGlobalCachedUser(app);
        String token = user.getUserToken();
        // An expired token makes play fail before any stream starts, so nothing is recorded in
        // PLAYED or in the events.
        user.setUserToken("expired");
        users.cacheAndSaveUser(user);
        try {
            open("m200");
            assertNotice(R.string.message_error_action_retry);
            assertTrue(PLAYED.isEmpty());
            assertTrue(events().isEmpty());
        } finally {
            user.setUserToken(token);
            users.cacheAndSaveUser(user);
        }
    }
}
