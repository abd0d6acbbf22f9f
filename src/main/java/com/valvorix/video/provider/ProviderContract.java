/*
 * Defines the provider authority, plus each table's content URI, table name and column names.
 * AppDatabaseHelper builds its SQL from these names and DbProvider resolves its URIs with them.
 * Each CONTENT_URI path equals its TABLE because DbProvider picks the table from the first path
 * segment. The nested classes implement BaseColumns for the _id column and have private
 * constructors, so they only hold constants.
 */
package com.valvorix.video.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public final class ProviderContract {

    /**
     * ContentResolver routes a content URI by its authority, so these URIs reach DbProvider only
     * if it is registered under this exact string; DbProvider's UriMatcher patterns use it too.
     */
    public static final String AUTHORITY = "com.dabofun.video.tv_downloading.provider";

    public static final class Metadata implements BaseColumns {

        /**
         * The path must stay equal to TABLE, or DbProvider.getTableName rejects the URI.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/metadatas");

        public static final String TABLE = "metadatas";

        public static final String CODE = "code";
        public static final String TYPE = "type";
        public static final String LATEST_EPISODE = "latest_episode";
        public static final String TITLE = "title";
        public static final String EPISODES = "episodes";
        public static final String SUMMARY = "summary";
        public static final String GENRE = "genre";
        public static final String DURATION = "duration";
        public static final String RATING = "rating";
        public static final String DIRECTOR = "director";
        public static final String CAST = "cast";
        public static final String REGION = "region";
        public static final String RELEASE_DATE = "release_date";
        public static final String LANGUAGE = "language";

        /**
         * Episodes also has code and title columns, so the migration join selects the metadata
         * values under these aliases, and buildContentValues reads them back by the same names.
         */
        public static final String ALIAS_CODE = "m_code";
        public static final String ALIAS_TITLE = "m_title";

        private Metadata() {
        }
    }

    public static final class Episodes implements BaseColumns {

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/episodes");

        public static final String TABLE = "episodes";

        public static final String CODE = "code";

        public static final String TITLE = "title";

        public static final String TYPE = "type";

        /**
         * The same string as Video.EPISODE_NUMBER, so buildContentValues can read this column
         * through the Video constant; renaming one leaves that lookup without a column.
         */
        public static final String EPISODE_NUMBER = "episode_no";

        public static final String DOWNLOAD_STATUS = "download_status";

        public static final String DOWNLOAD_PROGRESS = "download_progress";

        public static final String SIZE = "size";

        /**
         * Copied into video's local_url during the version 1 migration, as m3u8_url goes to url
         * and episode_poster to video_picture.
         */
        public static final String DATA_1 = "data_1";

        public static final String M3U8_URL = "m3u8_url";

        public static final String EPISODE_POSTER = "episode_poster";

        /**
         * References metadatas._id; the constraint holds only on connections where
         * AppDatabaseHelper.onOpen enabled foreign keys.
         */
        public static final String METADATA_ID = "metadata_id";

        /**
         * Aliases for the episode's own code and title in the migration join, read back as video's
         * code and title.
         */
        public static final String ALIAS_CODE = "e_code";
        public static final String ALIAS_TITLE = "e_title";

        private Episodes() {
        }

    }

    public static final class Video implements BaseColumns {

        /**
         * Built directly by onCreate and filled from episodes and metadatas when upgrading from
         * version 1.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/video");

        public static final String TABLE = "video";

        public static final String CODE = "code";

        public static final String TYPE = "type";

        public static final String EPISODE_NUMBER = "episode_no";

        public static final String STATUS = "status";

        public static final String TAG = "tag";

        public static final String EPISODES = "episodes";

        public static final String IMDB = "imdb";

        public static final String TITLE = "title";

        /**
         * summary through language match Metadata's names, so the migration reads the metadata
         * values with these constants.
         */
        public static final String SUMMARY = "summary";

        public static final String GENRE = "genre";

        public static final String DURATION = "duration";

        public static final String RATING = "rating";

        public static final String DIRECTOR = "director";

        public static final String CAST = "cast";

        public static final String REGION = "region";

        public static final String RELEASE_DATE = "release_date";

        public static final String LANGUAGE = "language";

        public static final String VIDEO_PICTURE = "video_picture";

        public static final String PARENT_CODE = "parent_code";

        public static final String PARENT_TITLE = "parent_title";

        public static final String PARENT_PICTURE = "parent_picture";

        public static final String DOWNLOAD_STATUS = "download_status";

        public static final String DOWNLOAD_PROGRESS = "download_progress";

        public static final String SIZE = "size";

        public static final String LOCAL_URL = "local_url";

        public static final String URL = "url";

        /**
         * Added by ALTER TABLE when upgrading from version 2; the CREATE statement already
         * includes it on every other path.
         */
        public static final String MIME_TYPE = "mime";

        private Video() {
        }

    }

    public static final class Subtitles implements BaseColumns{

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/subtitles");

        public static final String TABLE = "subtitles";

        public static final String CODE = "code";

        /**
         * The constant name differs from the stored column name subtitle_on, so raw SQL must use
         * the string, not "on".
         */
        public static final String ON = "subtitle_on";

        public static final String POSITION = "position";

        public static final String LANGUAGE_CODE = "language_code";

        public static final String TIMELINE_OFFSET = "timeline_offset";

        public static final String PATH = "path";

        private Subtitles() {
        }
    }

    public static final class PlayHistory implements BaseColumns {

        /**
         * DbProvider registers no UriMatcher pattern for this path, so a trailing id never narrows
         * an update or delete here.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/play_histories");

        public static final String TABLE = "play_histories";

        public static final String CODE = "code";

        public static final String PLAY_POSITION = "play_position";

        public static final String RATE = "rate";

        private PlayHistory() {
        }

    }

}
