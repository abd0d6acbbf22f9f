/*
 * Drives PipelineService directly and records every state change it reports, so the sequence of
 * statuses can be asserted. Each test starts the service with a start command on a WiFi connection
 * and registers a ResultReceiver that records each report as "code result:status". The receiver
 * also fires a one-shot action for a code when that task reports status 2 at exactly 25 %
 * progress, which is how a pause or delete lands in the middle of a running download. The task,
 * status, network and file helpers come from DownloadJobsTest. The tests expect status 3 after a
 * pause, 4 once downloaded, 5 on failure and -1 after a delete.
 */
package com.valvorix.video.background;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.valvorix.video.TestBackend;
import com.valvorix.video.vo.Video;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.valvorix.video.module.download.DownloadJobsTest.movies;
import static com.valvorix.video.module.download.DownloadJobsTest.network;
import static com.valvorix.video.module.download.DownloadJobsTest.pausedMp4;
import static com.valvorix.video.module.download.DownloadJobsTest.served;
import static com.valvorix.video.module.download.DownloadJobsTest.status;
import static com.valvorix.video.module.download.DownloadJobsTest.task;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The download engine's status rules: a running download paused and resumed, and the status a
 * task ends in after a delete, with the file already whole, or on a mobile connection. The service
 * is started as the system would; its results are recorded as "result:status" on its own thread,
 * where the user's pause or delete is made once a task reports 25 %.
 */
@RunWith(RobolectricTestRunner.class)
public class PipelineServiceTest {
    private ServiceController<PipelineService> mController;
    private PipelineService mService;
    /**
     * Filled from whichever thread sends the result, so every access synchronizes on the list
     * itself.
     */
    private final List<String> mResults = new ArrayList<>();
    /**
     * Keyed by task code; the action is removed when it runs, so it fires at most once per test.
     */
    private final Map<String, Runnable> mAtQuarter = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        TestBackend.server();
        network(ConnectivityManager.TYPE_WIFI);
        // startCommand is needed so that isStoppedBySelf can later tell that the service stopped
        // itself once its work ran out.
        mController = Robolectric.buildService(PipelineService.class,
                new Intent(RuntimeEnvironment.getApplication(), PipelineService.class)).create().startCommand(0, 1);
        mService = mController.get();
        // With a null handler, ResultReceiver delivers each result on the sending thread, so both
        // the recording and the quarter-progress action run on the service's worker.
        mService.registerResultReceiver(new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                Video v = resultData.getParcelable(PipelineService.EXTRA_DATA_NEW_STATE);
                synchronized (mResults) {
                    mResults.add(v.getCode() + " " + resultCode + ":" + v.getDownloadStatus());
                }
                // Only a running report (status 2) at progress 25 triggers the action. For
                // example, "s100e3" at 25 % runs its pause, and any later 25 % report finds no
                // entry.
                if (v.getDownloadStatus() == 2 && v.getDownloadProgress() == 25 && mAtQuarter.containsKey(v.getCode())) {
                    mAtQuarter.remove(v.getCode()).run();
                }
            }
        });
    }

    @After
    public void tearDown() {
        // Destroys the service after each test so that setUp builds a fresh one with a new
        // receiver.
        mController.destroy();
    }

    /**
     * The results of a code, repeats dropped, and those of status 1: a queued task is sent as it
     * is, and its worker may already have moved it on.
     */
    private List<String> results(String code) {
        // Trace: reports "s100e3 1:1", "s100e3 4:2", "s100e3 4:2", "s100e3 4:3" give ["4:2",
        // "4:3"]. The ":1" report is dropped and the repeated "4:2" is collapsed.
        List<String> list = new ArrayList<>();
        synchronized (mResults) {
            for (String r : mResults) {
                String result = r.substring(r.indexOf(' ') + 1);
                // Matching on the code plus a space keeps one code's results from taking in
                // another code that starts with the same characters.
                if (r.startsWith(code + " ") && !result.endsWith(":1")
                        && (list.isEmpty() || !result.equals(list.get(list.size() - 1)))) {
                    list.add(result);
                }
            }
        }
        return list;
    }

    @Test
    public void aRunningHlsDownloadPausesAndResumesAtTheFirstMissingSegment() throws Exception {
        final Video episode = task("s100e3", "media/s100e3/400/index.m3u8", 1, 0, null);
        // At 25 % the same call used to resume is applied to the running task, which pauses it.
        mAtQuarter.put("s100e3", () -> mService.handleDownloadOperating(episode));
        mService.enqueueEpisodeDownload(episode);
        // The service stops itself once the paused task leaves it idle, so this is the signal that
        // the pause has finished.
        TestBackend.waitFor("the pause", () -> shadowOf(mService).isStoppedBySelf());
        assertEquals(3, status("s100e3"));
        File seg0 = movies("s100e3", "seg0.ts");
        assertFalse(movies("s100e3", "seg1.ts").exists());

        // Backdating seg0 by a minute makes any rewrite on resume visible as a changed timestamp,
        // which the assertion below rules out.
        seg0.setLastModified(seg0.lastModified() - 60000);
        long modified = seg0.lastModified();
        mService.handleDownloadOperating(episode);
        TestBackend.waitFor("the download", () -> status("s100e3") == 4);
        // The expected trace is: running, paused, running again, then result code 1 with status 4
        // once the whole playlist is stored.
        assertEquals(Arrays.asList("4:2", "4:3", "4:2", "1:4"), results("s100e3"));
        assertEquals(modified, seg0.lastModified());
        // The playlist is saved under the task code with an .m3u8 extension and must match the
        // served bytes, as must the last segment.
        assertArrayEquals(served("media/s100e3/400/index.m3u8"),
                Files.readAllBytes(movies("s100e3", "s100e3.m3u8").toPath()));
        assertArrayEquals(served("media/s100e3/400/seg3.ts"),
                Files.readAllBytes(movies("s100e3", "seg3.ts").toPath()));
    }

    @Test
    public void statusAfterADeleteAWholeFileAndAMobileConnection() throws Exception {
        // The user deletes the running download; the one waiting behind it then runs.
        final Video running = task("s100e4", "media/s100e4/400/index.m3u8", 1, 0, null);
        // At 25 % the running task is deleted instead of paused.
        mAtQuarter.put("s100e4", () -> mService.deleteTaskAndRelatedFile(running));
        mService.enqueueEpisodeDownload(running);
        // Enqueued while s100e4 is running, so it waits and only runs after the delete frees the
        // worker.
        mService.enqueueEpisodeDownload(task("m300", "media/m300/300/index.m3u8", 1, 0, null));
        TestBackend.waitFor("the waiting download", () -> status("m300") == 4);
        // The deleted task reports running, then result code 5 with status 2, and ends with status
        // -1.
        assertEquals(Arrays.asList("4:2", "5:2", "4:-1"), results("s100e4"));
        assertEquals(-1, status("s100e4"));

        // Resuming an mp4 that is already whole gets 416, which counts as downloaded.
        mService.handleDownloadOperating(pausedMp4("m200", 250000));
        TestBackend.waitFor("the whole file", () -> status("m200") == 4);
        assertEquals(250000, movies("m200", "m200.mp4").length());

        // A mobile connection stops downloads.
        network(ConnectivityManager.TYPE_MOBILE);
        mService.enqueueEpisodeDownload(task("s100e1", "media/s100e1/400/index.m3u8", 1, 0, null));
        TestBackend.waitFor("the failure", () -> status("s100e1") == 5);
        assertTrue(results("s100e1").contains("3:5"));
    }

    @Test
    public void aFileTheServerDoesNotHaveFailsInsteadOfCompleting() throws Exception {
        // The server has no file at this path, so the task must end in status 5 rather than 4
        // after the service stops itself.
        mService.enqueueEpisodeDownload(task("m404", "media/m404/500.mp4", 1, 0, null));
        TestBackend.waitFor("the failure", () -> shadowOf(mService).isStoppedBySelf());
        assertEquals(5, status("m404"));
    }
}
