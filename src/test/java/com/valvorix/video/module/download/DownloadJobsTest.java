/*
 * Runs the download flow end to end under Robolectric: a user picks a rate and episodes, the bound
 * PipelineService fetches the media, and the tests check the video table rows, the files under the
 * movies folder and the screens that list, delete or play the results. setUp starts the backend,
 * reports Wi-Fi, creates and binds the service, then launches WelcomeActivity and waits for the
 * activity it starts. Helpers such as task() and pausedMp4() seed rows and partial files directly,
 * so viewer tests can start from a download that is already in progress. status() reads the row
 * state that most waits poll, with -2 meaning the row does not exist.
 */
package com.valvorix.video.module.download;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.valvorix.video.R;
import com.valvorix.video.TestBackend;
import com.valvorix.video.background.PipelineService;
import com.valvorix.video.framework.BaseRecyclerViewAdapter;
import com.valvorix.video.provider.ProviderContract;
import com.valvorix.video.view.activity.LocalHlsPlayerActivity;
import com.valvorix.video.view.activity.MainActivity;
import com.valvorix.video.view.activity.WelcomeActivity;
import com.valvorix.video.vo.Series;
import com.valvorix.video.vo.Video;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The download jobs and local playback from their screens, against the API
 * stand-in's media on a Wi-Fi connection, with PipelineService created and bound as the system
 * would do it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DownloadJobsTest.ShadowPostingResultReceiver.class)
public class DownloadJobsTest {
    /**
     * Served path of m200's mp4; pausedMp4() copies a prefix of it and the resume test compares
     * the finished file against all of it.
     */
    private static final String M200 = "media/m200/500.mp4";

    /**
     * Delivers PipelineService's results on the receiver's handler, as the platform does;
     * Robolectric's own shadow calls back on the sender's thread.
     */
    @Implements(ResultReceiver.class)
    public static class ShadowPostingResultReceiver {
        /**
         * The ResultReceiver whose send() this shadow replaces; its private handler and
         * onReceiveResult are reached through reflection.
         */
        @RealObject
        private ResultReceiver mReal;

        /**
         * Posting to the receiver's handler means onReceiveResult runs only when that handler's
         * looper next works through its queue, not inside send().
         */
        @Implementation
        protected void send(final int code, final Bundle data) {
            Handler handler = ReflectionHelpers.getField(mReal, "mHandler");
            handler.post(() -> ReflectionHelpers.callInstanceMethod(mReal, "onReceiveResult",
                    ClassParameter.from(int.class, code), ClassParameter.from(Bundle.class, data)));
        }
    }

    /**
     * Shared by every test and reset per test by the runner; the other fields hold state created
     * in setUp.
     */
    private Application mApp;
    /**
     * Kept so tearDown can destroy the same service instance whose binder was handed out for
     * binding.
     */
    private ServiceController<PipelineService> mService;
    private WelcomeActivity mWelcome;
    /**
     * The intent WelcomeActivity starts once login finishes; showsTheOfflineCacheOnTheMePage
     * builds MainActivity from it.
     */
    private Intent mMain;

    @Before
    public void setUp() throws Exception {
        TestBackend.server();
        mApp = RuntimeEnvironment.getApplication();
        TestBackend.prepareDevice(mApp);
        network(ConnectivityManager.TYPE_WIFI);
        // Wi-Fi is reported before the service is created, so it sees a connected network from its
        // first use.
        mService = Robolectric.buildService(PipelineService.class).create();
        // Any bindService call for the PipelineService component now receives this created
        // service's binder, standing in for the system's bind.
        shadowOf(mApp).setComponentNameAndServiceForBindService(
                new ComponentName(mApp, PipelineService.class), mService.get().onBind(null));

        // Starting from the package's launch intent reaches WelcomeActivity the way the launcher
        // would.
        Intent launcher = mApp.getPackageManager().getLaunchIntentForPackage(mApp.getPackageName());
        mWelcome = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
        // Polls until WelcomeActivity has started its next activity; the assignment inside the
        // lambda captures that intent in mMain.
        TestBackend.waitFor("device login", () -> (mMain = shadowOf(mWelcome).getNextStartedActivity()) != null);
    }

    @After
    public void tearDown() {
        // Destroys the service so nothing from one test's downloads keeps running into the next.
        mService.destroy();
    }

    /** The connection as the host reports it, and 2 GiB free on the external storage. */
    public static void network(int type) {
        // Public and static so it works without a test instance.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                        NetworkInfo.State.CONNECTED));
        // The broadcast lets connectivity receivers see the new network, and idle() runs them
        // before returning.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        // Registers 1 << 20 total blocks with 1 << 19 (524288) free and available blocks for the
        // external storage directory.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
    }

    private static void idle() {
        // Runs everything queued on the main looper, including results posted by
        // ShadowPostingResultReceiver.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Cursor row(String code) {
        // Leaves the cursor on its first row for the caller, who must close it; with no matching
        // row the cursor is empty and moveToFirst just returns false.
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
                ProviderContract.Video.CONTENT_URI, null, "code = ?", new String[]{code}, null);
        c.moveToFirst();
        return c;
    }

    public static int status(String code) {
        try (Cursor c = row(code)) {
            // An empty cursor gives -2, so a missing row is told apart from a stored status; tests
            // expect -1 after a delete, so a deleted download keeps its row.
            return c.getCount() == 0 ? -2 : c.getInt(c.getColumnIndex("download_status"));
        }
    }

    public static File movies(String code, String name) {
        // Uses the first external files directory for movies, with one subfolder per video code.
        return new File(new File(RuntimeEnvironment.getApplication()
                .getExternalFilesDirs(Environment.DIRECTORY_MOVIES)[0], code), name);
    }

    public static byte[] served(String path) throws Exception {
        // Fetches the bytes the backend serves at that path, which the tests use as the expected
        // file contents.
        return readAll(new URL(TestBackend.server().baseUrl() + path).openStream());
    }

    private static byte[] readAll(InputStream in) throws Exception {
        // The try-with-resources closes the stream passed in, so callers can hand over a freshly
        // opened stream.
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Reads in chunks of up to 8192 bytes until read returns -1 at end of stream.
            for (int n; (n = stream.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** A row of the video table as a download leaves it, read back as the repository does. */
    public static Video task(String code, String path, int status, int progress, File file) throws Exception {
        ContentValues cv = new ContentValues();
        cv.put("code", code);
        // parent_code equals code, so each seeded video is its own parent.
        cv.put("parent_code", code);
        cv.put("type", 1);
        cv.put("title", code);
        cv.put("download_status", status);
        cv.put("download_progress", progress);
        // Progress from pausedMp4 is computed against this same 250000 size.
        cv.put("size", 250000);
        cv.put("url", TestBackend.server().baseUrl() + path);
        // Without a file the row has no mime or local_url.
        if (file != null) {
            cv.put("mime", "video/mp4");
            cv.put("local_url", file.getPath());
        }
        RuntimeEnvironment.getApplication().getContentResolver().insert(ProviderContract.Video.CONTENT_URI, cv);
        // Reading the row back means the returned Video holds the values the provider stored, not
        // the ContentValues.
        try (Cursor c = row(code)) {
            return new Video.Builder().consumeCursor(c).build();
        }
    }

    /** A download of m200's SD mp4 that PipelineService paused after that many bytes. */
    public static Video pausedMp4(String code, int bytes) throws Exception {
        // Writes the partial file where a download of that code keeps its mp4.
        File file = movies(code, code + ".mp4");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Copies the first bytes of the served file; with bytes = 0 the file is created empty.
            out.write(served(M200), 0, bytes);
        }
        // Status 3 with progress bytes * 100 / 250000, e.g. 100000 bytes gives 10000000 / 250000 =
        // 40, the value the summary test reads from its progress bar.
        return task(code, M200, 3, bytes * 100 / 250000, file);
    }

    private <T extends Activity> T started(Class<T> type) {
        // Takes the next started intent, asserts its target class, then builds the activity from
        // that same intent so its extras reach it.
        Intent intent = shadowOf(mApp).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static View at(RecyclerView list, int position) {
        // Returns a row only after it is laid out; callers wait for a view holder before using
        // this.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Object item(RecyclerView list, int position) {
        // Reads the adapter's data item rather than the view, so tests can find rows by code
        // whatever their order.
        return ((BaseRecyclerViewAdapter<?>) list.getAdapter()).getItem(position);
    }

    /** A download as the user does it: the picker of videoId, a rate, then episodes, till they are in. */
    private DownloadPrefActivity download(String videoId, int rate, final String... codes) throws Exception {
        // Opens the picker from WelcomeActivity, as a caller outside the download screens would.
        DownloadPrefActivity.show(mWelcome, videoId);
        DownloadPrefActivity pref = started(DownloadPrefActivity.class);
        final RecyclerView episodes = (RecyclerView) pref.findViewById(R.id.recycler_view);
        final ListView rates = (ListView) pref.findViewById(R.id.list_view);
        // Waits until both rates are listed and the first episode row is bound, so the clicks
        // below land on real views.
        TestBackend.waitFor("episodes and rates", () -> rates.getCount() == 2
                && episodes.findViewHolderForAdapterPosition(0) != null);
        // The rate index chosen here picks which variant is fetched.
        shadowOf(rates).performItemClick(rate);
        idle();
        // Clicks each episode whose code is among codes; the rest are left alone.
        for (int i = 0; i < episodes.getAdapter().getItemCount(); i++) {
            if (java.util.Arrays.asList(codes).contains(((Video) item(episodes, i)).getCode())) {
                at(episodes, i).performClick();
            }
        }
        // Finishes only when every requested code has reached status 4.
        TestBackend.waitFor("the downloads", () -> {
            for (String code : codes) {
                if (status(code) != 4) {
                    return false;
                }
            }
            return true;
        });
        // Returned so a caller can press buttons on the picker after the downloads finish.
        return pref;
    }

    @Test
    public void choosesARateAndDownloadsAnHlsEpisodeIntoTheMoviesFolder() throws Exception {
        // Rate 1 downloads the 800 playlist variant, as the expected bytes below show.
        download("s100e2", 1, "s100e2");

        File playlist = movies("s100e2", "s100e2.m3u8");
        try (Cursor c = row("s100e2")) {
            // A finished HLS download points local_url at the playlist copied into the movies
            // folder, with progress 100.
            assertEquals(playlist.getPath(), c.getString(c.getColumnIndex("local_url")));
            assertEquals(100, c.getInt(c.getColumnIndex("download_progress")));
        }
        assertArrayEquals(served("media/s100e2/800/index.m3u8"), Files.readAllBytes(playlist.toPath()));
        // Segments land beside the playlist in the same per-code folder.
        assertArrayEquals(served("media/s100e2/800/seg3.ts"),
                Files.readAllBytes(movies("s100e2", "seg3.ts").toPath()));
    }

    @Test
    public void listsDownloadsBySeriesAndDeletesOneThenAll() throws Exception {
        download("m200", 0, "m200");
        // The second call downloads two episodes of s100, then opens the viewer from the picker's
        // show_downloaded button.
        download("s100e1", 0, "s100e1", "s100e3").findViewById(R.id.show_downloaded).performClick();
        DownloadViewerActivity viewer = started(DownloadViewerActivity.class);
        final RecyclerView list = (RecyclerView) viewer.findViewById(R.id.rv_download);
        TestBackend.waitFor("two series", () -> list.findViewHolderForAdapterPosition(1) != null);

        // The two series can come in either order, so the s100 row is found by its code.
        int s100 = ((Series) item(list, 0)).getCode().equals("s100") ? 0 : 1;
        assertEquals(2, ((Series) item(list, s100)).getVideos().size());
        // Deleting a series row deletes all its episodes, so both go to status -1 and the folder
        // goes away.
        at(list, s100).findViewById(R.id.swipe_delete).performClick();
        TestBackend.waitFor("s100 deleted", () -> status("s100e1") == -1 && status("s100e3") == -1);
        assertEquals(1, list.getAdapter().getItemCount());
        assertFalse(movies("s100e1", "").exists());

        // The clear action asks first; its positive button deletes the remaining m200 download.
        shadowOf(viewer).clickMenuItem(R.id.action_clear);
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.waitFor("m200 deleted", () -> status("m200") == -1);
        assertFalse(movies("m200", "").exists());
        // With nothing left the viewer shows its notice view.
        assertTrue(viewer.findViewById(R.id.notice_view).isShown());
    }

    @Test
    public void listsTheEpisodesOfADownloadedSeriesPlaysOneAndDeletesAnother() throws Exception {
        download("s100e1", 0, "s100e1", "s100e2");
        DownloadViewerActivity.showDownloadViewer(mWelcome);
        final RecyclerView series = (RecyclerView) started(DownloadViewerActivity.class)
                .findViewById(R.id.rv_download);
        TestBackend.waitFor("the series", () -> series.findViewHolderForAdapterPosition(0) != null);
        // Opens the series row, which starts SeriesVideoActivity for its episodes.
        at(series, 0).findViewById(R.id.content).performClick();

        RecyclerView list = (RecyclerView) started(SeriesVideoActivity.class).findViewById(R.id.recycler_view);
        idle();
        assertEquals(2, list.getAdapter().getItemCount());
        at(list, 0).performClick();
        Intent play = shadowOf(mApp).getNextStartedActivity();
        assertEquals(LocalHlsPlayerActivity.class.getName(), play.getComponent().getClassName());
        // The player gets the Video under the com.valvorix.video.DATA extra; its code tells which
        // episode row 0 held.
        String first = ((Video) play.getParcelableExtra("com.valvorix.video.DATA")).getCode();

        at(list, 1).findViewById(R.id.delete).performClick();
        // The other episode is the one under row 1, deleted next, while the played one must stay
        // at status 4.
        String other = first.equals("s100e1") ? "s100e2" : "s100e1";
        TestBackend.waitFor("the episode deleted", () -> status(other) == -1);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(4, status(first));
    }

    @Test
    public void resumesAPausedMp4WithARangeAndDeletesAnotherDownload() throws Exception {
        // m200 is paused at 100000 bytes and m300 at 0, so both show as unfinished downloads.
        pausedMp4("m200", 100000);
        pausedMp4("m300", 0);
        DownloadingViewerActivity activity = Robolectric.buildActivity(DownloadingViewerActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        TestBackend.waitFor("two downloads", () -> list.findViewHolderForAdapterPosition(1) != null);

        // Clicks m200's row, whichever position it holds, to resume it.
        at(list, ((Video) item(list, 0)).getCode().equals("m200") ? 0 : 1).findViewById(R.id.content).performClick();
        // Waits for m200 to finish and leave the in-progress list, which then holds only m300.
        TestBackend.waitFor("the resumed download", () -> status("m200") == 4
                && list.getAdapter().getItemCount() == 1);
        // The whole file must equal the served one, so the 100000 bytes already on disk and the
        // resumed part join without gaps or repeats.
        assertArrayEquals(served(M200), Files.readAllBytes(movies("m200", "m200.mp4").toPath()));

        at(list, 0).findViewById(R.id.swipe_delete).performClick();
        TestBackend.waitFor("m300 deleted", () -> status("m300") == -1);
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(activity.findViewById(R.id.notice_view).isShown());
    }

    @Test
    public void summarisesActiveDownloadsAndOpensTheirList() throws Exception {
        pausedMp4("m200", 100000);
        DownloadViewerActivity.showDownloadViewer(mWelcome);
        final View folding = started(DownloadViewerActivity.class).findViewById(R.id.folding_downloads);
        TestBackend.waitFor("the summary row", () -> folding.isShown());
        assertEquals("1", ((TextView) folding.findViewById(R.id.count)).getText().toString());
        // 40 is the progress pausedMp4 computes for 100000 of 250000 bytes.
        assertEquals(40, ((ProgressBar) folding.findViewById(R.id.progress)).getProgress());

        folding.findViewById(R.id.content).performClick();
        idle();
        assertEquals(DownloadingViewerActivity.class.getName(),
                shadowOf(mApp).getNextStartedActivity().getComponent().getClassName());
        // Deleting from the summary row removes the download, and with none left the row hides.
        folding.findViewById(R.id.swipe_delete).performClick();
        TestBackend.waitFor("the download deleted", () -> status("m200") == -1);
        assertFalse(folding.isShown());
    }

    @Test
    public void showsTheOfflineCacheOnTheMePage() throws Exception {
        download("m200", 0, "m200");
        // mMain is the intent captured in setUp after login.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, mMain).setup().get();
        // Tab 4 holds the view with the latest offline cache.
        main.getTabHost().setCurrentTab(4);
        idle();
        View cache = main.findViewById(R.id.latest_offline_cache);
        final RecyclerView strip = (RecyclerView) cache.findViewById(R.id.recycler_view);
        TestBackend.waitFor("the cached video", () -> strip.findViewHolderForAdapterPosition(0) != null);

        at(strip, 0).performClick();
        Intent play = shadowOf(mApp).getNextStartedActivity();
        assertEquals("m200", ((Video) play.getParcelableExtra("com.valvorix.video.DATA")).getCode());
        // The title area opens the full download viewer.
        cache.findViewById(R.id.title_area).performClick();
        assertEquals(DownloadViewerActivity.class.getName(),
                shadowOf(mApp).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens the player of a downloaded video and waits for the path it plays. */
    private String play(String code, ActivityController<?>[] player) throws Exception {
        // Builds the Video from its stored row so the player sees local_url and mime as a finished
        // download left them.
        try (Cursor c = row(code)) {
            LocalHlsPlayerActivity.show(mWelcome, new Video.Builder().consumeCursor(c).build());
        }
        // The controller goes into player[0] so the caller can pause that player afterwards.
        player[0] = Robolectric.buildActivity(LocalHlsPlayerActivity.class,
                shadowOf(mApp).getNextStartedActivity()).setup();
        final VideoView video = (VideoView) player[0].get().findViewById(R.id.video_view);
        // Polls until the VideoView has been given a path, which is then returned.
        TestBackend.waitFor("playback", () -> shadowOf(video).getVideoPath() != null);
        return shadowOf(video).getVideoPath();
    }

    @Test
    public void playsADownloadedMp4FromItsFileAndHlsThroughTheLocalServer() throws Exception {
        download("m200", 0, "m200");
        download("s100e1", 0, "s100e1");
        ActivityController<?>[] player = new ActivityController<?>[1];
        // A downloaded mp4 plays straight from its file in the movies folder.
        assertEquals(movies("m200", "m200.mp4").getPath(), play("m200", player));
        // Pauses the first player before a second one opens.
        player[0].pause();

        String url = play("s100e1", player);
        try {
            assertEquals("http://127.0.0.1:8081/s100e1.m3u8", url);
            // The local server must return the same playlist and segment bytes as the backend's
            // 400 variant.
            assertArrayEquals(served("media/s100e1/400/index.m3u8"), readAll(new URL(url).openStream()));
            assertArrayEquals(served("media/s100e1/400/seg2.ts"),
                    readAll(new URL("http://127.0.0.1:8081/seg2.ts").openStream()));
        } finally {
            // In the finally block the pause runs even when an assertion above fails.
            player[0].pause();
        }
    }

    @Test
    public void aVideoWithoutItsFileShowsTheNotice() throws Exception {
        // A Video with only code and title has no local_url, so the player has no file to play.
        LocalHlsPlayerActivity.show(mWelcome, new Video.Builder().code("m200").title("m200").build());
        final Activity player = Robolectric.buildActivity(LocalHlsPlayerActivity.class,
                shadowOf(mApp).getNextStartedActivity()).setup().get();
        // Passes the notice view's isShown as the condition to wait for.
        TestBackend.waitFor("the notice", player.findViewById(R.id.notice_view)::isShown);
    }
}
