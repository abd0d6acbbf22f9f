/*
 * Builds a download summary from the Video content provider table inside a background Task started
 * by ThreadManager. It selects rows whose download_status is neither -1 nor 4 and lists status 2
 * first. It then fills the shared DownloadStats instance with the first row's progress, the row
 * count, one Video per row and the summed size. A null or empty cursor is reported through onFail
 * with ERROR_DATABASE_OPERATION.
 */
package com.valvorix.video.data.local;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import com.valvorix.video.background.Task;
import com.valvorix.video.background.ThreadManager;
import com.valvorix.video.data.contract.StatsDataSource;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.provider.ProviderContract;
import com.valvorix.video.vo.DownloadStats;
import com.valvorix.video.vo.Video;

import javax.inject.Inject;

public class StatsLocalDataSource implements StatsDataSource {

    private final Context mContext;

    @Inject
    public StatsLocalDataSource(Context context) {
        mContext = context;
    }

    @Override
    public void retrieveDownloadingSummary(TransactionCallback<DownloadStats> callback) {
        ThreadManager.startTask(new Task<DownloadStats>(callback) {
            @Override
            protected void doRun(TransactionCallback<DownloadStats> cb) {
                ContentResolver cr = mContext.getContentResolver();
                String selection = "download_status"
                        + " != ? and "
                        + "download_status" + " != ? ";
                // These two strings bind, in order, to the two placeholders in the selection.
                String[] selectionArgs = {Integer.toString(-1),
                        Integer.toString(4)};
                // Rows with status 2 map to 0 and all others to 1, so moveToFirst lands on a
                // status-2 row whenever one exists, and that row's progress is reported.
                String sortOrder =
                        "case when download_status = 2 then 0 else 1 end";
                Cursor c = cr.query(ProviderContract.Video.CONTENT_URI, null, selection,
                        selectionArgs, sortOrder);
                try {
                    if (c == null || c.getCount() == 0) {
                        cb.onFail(new com.valvorix.video.api.Error(
                                com.valvorix.video.api.Error.ERROR_DATABASE_OPERATION, null));
                    } else {
                        // The results go into the object returned by getInstance rather than a new
                        // one, and one video is added per row.
                        DownloadStats s = DownloadStats.getInstance();
                        c.moveToFirst();
                        s.setProgress(
                                c.getInt(c.getColumnIndex("download_progress")));
                        s.setCount(c.getCount());

                        // For example, three rows of size 100, 250 and 50 give count 3 and size
                        // 400.
                        long sumSize = 0;
                        // A do-while is used because the cursor already sits on the first row; a
                        // plain while on moveToNext would skip it.
                        do {
                            Video.Builder builder = new Video.Builder();
                            builder.consumeCursor(c);
                            sumSize += c.getLong(c.getColumnIndex("size"));
                            s.addVideo(builder.build());

                        } while (c.moveToNext());
                        s.setSize(sumSize);
                        cb.onSuccess(s);
                    }
                } finally {
                    if (c != null) {
                        c.close();
                    }
                }
            }

        });

    }
}
