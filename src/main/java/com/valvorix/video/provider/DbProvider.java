/*
 * Exposes the app's SQLite tables through a ContentProvider. The database is opened through
 * AppDatabaseHelper on first use, and that one connection is reused by every operation. Each call
 * takes its table from the URI's first path segment via getTableName, which accepts only the five
 * contract tables. sUriMatcher is consulted only by delete and update, where a numeric trailing
 * segment turns the request into a single-row "_id = ?" operation. In update, whole-table URIs
 * must carry a selection and arguments. Only insert sends a change notification.
 */
package com.valvorix.video.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.valvorix.video.util.LogUtils;

public class DbProvider extends ContentProvider {

    /**
     * delete and update switch on these codes; a URI matching no pattern yields
     * UriMatcher.NO_MATCH, which no case handles, so the caller's selection is used as given.
     */
    private static final int CODE_TABLE_EPISODE_ALL = 1;
    private static final int CODE_TABLE_EPISODE_SINGLE = 2;
    private static final int CODE_TABLE_METADATA_ALL = 3;
    private static final int CODE_TABLE_METADATA_SINGLE = 4;
    private static final int CODE_TABLE_VIDEO_SINGLE = 5;
    private static final int CODE_TABLE_VIDEO_MULTIPLE = 6;
    private static final int CODE_TABLE_SUBTITLE_SINGLE = 7;
    private static final int CODE_TABLE_SUBTITLE_MULTIPLE = 8;

    /**
     * "#" matches only a numeric segment, so video/12 gives CODE_TABLE_VIDEO_SINGLE while
     * video/abc matches nothing yet still resolves to the video table. play_histories has no
     * pattern and always yields NO_MATCH.
     */
    private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        sUriMatcher.addURI(
                ProviderContract.AUTHORITY,
                "episodes",
                CODE_TABLE_EPISODE_ALL);
        sUriMatcher.addURI(
                ProviderContract.AUTHORITY,
                "episodes/#",
                CODE_TABLE_EPISODE_SINGLE);
        sUriMatcher.addURI(
                ProviderContract.AUTHORITY,
                "metadatas",
                CODE_TABLE_METADATA_ALL);
        sUriMatcher.addURI(
                ProviderContract.AUTHORITY,
                "metadatas/#",
                CODE_TABLE_METADATA_SINGLE);

        sUriMatcher.addURI(
                ProviderContract.AUTHORITY,
                "video",
                CODE_TABLE_VIDEO_MULTIPLE);
        sUriMatcher.addURI(
                ProviderContract.AUTHORITY,
                "video/#",
                CODE_TABLE_VIDEO_SINGLE);

        sUriMatcher.addURI(
                ProviderContract.AUTHORITY,
                "subtitles/#",
                CODE_TABLE_SUBTITLE_SINGLE);

        sUriMatcher.addURI(
                ProviderContract.AUTHORITY,
                "subtitles",
                CODE_TABLE_SUBTITLE_MULTIPLE);

    }

    private AppDatabaseHelper mOpenHelper;
    /**
     * Set by getWritableDb on first use and shared by query, insert, delete and update.
     */
    private SQLiteDatabase mDb;

    @Override
    public boolean onCreate() {
        mOpenHelper = new AppDatabaseHelper(getContext());
        // The database is not opened here; the helper creates or upgrades it only when
        // getWritableDb first asks.
        return true;
    }

    @Nullable
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        // sUriMatcher is not consulted here, so a trailing id in the URI does not filter rows;
        // only the caller's selection and sort order apply.
        SQLiteDatabase db = getWritableDb();
        String tableName = getTableName(uri);
        Cursor cursor = db.query(tableName, projection, selection, selectionArgs,
                null, null, sortOrder);
        return cursor;
    }

    /**
     * The first call may run onCreate or onUpgrade through the helper, so it can be slow and
     * throws if the database cannot be opened.
     */
    private SQLiteDatabase getWritableDb() {
        if (mDb != null) {
            return mDb;
        } else {
            mDb = mOpenHelper.getWritableDatabase();
            return mDb;
        }
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = getWritableDb();

        String tableName = getTableName(uri);
        long id = db.insert(tableName, null, values);
        // The id is appended even when insert returns -1, so a URI ending in -1 means nothing was
        // stored. Example: new video row 7 gives .../video/7.
        Uri resultUri = ContentUris.withAppendedId(uri, id);
        // Only a stored row triggers notifyChange, and the notification is for the row URI.
        if (id != -1) {
            getContext().getContentResolver().notifyChange(resultUri, null);
        }
        return resultUri;
    }

    private String getTableName(Uri uri) {
        // Only the first segment decides the table, so .../video and .../video/12 both resolve to
        // video; any other first segment throws IllegalArgumentException before any SQL runs.
        String table = uri.getPathSegments().get(0);
        if (ProviderContract.Video.TABLE.equals(table)
                || ProviderContract.Subtitles.TABLE.equals(table)
                || ProviderContract.PlayHistory.TABLE.equals(table)
                || ProviderContract.Episodes.TABLE.equals(table)
                || ProviderContract.Metadata.TABLE.equals(table)) {
            return table;
        }
        throw new IllegalArgumentException("Unknown URI " + uri);
    }

    @Override
    public int delete(Uri uri, String where, String[] selectArgs) {
        SQLiteDatabase db = getWritableDb();
        String tableName = getTableName(uri);

        String selection = where;
        String[] selectionArgs = selectArgs;
        // Single-row URIs replace the caller's selection with "_id = ?" and put the URI's id into
        // selectionArgs[0]. This overwrites the first element of a caller-supplied array.
        // Whole-table URIs, subtitle and play_histories URIs keep the caller's where.
        switch (sUriMatcher.match(uri)) {
            case CODE_TABLE_EPISODE_SINGLE:
                selection = ProviderContract.Episodes._ID + " = ? ";
                if (selectionArgs == null) {
                    selectionArgs = new String[1];
                }
                selectionArgs[0] = uri.getLastPathSegment();
                break;
            case CODE_TABLE_EPISODE_ALL:
                selection = where;
                break;
            case CODE_TABLE_METADATA_SINGLE:
                selection = ProviderContract.Metadata._ID + " = ? ";
                if (selectionArgs == null) {
                    selectionArgs = new String[1];
                }
                selectionArgs[0] = uri.getLastPathSegment();
                break;
            case CODE_TABLE_METADATA_ALL:
                selection = where;
                break;
            case CODE_TABLE_VIDEO_MULTIPLE:
                selection = where;
                break;
            case CODE_TABLE_VIDEO_SINGLE:
                selection = ProviderContract.Video._ID + " = ? ";
                if (selectionArgs == null) {
                    selectionArgs = new String[1];
                }
                selectionArgs[0] = uri.getLastPathSegment();
                break;
        }

        return db.delete(tableName, selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        SQLiteDatabase db = getWritableDb();
        String tableName = getTableName(uri);

        String[] selectionArgs = args;

        switch (sUriMatcher.match(uri)) {
            case CODE_TABLE_EPISODE_SINGLE:
                selection = ProviderContract.Episodes._ID + " = ? ";
                if (selectionArgs == null) {
                    selectionArgs = new String[1];
                }
                selectionArgs[0] = uri.getLastPathSegment();
                break;
            case CODE_TABLE_EPISODE_ALL:
                // -1 is returned without running SQL, unlike 0, which means the update ran but
                // matched no rows.
                if (TextUtils.isEmpty(selection) || (selectionArgs == null || selectionArgs.length == 0)) {
                    return -1;
                }
                break;
            case CODE_TABLE_METADATA_SINGLE:
                selection = ProviderContract.Metadata._ID + " = ? ";
                if (selectionArgs == null) {
                    selectionArgs = new String[1];
                }
                selectionArgs[0] = uri.getLastPathSegment();
                break;
            case CODE_TABLE_METADATA_ALL:
                if (TextUtils.isEmpty(selection) || (selectionArgs == null || selectionArgs.length == 0)) {
                    return -1;
                }
                break;
            case CODE_TABLE_VIDEO_MULTIPLE:
                if (TextUtils.isEmpty(selection) || (selectionArgs == null || selectionArgs.length == 0)) {
                    return -1;
                }
                break;
            case CODE_TABLE_VIDEO_SINGLE:
                // Example: video/12 with null args ends as selection "_id = ? " with args {"12"}.
                selection = ProviderContract.Video._ID + " = ? ";
                if (selectionArgs == null) {
                    selectionArgs = new String[1];
                }
                selectionArgs[0] = uri.getLastPathSegment();
                break;

            case CODE_TABLE_SUBTITLE_SINGLE:
                selection = ProviderContract.Subtitles._ID + " = ?";
                if (selectionArgs == null) {
                    selectionArgs = new String[1];
                }
                selectionArgs[0] = uri.getLastPathSegment();
                break;
            case CODE_TABLE_SUBTITLE_MULTIPLE:
                if (TextUtils.isEmpty(selection) || (selectionArgs == null || selectionArgs.length == 0)) {
                    return -1;
                }
                break;
        }
        int rows = db.update(tableName, values, selection, selectionArgs);
        LogUtils.LOGI(getClass().getSimpleName(), " update rows is " + rows);
        return rows;
    }
}
