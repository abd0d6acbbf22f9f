package com.valvorix.video.data.local;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.valvorix.video.background.Task;
import com.valvorix.video.background.ThreadManager;
import com.valvorix.video.data.contract.MainThreadCallback;
import com.valvorix.video.data.contract.PlayHistoryDataSource;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.provider.ProviderContract;
import com.valvorix.video.util.LogUtils;
import com.valvorix.video.vo.PlayHistory;

import javax.inject.Inject;

/**
 * Stores one playback record per video in the PlayHistory content provider table, keyed by the
 * code column and accessed through the Context's ContentResolver. Each operation wraps its
 * provider call in a Task started by ThreadManager.startTask, so the method returns at once and
 * all work happens inside doRun. The write operations give Task a null callback and report nothing
 * back. Only fetchPlayHistory and fetchTotalPlayTime deliver data. savePlayHistory inserts a row
 * only for a code that has none, and updatePlayHistory changes existing rows, so an update issued
 * before any save affects zero rows.
 */
public class PlayHistoryLocalDataSource implements PlayHistoryDataSource {

    /**
     * Used only to obtain the ContentResolver inside each task.
     */
    private final Context mContext;

    @Inject
    public PlayHistoryLocalDataSource(Context context) {
        mContext = context;
    }

    @Override
    public void updatePlayHistory(final String videoCode, final ContentValues cv) {
        // The null Task callback means this method gives its caller no completion or failure
        // signal.
        Task<Boolean> task = new Task<Boolean>(null) {
            @Override
            protected void doRun(TransactionCallback<Boolean> cb) {
                ContentResolver contentResolver = mContext.getContentResolver();
                String where = "code = ? ";
                String[] selectionArgs = {videoCode};
                // The row count is only logged. Zero means no record exists yet for this code.
                long rows = contentResolver.update(ProviderContract.PlayHistory.CONTENT_URI, cv,
                        where, selectionArgs);
                LogUtils.LOGD(PlayHistoryLocalDataSource.class.getSimpleName(),
                        "update rows " + rows);
            }
        };
        ThreadManager.startTask(task);
    }

    @Override
    public void savePlayHistory(final PlayHistory playHistory) {
        Task<Object> task = new Task<Object>(null) {
            @Override
            protected void doRun(TransactionCallback<Object> cb) {
                ContentResolver cr = mContext.getContentResolver();
                String selection = "code =? ";
                String[] selectionArgs = {playHistory.code};
                String[] projection = {"code"};
                // The query only tests whether a row exists, so it asks for just the code column.
                final Cursor queryC = cr.query(
                        ProviderContract.PlayHistory.CONTENT_URI, projection, selection,
                        selectionArgs, null);
                try {
                    // insert only when no record for this video exists yet
                    if (queryC == null || queryC.getCount() == 0) {
                        Uri uri = cr.insert(ProviderContract.PlayHistory.CONTENT_URI,
                                playHistory.toContentValues());
                        LogUtils.LOGD(PlayHistoryLocalDataSource.class.getSimpleName(),
                                "insert history record " + uri.toString());
                    }
                } finally {
                    // Closes the cursor on every path, including when the insert or logging
                    // throws.
                    if (queryC != null) {
                        queryC.close();
                    }
                }
            }
        };
        ThreadManager.startTask(task);
    }

    @Override
    public void fetchPlayHistory(final String videoCode, final MainThreadCallback<PlayHistory> callback) {
        // The caller's MainThreadCallback is called directly from doRun rather than passed to
        // Task, which receives null.
        Task<Object> task = new Task<Object>(null) {
            @SuppressWarnings("ConstantConditions")
            @Override
            protected void doRun(TransactionCallback<Object> cb) {
                ContentResolver cr = mContext.getContentResolver();
                String selection = "code = ? ";
                String[] selectionArgs = {videoCode};
                final Cursor c = cr.query(ProviderContract.PlayHistory.CONTENT_URI, null,
                        selection, selectionArgs, null);
                try {
                    // A missing record is not a failure: a default PlayHistory is delivered
                    // instead, so both branches report through onSuccess.
                    if (c == null || c.getCount() == 0) {
                        // no record found.
                        PlayHistory ph = new PlayHistory();
                        callback.onSuccess(ph);
                    } else {
                        // When several rows share the code, only the first is read.
                        c.moveToFirst();
                        PlayHistory ph = new PlayHistory(c);
                        callback.onSuccess(ph);
                    }
                } finally {
                    if (c != null) {
                        c.close();
                    }
                }

            }
        };
        ThreadManager.startTask(task);
    }

    @Override
    public void removePlayHistory(final String videoCode) {
        Task<Object> task = new Task<Object>(null) {
            @Override
            protected void doRun(TransactionCallback<Object> cb) {
                ContentResolver cr = mContext.getContentResolver();
                String where = "code = ? ";
                LogUtils.LOGD(PlayHistoryLocalDataSource.class.getSimpleName(),
                        "video code " + videoCode);
                String[] selectArgs = {videoCode};
                // Removes every row matching the code. The number deleted is not reported.
                cr.delete(ProviderContract.PlayHistory.CONTENT_URI,
                        where, selectArgs);
            }
        };
        ThreadManager.startTask(task);
    }

    @Override
    public void fetchTotalPlayTime(TransactionCallback<String> callback) {
        // Unlike the other operations, the caller's callback is passed to Task, and doRun reports
        // through cb.
        ThreadManager.startTask(new Task<String>(callback) {
            @Override
            protected void doRun(TransactionCallback<String> cb) {
                ContentResolver cr = mContext.getContentResolver();
                // This SQL aggregate yields one row whose column 0 holds the total. For example,
                // positions 120 and 300 give 420, which is delivered as "420".
                String[] projection = {"sum(play_position)"};
                Cursor c = cr.query(ProviderContract.PlayHistory.CONTENT_URI, projection,
                        null, null, null);
                try {
                    // If the cursor is null or empty, cb is never called, so the caller gets
                    // neither success nor failure.
                    if (c != null && c.getCount() > 0) {
                        c.moveToFirst();
                        cb.onSuccess(Integer.toString(c.getInt(0)));
                        LogUtils.LOGD(PlayHistoryLocalDataSource.class.getSimpleName(),
                                "total time " + c.getInt(0));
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
