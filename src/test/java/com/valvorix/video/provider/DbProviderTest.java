/*
 * Checks DbProvider end to end through the application's ContentResolver, and checks
 * AppDatabaseHelper's upgrade path directly. The first test inserts a video and a play-history row
 * under the same code, reads the video back by code, rewrites the history position and deletes the
 * video by its item URI. It uses only ProviderContract's URIs, columns and selection strings. The
 * second test rewinds a freshly created database to version 4 without the play-history table, and
 * expects reopening to bring that table back.
 */
package com.valvorix.video.provider;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The local store: DbProvider as the manifest registers it, reached through a
 * ContentResolver with ProviderContract's URIs and columns.
 */
@RunWith(RobolectricTestRunner.class)
public class DbProviderTest {

    @Test
    public void storesReadsUpdatesAndDeletesVideosAndPlayHistories() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

        ContentValues video = new ContentValues();
        video.put(ProviderContract.Video.CODE, "ep-1");
        video.put(ProviderContract.Video.TITLE, "Episode 1");
        video.put(ProviderContract.Video.DOWNLOAD_STATUS, 4);
        video.put(ProviderContract.Video.LOCAL_URL, "/movies/ep-1.mp4");
        // insert returns the new row's URI with its id appended, and parseId reads that id back; a
        // positive id shows the row was written.
        Uri videoUri = resolver.insert(ProviderContract.Video.CONTENT_URI, video);
        long videoId = ContentUris.parseId(videoUri);
        assertTrue(videoId > 0);

        ContentValues history = new ContentValues();
        history.put(ProviderContract.PlayHistory.CODE, "ep-1");
        history.put(ProviderContract.PlayHistory.PLAY_POSITION, 42000);
        history.put(ProviderContract.PlayHistory.RATE, "720p");
        // The history row shares the video's code "ep-1", which is how the later update and query
        // find it.
        assertTrue(ContentUris.parseId(resolver.insert(ProviderContract.PlayHistory.CONTENT_URI, history)) > 0);

        // The code is bound as a selection argument, so the "?" is filled by the provider's query
        // rather than by string concatenation.
        String byCode = ProviderContract.Video.CODE + " = ?";
        try (Cursor cursor = resolver.query(ProviderContract.Video.CONTENT_URI, null, byCode,
                new String[]{"ep-1"}, null)) {
            // moveToFirst is false on an empty cursor, so this asserts the inserted video is
            // visible to a query by code.
            assertTrue(cursor.moveToFirst());
            assertEquals("Episode 1", cursor.getString(cursor.getColumnIndex(ProviderContract.Video.TITLE)));
            assertEquals(4, cursor.getInt(cursor.getColumnIndex(ProviderContract.Video.DOWNLOAD_STATUS)));
        }

        ContentValues position = new ContentValues();
        position.put(ProviderContract.PlayHistory.PLAY_POSITION, 90000);
        // update returns the number of rows changed; exactly 1 means the selection matched only
        // the history row inserted above, whose position goes from 42000 to 90000.
        assertEquals(1, resolver.update(ProviderContract.PlayHistory.CONTENT_URI, position,
                ProviderContract.PlayHistory.CODE + " = ?", new String[]{"ep-1"}));
        try (Cursor cursor = resolver.query(ProviderContract.PlayHistory.CONTENT_URI, null,
                ProviderContract.PlayHistory.CODE + " = ?", new String[]{"ep-1"}, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(90000, cursor.getInt(cursor.getColumnIndex(ProviderContract.PlayHistory.PLAY_POSITION)));
        }

        // The delete uses the item URI (CONTENT_URI plus the id) with no selection, so the
        // provider must build its WHERE clause from the id in the path.
        assertEquals(1, resolver.delete(ContentUris.withAppendedId(ProviderContract.Video.CONTENT_URI, videoId),
                null, null));
        try (Cursor cursor = resolver.query(ProviderContract.Video.CONTENT_URI, null, byCode,
                new String[]{"ep-1"}, null)) {
            // The same by-code query now yields an empty cursor, proving the delete removed the
            // row.
            assertFalse(cursor.moveToFirst());
        }
    }

    @Test
    public void aVersion4DatabaseGetsThePlayHistoriesOnUpgrade() {
        // Opening for writing creates the database at the helper's current version with every
        // table.
        SQLiteDatabase db = new AppDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        // Dropping the table and setting version 4 leaves the file as a version-4 database would
        // be; closing it makes the next helper run its upgrade from 4.
        db.execSQL("drop table " + ProviderContract.PlayHistory.TABLE);
        db.setVersion(4);
        db.close();

        // A new helper reopens the file; if the upgrade did not create the play-history table,
        // insert would return -1 and the assertion would fail.
        db = new AppDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        ContentValues history = new ContentValues();
        history.put(ProviderContract.PlayHistory.CODE, "ep-1");
        assertTrue(db.insert(ProviderContract.PlayHistory.TABLE, null, history) > 0);
        db.close();
    }
}
