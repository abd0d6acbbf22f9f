/*
 * Stores and reads downloaded-episode rows through the app's content provider, with each data
 * method doing its work on a background Task started by ThreadManager and reporting results
 * through a TransactionCallback. Inside every Task, the shared ContentResolver is fetched lazily,
 * ProviderContract.Video.CONTENT_URI is queried, inserted into or updated, and cursor rows are
 * turned into Video objects with Video.Builder.consumeCursor. Episodes are matched by their code
 * column when inserting and by their row id when updating or resetting. Deleting an episode
 * removes its files from disk but keeps its row, resetting it to default values.
 */
package com.valvorix.video.data.local;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.RemoteException;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.valvorix.video.background.Task;
import com.valvorix.video.background.ThreadManager;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.data.contract.VideoDetailsDataSource;
import com.valvorix.video.provider.ProviderContract;
import com.valvorix.video.util.FileUtils;
import com.valvorix.video.util.LogUtils;
import com.valvorix.video.vo.MediaRates;
import com.valvorix.video.vo.Video;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

/**
 * Implementation of {@link VideoDetailsDataSource}
 */

public class VideoDetailsLocalDataSource implements VideoDetailsDataSource {

    public static final String TAG = "VideoDetailsLocal";

    private final Context mContext;
    /**
     * Filled on the first getContentResolver() call and reused by every later Task.
     */
    private ContentResolver mContentResolver;

    @Inject
    public VideoDetailsLocalDataSource(Context context) {
        mContext = context;
    }

    @Override
    public void fetchVideoDetailsByCode(String videoCode, String userToken, boolean locally, TransactionCallback<List<Video>> callback) {
    }

    /**
     * Loads every stored row whose parent_code equals parentCode and always ends with onSuccess,
     * passing an empty list when the query finds nothing or yields no cursor.
     */
    @Override
    public void fetchDownloadableEpisodesByCode(final String parentCode, String userToken,
                                                TransactionCallback<List<Video>> c) {
        ThreadManager.startTask(new Task<List<Video>>(c) {
            @Override
            protected void doRun(TransactionCallback<List<Video>> callback) {
                ContentResolver cr = getContentResolver();
                String selection = "parent_code = ? ";
                String args[] = new String[]{parentCode};

                Cursor c = cr.query(ProviderContract.Video.CONTENT_URI, null, selection, args, null);
                List<Video> videos = new ArrayList<>();
                // A cursor with zero rows is skipped entirely, because moveToFirst() would fail
                // and the do/while body would otherwise read a row that is not there.
                if (c != null && c.getCount() != 0) {
                    c.moveToFirst();
                    do {
                        Video.Builder builder = new Video.Builder();
                        builder.consumeCursor(c);
                        videos.add(builder.build());
                    } while (c.moveToNext());
                }
                if (c != null) {
                    c.close();
                }
                callback.onSuccess(videos);
            }
        });
    }

    /**
     * Inserts only those videos whose code has no row yet, so existing rows are left exactly as
     * they are. All inserts go in one applyBatch call after the lookups finish. Because of that,
     * two entries with the same code in one list both see no row and both get inserted.
     */
    @Override
    public void updateEpisodes(final List<Video> videos, final TransactionCallback<Boolean> callback) {
        ThreadManager.startTask(new Task<Boolean>(callback) {
            @Override
            protected void doRun(TransactionCallback<Boolean> c) {
                // A null list is reported as a database-operation failure, and the provider is not
                // touched.
                if (videos == null) {
                    c.onFail(new com.valvorix.video.api.Error(
                            com.valvorix.video.api.Error.ERROR_DATABASE_OPERATION, null));
                } else {
                    final ContentResolver cr = getContentResolver();
                    ArrayList<ContentProviderOperation> operations = new ArrayList<>();
                    for (Video video : videos) {
                        int id = findVideoRowId(cr, video);
                        if (id == -1) {
                            ContentValues cv = video.asContentValues();
                            ContentProviderOperation operation = ContentProviderOperation
                                    .newInsert(ProviderContract.Video.CONTENT_URI)
                                    .withValues(cv)
                                    .build();
                            operations.add(operation);
                        }
                    }
                    try {
                        // The batch runs only after every lookup has finished. An empty operations
                        // list still goes through applyBatch and then reaches onSuccess(true).
                        cr.applyBatch("com.dabofun.video.tv_downloading.provider", operations);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        // Both exception types report the same ERROR_DATABASE_OPERATION and return
                        // early, so onSuccess is never reached after a failed batch.
                        c.onFail(new com.valvorix.video.api.Error(
                                com.valvorix.video.api.Error.ERROR_DATABASE_OPERATION, null));
                        return;
                    } catch (OperationApplicationException e) {
                        e.printStackTrace();
                        c.onFail(new com.valvorix.video.api.Error(
                                com.valvorix.video.api.Error.ERROR_DATABASE_OPERATION, null));
                        return;
                    }
                    c.onSuccess(true);
                }
            }
        });
    }

    /**
     * Returns the _ID of the first row whose code equals video.getCode(), or -1 when the query
     * returns no cursor or no matching row. The cursor is closed in both of the non-null cases.
     */
    private int findVideoRowId(ContentResolver cr, Video video) {
        String projects[] = {BaseColumns._ID, "code"};
        String selection = "code = ? ";
        String[] args = {video.getCode()};
        Cursor c = cr.query(ProviderContract.Video.CONTENT_URI, projects, selection, args, null);
        int id = -1;
        if (c != null) {
            if (c.moveToFirst()) {
                id = c.getInt(c.getColumnIndex(BaseColumns._ID));
            }
            c.close();
        }
        return id;
    }

    private ContentResolver getContentResolver() {
        if (mContentResolver == null) {
            mContentResolver = mContext.getContentResolver();
        }
        return mContentResolver;
    }

    /**
     * Overwrites the row at CONTENT_URI/<video.getId()> with all of the video's content values.
     * onSuccess(true) is called only when the provider reports at least one changed row.
     */
    @Override
    public void updateEpisodeById(final Video video, final TransactionCallback<Boolean> callback) {
        ThreadManager.startTask(new Task<Boolean>(callback) {
            @Override
            protected void doRun(TransactionCallback<Boolean> c) {
                ContentValues cv = video.asContentValues();
                final ContentResolver cr = getContentResolver();
                int rows = cr.update(ContentUris.withAppendedId(ProviderContract.Video.CONTENT_URI,
                        video.getId()), cv, null, null);
                if (rows > 0) {
                    c.onSuccess(true);
                }
            }
        });
    }

    /**
     * Deletes the episode's downloaded files and then resets its database row to
     * Video.defaultContentValues() instead of removing it. The Task gets a null callback, so no
     * result is reported to the caller.
     */
    @Override
    public void deleteEpisodeByCode(final Video video) {
        // Update episode instead of deleting
        ThreadManager.startTask(new Task<Video>(null) {
            @Override
            protected void doRun(TransactionCallback<Video> cb) {
                ContentResolver cr = getContentResolver();
                // Only videos with a non-empty local file path have anything removed from disk;
                // the row reset below runs in every case.
                if (!TextUtils.isEmpty(video.getLocalFilePath())) {
                    File file = new File(video.getLocalFilePath());
                    File parentDir = file.getParentFile();

                    // Clears the folder that holds the file first, and deletes the folder itself
                    // only when that succeeded. When clearing fails, a warning is logged and the
                    // folder is kept.
                    boolean result = FileUtils.deleteContents(parentDir);
                    if (!result) {
                        LogUtils.LOGW(TAG, "Failed to delete " + parentDir);
                    } else {
                        result &= parentDir.delete();
                    }
                }

                // Runs whether or not the file deletion worked, so the row is reset even when
                // files remain on disk.
                cr.update(ContentUris.withAppendedId(ProviderContract.Video.CONTENT_URI,
                                video.getId()),
                        video.defaultContentValues(),
                        null,
                        null);
            }
        });
    }

    /**
     * Picks the rows to return by download_status. The value -1 means every row whose status is
     * not -1. With reverse true, the result is every row that matches neither the given status nor
     * -1; for status 2 that is status != 2 and != -1. Otherwise only rows whose status equals the
     * given value are returned; for status 2 that is status = 2. The result always ends in
     * onSuccess, with an empty list when nothing matches.
     */
    @Override
    public void retrieveDownloads(final int downloadStatus, final boolean reverse, TransactionCallback<List<Video>> callback) {
        ThreadManager.startTask(new Task<List<Video>>(callback) {
            @Override
            protected void doRun(TransactionCallback<List<Video>> c) {
                ContentResolver cr = getContentResolver();

                String selection;
                String selectionArgs[];
                // This -1 check comes before reverse, so reverse has no effect when downloadStatus
                // is -1.
                if (downloadStatus == -1) {
                    selection = "download_status != ? ";
                    selectionArgs = new String[]{"-1"};
                } else if (reverse) {
                    selection = "download_status != ? "
                            + "and " + "download_status != ? ";
                    selectionArgs = new String[]{downloadStatus + "", "-1"};
                } else {
                    selection = "download_status =? ";
                    selectionArgs = new String[]{Integer.toString(downloadStatus)};
                }

                Cursor cursor = cr.query(ProviderContract.Video.CONTENT_URI,
                        null,
                        selection,
                        selectionArgs,
                        null);

                // Both a missing cursor and an empty cursor lead to onSuccess with a new empty
                // list, so callers never receive null.
                if (cursor == null || cursor.getCount() == 0) {
                    c.onSuccess(new ArrayList<Video>());
                    if (cursor != null) {
                        cursor.close();
                    }
                } else {
                    List<Video> videos = new ArrayList<>();
                    cursor.moveToFirst();
                    do {
                        Video.Builder builder = new Video.Builder();
                        builder.consumeCursor(cursor);
                        videos.add(builder.build());
                    } while (cursor.moveToNext());
                    cursor.close();

                    c.onSuccess(videos);
                }
            }
        });
    }

    @Override
    public void authVideoAccessibility(String mode, String videoId, String userToken,
                                       TransactionCallback<MediaRates> callback) {
    }

    @Override
    public void commitSwitchRateEvent(String newRate, String token, String code, String ticket,
                                      TransactionCallback<ResponseBody> callback) {

    }

    @Override
    public void commitStartPlayEvent(String token, String rCode, String code, String ticket,
                                     String bitrate, TransactionCallback<ResponseBody> callback) {

    }

    @Override
    public void commitStopPlayEvent(String duration, String token, String videoCode, String ticket,
                                    TransactionCallback<ResponseBody> callback) {

    }
}
