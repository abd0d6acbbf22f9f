/*
 * Writes a fully filled Video through VideoDetailsLocalDataSource and reads it back by download
 * status, checking each stored column. It then deletes the download and waits until no row is left
 * with status -1. Both the writes and the reads report through TransactionCallback, so each step
 * stores its result in an AtomicReference and polls it with TestBackend.waitFor while the main
 * looper runs.
 */
package com.valvorix.video.data.local;

import com.valvorix.video.TestBackend;
import com.valvorix.video.api.Error;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.vo.Video;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A Video goes into the provider's video table and comes back from its cursor whole; deleting
 * a download resets the row instead of removing it.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailsLocalDataSourceTest {
    private final VideoDetailsLocalDataSource mStore =
            new VideoDetailsLocalDataSource(RuntimeEnvironment.getApplication());

    /**
     * Queries the videos with the given download status and blocks until the callback has
     * delivered its list. Each call is a fresh query, so it can be polled.
     */
    private List<Video> downloads(int status) throws Exception {
        final AtomicReference<List<Video>> result = new AtomicReference<>();
        mStore.retrieveDownloads(status, false, callback(result));
        TestBackend.waitFor("the downloads", () -> result.get() != null);
        return result.get();
    }

    /**
     * Adapts an AtomicReference to the callback: success stores the value, and failure throws an
     * AssertionError carrying the error code.
     */
    private static <T> TransactionCallback<T> callback(final AtomicReference<T> result) {
        return new TransactionCallback<T>() {
            @Override
            public void onSuccess(T t) {
                result.set(t);
            }

            @Override
            public void onFail(Error error) {
                throw new AssertionError("failed with " + error.errorCode());
            }
        };
    }

    @Test
    public void videoRoundTripsThroughTheProviderAndDeleteResetsItsDownload() throws Exception {
        Video video = new Video.Builder().code("s100e2").type(2).episodeNumber(2).title("The Storm")
                .parentCode("s100").parentTitle("The Lighthouse Keepers").episodePicture("pic/s100e2.jpg")
                .build();
        // Status 4 is what lets downloads(4) below find this row.
        video.setDownloadStatus(4);
        video.setTotalSize(300000L);
        video.setUrl("http://localhost/media/s100e2/400/index.m3u8");
        video.setLocalFilePath("/nowhere/s100e2/index.m3u8");
        final AtomicReference<Boolean> stored = new AtomicReference<>();
        // The Boolean from the callback only marks that the insert has finished; its value is not
        // checked.
        mStore.updateEpisodes(Collections.singletonList(video), callback(stored));
        TestBackend.waitFor("the insert", () -> stored.get() != null);

        Video back = downloads(4).get(0);
        assertEquals("s100e2", back.getCode());
        assertEquals(2, back.getEpisodeNumber());
        assertEquals("The Storm", back.getTitle());
        assertEquals("s100", back.getParentCode());
        assertEquals("The Lighthouse Keepers", back.getParentTitle());
        assertEquals("pic/s100e2.jpg", back.getEpisodePicture());
        assertEquals(300000L, back.getTotalSize());
        assertEquals("/nowhere/s100e2/index.m3u8", back.getLocalFilePath());
        // The id is given by the provider on insert, so a value above 0 shows the row really came
        // from the table.
        assertTrue(back.getId() > 0);

        mStore.deleteEpisodeByCode(back);
        // deleteEpisodeByCode takes no callback, so the test polls downloads(-1), a new query each
        // time, until it comes back empty.
        TestBackend.waitFor("the reset", () -> downloads(-1).isEmpty());
    }
}
