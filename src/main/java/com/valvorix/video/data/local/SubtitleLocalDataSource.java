/*
 * Keeps per-video subtitle settings in the Subtitles content provider table, keyed by the code
 * column and accessed through the Context's ContentResolver. Each storage operation runs inside a
 * Task started by ThreadManager, so the method returns before the provider is touched.
 * saveSubtitle inserts a row only when none exists for the code, updateSubtitleSetting changes
 * existing rows, and fetchSubtitleSetting reads the first matching row back through the caller's
 * callback. The two fetch methods for available subtitles and subtitle files have empty bodies and
 * never call their callbacks.
 */
package com.valvorix.video.data.local;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.valvorix.video.background.Task;
import com.valvorix.video.background.ThreadManager;
import com.valvorix.video.data.contract.SubtitleDataSource;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.provider.ProviderContract;
import com.valvorix.video.util.LogUtils;
import com.valvorix.video.vo.Subtitle;

import javax.inject.Inject;

public class SubtitleLocalDataSource implements SubtitleDataSource.Local {

    /**
     * Used only to obtain the ContentResolver inside the tasks.
     */
    private final Context mContext;

    @Inject
    public SubtitleLocalDataSource(Context context) {
        mContext = context;
    }

    @Override
    public void fetchAvailableSubtitles(String code, String userToken, TransactionCallback<Subtitle> callback) {

    }

    @Override
    public void fetchSubtitleFile(String videoCode, String url, TransactionCallback<String> callback) {

    }

    @Override
    public void saveSubtitle(final Subtitle.LocalCache localCache) {
        // Task gets a null callback, so the caller learns neither whether a row was inserted nor
        // whether one already existed.
        Task<Boolean> task = new Task<Boolean>(null) {
            @Override
            protected void doRun(TransactionCallback<Boolean> cb) {
                ContentResolver cr = mContext.getContentResolver();
                String selection = "code =? ";
                String[] selectionArgs = {localCache.code};
                // The query only checks whether a row exists, so only the code column is
                // requested.
                String[] projection = {"code"};
                final Cursor queryC = cr.query(
                        ProviderContract.Subtitles.CONTENT_URI, projection, selection, selectionArgs,
                        null);
                try {
                    // insert only when no record for this video exists yet
                    if (queryC == null || queryC.getCount() == 0) {
                        // An existing row for this code is left unchanged; later changes must go
                        // through updateSubtitleSetting.
                        cr.insert(ProviderContract.Subtitles.CONTENT_URI,
                                localCache.toContentValues());
                    }
                } finally {
                    // The cursor is closed whether or not the insert runs or throws.
                    if (queryC != null) {
                        queryC.close();
                    }
                }
            }
        };
        ThreadManager.startTask(task);
    }

    @Override
    public void updateSubtitleSetting(final ContentValues cv, final String videoCode) {
        // Runs with a null Task callback, so the update result is not reported to the caller.
        Task<Object> task = new Task<Object>(null) {
            @Override
            protected void doRun(TransactionCallback<Object> cb) {
                ContentResolver contentResolver = mContext.getContentResolver();
                String where = "code = ? ";
                String[] selectionArgs = {videoCode};
                // The affected-row count is only logged. Zero means saveSubtitle has not yet
                // stored a row for this code.
                long rows = contentResolver.update(ProviderContract.Subtitles.CONTENT_URI, cv,
                        where, selectionArgs);
                LogUtils.LOGD(SubtitleLocalDataSource.class.getSimpleName(),
                        "update rows " + rows);
            }
        };
        ThreadManager.startTask(task);
    }

    @Override
    public void fetchSubtitleSetting(final String videoCode, final TransactionCallback<Subtitle.LocalCache> callback) {
        // Task gets null; the caller's callback is captured and called directly from doRun.
        Task<Subtitle.LocalCache> task = new Task<Subtitle.LocalCache>(null) {
            @Override
            protected void doRun(TransactionCallback<Subtitle.LocalCache> cb) {
                ContentResolver cr = mContext.getContentResolver();
                String selection = "code = ? ";
                String[] selectionArgs = {videoCode};
                final Cursor c = cr.query(ProviderContract.Subtitles.CONTENT_URI, null,
                        selection, selectionArgs, null);
                try {
                    // Unlike the play-history lookup, a missing record counts as failure and
                    // produces onFail with ERROR_DATABASE_OPERATION instead of a default object.
                    if (c == null || c.getCount() == 0) {
                        callback.onFail(new com.valvorix.video.api.Error(
                                com.valvorix.video.api.Error.ERROR_DATABASE_OPERATION, null));
                    } else {
                        // Only the first matching row is turned into a LocalCache, even if several
                        // share the code.
                        c.moveToFirst();
                        Subtitle.LocalCache localCache = new Subtitle.LocalCache(c);
                        callback.onSuccess(localCache);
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
}
