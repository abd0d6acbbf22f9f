/*
 * Creates and upgrades the SQLite database behind the video provider. A fresh install gets the
 * video, subtitles and play_histories tables at version 5 from onCreate. An older database is
 * brought forward by onUpgrade, whose step out of version 1 copies the joined episodes and
 * metadatas rows into the new video table through moveDataToNewTable and buildContentValues.
 * onOpen switches on foreign key enforcement for each writable connection.
 */
package com.valvorix.video.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valvorix.video.provider.ProviderContract.Episodes;
import com.valvorix.video.provider.ProviderContract.Metadata;
import com.valvorix.video.provider.ProviderContract.PlayHistory;
import com.valvorix.video.provider.ProviderContract.Subtitles;
import com.valvorix.video.provider.ProviderContract.Video;

public final class AppDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Changing this name opens a different, empty database file instead of upgrading the existing
     * one.
     */
    private static final String DATABASE_NAME = "watchme";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade with the stored and new versions, so each
     * bump needs a matching oldVersion branch there, and onCreate must build the newest schema
     * itself.
     */
    private static final int DATABASE_VERSION = 5;

    /**
     * Schema of the parent table referenced by episodes.metadata_id; the version 1 migration joins
     * against it.
     */
    private static final String SQL_CREATE_METADATA = "create table "
            + Metadata.TABLE + " ( "
            + Metadata._ID + " integer primary key autoincrement, "
            + Metadata.CODE + " text, "
            + Metadata.TYPE + " text,"
            + Metadata.LATEST_EPISODE + " integer, "
            + Metadata.TITLE + " text, "
            + Metadata.EPISODES + " integer, "
            + Metadata.SUMMARY + " text, "
            + Metadata.GENRE + " text, "
            + Metadata.DURATION + " text, "
            + Metadata.RATING + " text, "
            + Metadata.DIRECTOR + " text,"
            + Metadata.CAST + " text,"
            + Metadata.REGION + " text,"
            + Metadata.RELEASE_DATE + " text,"
            + Metadata.LANGUAGE + " text); ";

    /**
     * On a repeated code, the unique constraint with on conflict replace deletes the old row and
     * stores the new one rather than failing.
     */
    private static final String SQL_CREATE_EPISODE = "create table "
            + Episodes.TABLE + " ("
            + Episodes._ID + " integer primary key autoincrement , "
            + Episodes.CODE + " text unique on conflict replace, "
            + Episodes.TITLE + " text, "
            + Episodes.TYPE + " text, "
            + Episodes.EPISODE_NUMBER + " text, "
            + Episodes.DOWNLOAD_STATUS + " integer, "
            + Episodes.DOWNLOAD_PROGRESS + " integer, "
            + Episodes.SIZE + " integer,"
            + Episodes.DATA_1 + " text, "
            + Episodes.M3U8_URL + " text, "
            + Episodes.EPISODE_POSTER + " text, "
            + Episodes.METADATA_ID + " integer, "
            + "foreign key (" + Episodes.METADATA_ID + ")"
            + " REFERENCES " + Metadata.TABLE + "(" + Metadata._ID + ") "
            + ");";

    /**
     * This already contains the mime column, so the upgrade from version 1 must not also run the
     * ALTER that adds it.
     */
    private static final String SQL_CREATE_VIDEO = "create table " + Video.TABLE + " ( "
            + Video._ID + " integer primary key autoincrement, "
            + Video.CODE + " text, "
            + Video.TYPE + " integer, "
            + Video.EPISODE_NUMBER + " integer,"
            + Video.STATUS + " integer,"
            + Video.TAG + " integer,"
            + Video.EPISODES + " integer,"
            + Video.IMDB + " text,"
            + Video.TITLE + " text,"
            + Video.SUMMARY + " text,"
            + Video.GENRE + " text,"
            + Video.DURATION + " text,"
            + Video.RATING + " text,"
            + Video.DIRECTOR + " text,"
            + Video.CAST + " text,"
            + Video.REGION + " text,"
            + Video.RELEASE_DATE + " text,"
            + Video.LANGUAGE + " text,"
            + Video.VIDEO_PICTURE + " text,"
            + Video.PARENT_CODE + " text,"
            + Video.PARENT_TITLE + " text,"
            + Video.PARENT_PICTURE + " text,"
            + Video.DOWNLOAD_STATUS + " integer,"
            + Video.DOWNLOAD_PROGRESS + " integer,"
            + Video.SIZE + " integer,"
            + Video.LOCAL_URL + " text,"
            + Video.URL + " text, "
            + Video.MIME_TYPE + " text" +
            ");";

    /**
     * "if not exists" lets onUpgrade run this from any older version without failing when the
     * table is already present.
     */
    public static final String SQL_CREATE_SUBTITLES = "create table if not exists " + Subtitles.TABLE + " ( "
            + Subtitles._ID + " integer primary key autoincrement, "
            + Subtitles.CODE + " text, "
            + Subtitles.ON + " integer, "
            + Subtitles.POSITION + " integer, "
            + Subtitles.LANGUAGE_CODE + " text, "
            + Subtitles.TIMELINE_OFFSET + " integer, "
            + Subtitles.PATH + " text "
            + "); ";

    public static final String SQL_CREATE_PLAY_HISTORY = "create table if not exists " + PlayHistory.TABLE + " ( "
            + PlayHistory._ID + " integer primary key autoincrement, "
            + PlayHistory.CODE + " text, "
            + PlayHistory.PLAY_POSITION + " integer, "
            + PlayHistory.RATE + " text"
            + "); ";

    public AppDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // SQLite starts every connection with foreign keys off, so enforcement is switched on at
        // each open; read-only opens skip it.
        if (!db.isReadOnly()) {
            db.execSQL("PRAGMA foreign_keys=ON; ");
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A new install never passes through onUpgrade, so any table a later version step adds
        // must also be created here.
        db.execSQL(SQL_CREATE_VIDEO);
        db.execSQL(SQL_CREATE_SUBTITLES);
        db.execSQL(SQL_CREATE_PLAY_HISTORY);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // The else-if skips the mime ALTER after video was just created with mime, which would
        // fail as a duplicate column. Example: 1 to 5 creates video, copies data, then creates
        // subtitles and play_histories; 2 to 5 adds mime, then creates the same two tables.
        if (oldVersion <= 1 && newVersion > 1) {
            db.execSQL(SQL_CREATE_VIDEO);
            moveDataToNewTable(db);
        } else if (oldVersion <= 2 && newVersion > 2) {
            db.execSQL("ALTER TABLE " + Video.TABLE + " ADD COLUMN " + Video.MIME_TYPE + " TEXT ");
        }
        // These are plain ifs, so every version below 4 also receives the later tables; 4 to 5
        // only creates play_histories.
        if (oldVersion <= 3 && newVersion > 3) {
            db.execSQL(SQL_CREATE_SUBTITLES);
        }
        if (oldVersion <= 4 && newVersion > 4) {
            db.execSQL(SQL_CREATE_PLAY_HISTORY);
        }
    }

    // Copies the joined rows of the old episodes/metadatas tables into the video table.
    private void moveDataToNewTable(SQLiteDatabase db) {

        // Both tables have code and title, so those values are selected first under the e_ and m_
        // aliases before *. The left join keeps episodes without a matching metadata row, whose
        // m_code and m_title come back null.
        StringBuilder sqlBuilder = new StringBuilder();
        sqlBuilder.append("select e.")
                .append(Episodes.CODE)
                .append(" as ").append(Episodes.ALIAS_CODE).append(", ")
                .append("e.").append(Episodes.TITLE)
                .append(" as ").append(Episodes.ALIAS_TITLE).append(", ")
                .append("m.").append(Metadata.CODE)
                .append(" as ").append(Metadata.ALIAS_CODE).append(", ")
                .append("m.").append(Metadata.TITLE)
                .append(" as ").append(Metadata.ALIAS_TITLE).append(", ")
                .append(" * from ").append(Episodes.TABLE).append(" e ")
                .append(" left join ").append(Metadata.TABLE).append(" m ")
                .append(" on m._ID = e.").append(Episodes.METADATA_ID);

        Cursor c;
        // A failing query, for example when the old tables are absent, is printed and the copy is
        // abandoned, leaving video empty while onUpgrade goes on.
        try {
            c = db.rawQuery(sqlBuilder.toString(), null);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            // Returning on a zero count guarantees the do-while below starts on a real row;
            // finally still closes the cursor.
            if (c == null || c.getCount() == 0) {
                return;
            }
            c.moveToFirst();
            do {
                ContentValues cv = buildContentValues(c);
                // db.insert reports a failed row by returning -1 instead of throwing, so one bad
                // row does not stop the rest.
                db.insert(Video.TABLE, null, cv);
            } while (c.moveToNext());
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * The e_ and m_ aliases supply code, title and the parent code and title; episode_poster,
     * data_1 and m3u8_url become video_picture, local_url and url. status, tag, episodes, imdb,
     * parent_picture and mime stay null.
     */
    private ContentValues buildContentValues(Cursor c) {
        ContentValues cv = new ContentValues();

        cv.put(Video.CODE, c.getString(c.getColumnIndex(Episodes.ALIAS_CODE)));
        cv.put(Video.TYPE, c.getInt(c.getColumnIndex(Video.TYPE)));
        // episode_no is text in episodes; getInt turns a value such as "12" into 12 for the
        // integer column in video.
        cv.put(Video.EPISODE_NUMBER, c.getInt(c.getColumnIndex(Video.EPISODE_NUMBER)));
        cv.put(Video.TITLE, c.getString(c.getColumnIndex(Episodes.ALIAS_TITLE)));
        cv.put(Video.SUMMARY, c.getString(c.getColumnIndex(Video.SUMMARY)));
        cv.put(Video.GENRE, c.getString(c.getColumnIndex(Video.GENRE)));
        cv.put(Video.DURATION, c.getString(c.getColumnIndex(Video.DURATION)));
        cv.put(Video.RATING, c.getString(c.getColumnIndex(Video.RATING)));
        cv.put(Video.DIRECTOR, c.getString(c.getColumnIndex(Video.DIRECTOR)));
        cv.put(Video.CAST, c.getString(c.getColumnIndex(Video.CAST)));
        cv.put(Video.REGION, c.getString(c.getColumnIndex(Video.REGION)));
        cv.put(Video.RELEASE_DATE, c.getString(c.getColumnIndex(Video.RELEASE_DATE)));
        cv.put(Video.LANGUAGE, c.getString(c.getColumnIndex(Video.LANGUAGE)));
        cv.put(Video.VIDEO_PICTURE, c.getString(c.getColumnIndex(Episodes.EPISODE_POSTER)));
        cv.put(Video.PARENT_CODE, c.getString(c.getColumnIndex(Metadata.ALIAS_CODE)));
        cv.put(Video.PARENT_TITLE, c.getString(c.getColumnIndex(Metadata.ALIAS_TITLE)));
        cv.put(Video.DOWNLOAD_STATUS, c.getInt(c.getColumnIndex(Episodes.DOWNLOAD_STATUS)));
        cv.put(Video.DOWNLOAD_PROGRESS, c.getInt(c.getColumnIndex(Episodes.DOWNLOAD_PROGRESS)));
        cv.put(Video.SIZE, c.getInt(c.getColumnIndex(Episodes.SIZE)));
        cv.put(Video.LOCAL_URL, c.getString(c.getColumnIndex(Episodes.DATA_1)));
        cv.put(Video.URL, c.getString(c.getColumnIndex(Episodes.M3U8_URL)));

        return cv;
    }
}
