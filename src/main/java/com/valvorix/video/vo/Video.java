/*
 * Carries one video between three forms: Builder.consumeCursor reads a table row into the
 * builder's template, asContentValues turns the fields back into column values, and writeToParcel
 * with the Parcel constructor moves it into and out of parcels. Builder setters fill the template
 * and build() hands out copies, so one builder can produce many videos. Each form holds a
 * different set of fields, so a value survives a trip only when that form carries it: tpl is lost
 * through the table, and media rates through a parcel. The download getters and setters let a
 * video be updated in place before its values are written again.
 */
package com.valvorix.video.vo;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.valvorix.video.provider.ProviderContract;

import java.util.List;

/**
 * One video or one episode of a series, as stored in the video table. The parcel carries the
 * stored columns plus tpl and the playing flag; media rates, pictures list, publish time, share
 * link and play count stay in memory only. Two instances are equal only when they are the same
 * object.
 */
public class Video implements Parcelable, Cloneable {

    /**
     * tpl values of the page templates that list episodes in one column. Any other tpl, or none,
     * gets the grid of episode numbers.
     */
    private static final String TPL_SHOW = "show";
    /**
     * Both constants are compared with equalsIgnoreCase, so "Show" or "OTHER" match too.
     */
    private static final String TPL_OTHER = "other";

    /**
     * UI-only flag of the downloading list: set while a pause or resume of this video is pending.
     */
    public boolean isOperating;

    /**
     * The table's _id; only consumeCursor and the parcel set it, so a video from a fresh builder
     * has 0 until it is read back from a cursor.
     */
    private long mId;
    private String mCode;
    private int mType;
    private int mEpisodeNumber;
    /**
     * mStatus and mTag, like most of the text fields below, have no getter here; they are only
     * carried between builder, cursor, table and parcel.
     */
    private int mStatus;
    private int mTag;
    private String mImdb;
    private String mTitle;
    private String mSummary;
    private String mGenre;
    private String mDuration;
    private String mRating;
    private String mDirector;
    private String mCast;
    private String mRegion;
    private String mLanguage;
    private String mReleaseDate;
    private String mEpisodePicture;
    private String mParentCode;
    private String mParentTitle;
    private String mParentPicture;
    /**
     * -1 means not downloaded. 1 queued, 2 downloading, 3 paused, 4 done, 5 failed.
     */
    private int mDownloadStatus = -1;
    private int mDownloadProgress;
    private long mTotalSize;
    private String mLocalFilePath;
    private String mUrl;
    private String mMime;
    /**
     * Travels in the parcel but has no column, so it is null on a video read from the table unless
     * the builder already held one.
     */
    private String mTpl;

    /**
     * The fields from here on have no column, and of them only mPlaying is parceled, so the others
     * come back as null, 0 or false after a parcel round trip.
     */
    private int mDownloadSpeed;
    private List<String> mEpisodePictures;
    private List<MediaRates.Rate> mMediaRates;
    private String mPublishTime;
    private String mShareLink;
    private int mPlayCount;
    private boolean mHighlight;
    private boolean mPlaying;

    /**
     * Private, so a Video comes only from Builder.build() or from CREATOR.
     */
    private Video() {
    }

    /**
     * Fields are read in the same order writeToParcel writes them.
     */
    protected Video(Parcel in) {
        mId = in.readLong();
        mCode = in.readString();
        mType = in.readInt();
        mEpisodeNumber = in.readInt();
        mStatus = in.readInt();
        mTag = in.readInt();
        mImdb = in.readString();
        mTitle = in.readString();
        mSummary = in.readString();
        mGenre = in.readString();
        mDuration = in.readString();
        mRating = in.readString();
        mDirector = in.readString();
        mCast = in.readString();
        mRegion = in.readString();
        mLanguage = in.readString();
        mReleaseDate = in.readString();
        mEpisodePicture = in.readString();
        mParentCode = in.readString();
        mParentTitle = in.readString();
        mParentPicture = in.readString();
        mDownloadStatus = in.readInt();
        mDownloadProgress = in.readInt();
        mTotalSize = in.readLong();
        mLocalFilePath = in.readString();
        mUrl = in.readString();
        mMime = in.readString();
        mTpl = in.readString();
        // readByte() != 0 turns the byte written by writeToParcel back into the flag.
        mPlaying = in.readByte() != 0;
    }

    /**
     * Android's Parcelable contract looks up this static CREATOR field to rebuild a Video, as when
     * one is read from an Intent or a Bundle.
     */
    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel in) {
            return new Video(in);
        }

        @Override
        public Video[] newArray(int size) {
            // Slots start null; the framework fills them when it reads an array of videos.
            return new Video[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor. Change both together.
        dest.writeLong(mId);
        // writeString accepts null and readString returns null for it, so null text fields survive
        // the round trip.
        dest.writeString(mCode);
        dest.writeInt(mType);
        dest.writeInt(mEpisodeNumber);
        dest.writeInt(mStatus);
        dest.writeInt(mTag);
        dest.writeString(mImdb);
        dest.writeString(mTitle);
        dest.writeString(mSummary);
        dest.writeString(mGenre);
        dest.writeString(mDuration);
        dest.writeString(mRating);
        dest.writeString(mDirector);
        dest.writeString(mCast);
        dest.writeString(mRegion);
        dest.writeString(mLanguage);
        dest.writeString(mReleaseDate);
        dest.writeString(mEpisodePicture);
        dest.writeString(mParentCode);
        dest.writeString(mParentTitle);
        dest.writeString(mParentPicture);
        dest.writeInt(mDownloadStatus);
        dest.writeInt(mDownloadProgress);
        dest.writeLong(mTotalSize);
        dest.writeString(mLocalFilePath);
        dest.writeString(mUrl);
        dest.writeString(mMime);
        dest.writeString(mTpl);
        // Written as one byte, 1 or 0, to match the readByte in the constructor.
        dest.writeByte((byte) (mPlaying ? 1 : 0));
    }

    /**
     * Every stored column except _id, so the values serve both an insert and an update by id.
     */
    public ContentValues asContentValues() {
        // tpl, the playing flag and every in-memory field are left out, since they have no column.
        ContentValues cv = new ContentValues();
        cv.put(ProviderContract.Video.CODE, mCode);
        cv.put(ProviderContract.Video.TYPE, mType);
        cv.put(ProviderContract.Video.EPISODE_NUMBER, mEpisodeNumber);
        cv.put(ProviderContract.Video.STATUS, mStatus);
        cv.put(ProviderContract.Video.TAG, mTag);
        cv.put(ProviderContract.Video.IMDB, mImdb);
        cv.put(ProviderContract.Video.TITLE, mTitle);
        cv.put(ProviderContract.Video.SUMMARY, mSummary);
        cv.put(ProviderContract.Video.GENRE, mGenre);
        cv.put(ProviderContract.Video.DURATION, mDuration);
        cv.put(ProviderContract.Video.RATING, mRating);
        cv.put(ProviderContract.Video.DIRECTOR, mDirector);
        cv.put(ProviderContract.Video.CAST, mCast);
        cv.put(ProviderContract.Video.REGION, mRegion);
        // Key order does not matter here as it does in the parcel: ContentValues is keyed by
        // column name, so LANGUAGE after RELEASE_DATE is harmless.
        cv.put(ProviderContract.Video.RELEASE_DATE, mReleaseDate);
        cv.put(ProviderContract.Video.LANGUAGE, mLanguage);
        // The episode picture fills the picture column; when the builder was given a pictures
        // list, that is the list's first item.
        cv.put(ProviderContract.Video.VIDEO_PICTURE, mEpisodePicture);
        cv.put(ProviderContract.Video.PARENT_CODE, mParentCode);
        cv.put(ProviderContract.Video.PARENT_TITLE, mParentTitle);
        cv.put(ProviderContract.Video.PARENT_PICTURE, mParentPicture);
        cv.put(ProviderContract.Video.DOWNLOAD_STATUS, mDownloadStatus);
        cv.put(ProviderContract.Video.DOWNLOAD_PROGRESS, mDownloadProgress);
        cv.put(ProviderContract.Video.SIZE, mTotalSize);
        cv.put(ProviderContract.Video.LOCAL_URL, mLocalFilePath);
        cv.put(ProviderContract.Video.URL, mUrl);
        cv.put(ProviderContract.Video.MIME_TYPE, mMime);
        return cv;
    }

    /**
     * The download columns of a row that was never downloaded; the metadata columns are left as
     * they are.
     */
    public ContentValues defaultContentValues() {
        // Reads no field of this video, so every instance gives the same six columns; used as an
        // update, it changes only those.
        ContentValues cv = new ContentValues();
        // -1 matches the not-downloaded default of mDownloadStatus.
        cv.put(ProviderContract.Video.DOWNLOAD_STATUS, -1);
        cv.put(ProviderContract.Video.DOWNLOAD_PROGRESS, 0);
        cv.put(ProviderContract.Video.SIZE, 0);
        // putNull writes NULL, so an update clears the old path; leaving the key out would keep
        // it.
        cv.putNull(ProviderContract.Video.LOCAL_URL);
        cv.putNull(ProviderContract.Video.URL);
        cv.putNull(ProviderContract.Video.MIME_TYPE);
        return cv;
    }

    /**
     * Type 1 is a single video rather than a series of episodes.
     */
    public boolean isSingleType() {
        // Every other type value, including the 0 of a fresh builder, counts as not single.
        return mType == 1;
    }

    /**
     * The tpl is not stored, so this is only known while the remote tpl is set on the video.
     */
    public boolean isTShow() {
        // Called on the constant, so a null tpl gives false rather than an exception; with no tpl
        // both isTShow and isTOther are false.
        return TPL_SHOW.equalsIgnoreCase(mTpl);
    }

    public boolean isTOther() {
        return TPL_OTHER.equalsIgnoreCase(mTpl);
    }

    public long getId() {
        return mId;
    }

    public String getCode() {
        return mCode;
    }

    public int getEpisodeNumber() {
        return mEpisodeNumber;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getEpisodePicture() {
        return mEpisodePicture;
    }

    /**
     * The list exactly as given to the builder, possibly null; it is not parceled, so it is null
     * on a video rebuilt from a parcel.
     */
    public List<String> episodePictures() {
        return mEpisodePictures;
    }

    public String getParentCode() {
        return mParentCode;
    }

    public String getParentTitle() {
        return mParentTitle;
    }

    public int getDownloadStatus() {
        return mDownloadStatus;
    }

    /**
     * This and the other download setters change only this object; asContentValues then carries
     * the new values.
     */
    public void setDownloadStatus(int downloadStatus) {
        mDownloadStatus = downloadStatus;
    }

    public int getDownloadProgress() {
        return mDownloadProgress;
    }

    public void setDownloadProgress(int downloadProgress) {
        mDownloadProgress = downloadProgress;
    }

    public long getTotalSize() {
        return mTotalSize;
    }

    public void setTotalSize(long totalSize) {
        mTotalSize = totalSize;
    }

    public String getLocalFilePath() {
        return mLocalFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        mLocalFilePath = localFilePath;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getMime() {
        return mMime;
    }

    public void setMime(String mime) {
        mMime = mime;
    }

    /**
     * Nothing but setDownloadSpeed sets it: the builder never does and the parcel does not carry
     * it, so it is 0 on every built or unparceled video.
     */
    public int getDownloadSpeed() {
        return mDownloadSpeed;
    }

    public void setDownloadSpeed(int downloadSpeed) {
        mDownloadSpeed = downloadSpeed;
    }

    public String getTpl() {
        return mTpl;
    }

    /**
     * Needed after reading from the table if isTShow or isTOther should answer, since the table
     * has no tpl column.
     */
    public void setTpl(String tpl) {
        mTpl = tpl;
    }

    public List<MediaRates.Rate> getMediaRates() {
        return mMediaRates;
    }

    /**
     * Kept by reference and only in memory.
     */
    public void setMediaRates(List<MediaRates.Rate> mediaRates) {
        mMediaRates = mediaRates;
    }

    /**
     * Epoch seconds as text.
     */
    public String getPublishTime() {
        return mPublishTime;
    }

    public String getShareLink() {
        return mShareLink;
    }

    /**
     * Like the download speed, set only through setHighlight: the builder and the parcel never
     * touch it.
     */
    public boolean isHighlight() {
        return mHighlight;
    }

    public void setHighlight(boolean highlight) {
        mHighlight = highlight;
    }

    /**
     * False on every built video, since the builder never sets it; only setPlaying and the parcel
     * change it.
     */
    public boolean isPlaying() {
        return mPlaying;
    }

    public void setPlaying(boolean playing) {
        mPlaying = playing;
    }

    /**
     * Shallow: the lists are shared, which is safe because they are replaced, never changed.
     */
    private Video copy() {
        // super.clone() copies every field, the public isOperating flag included.
        try {
            return (Video) super.clone();
        } catch (CloneNotSupportedException e) {
            // Unreachable because Video implements Cloneable; the AssertionError keeps the checked
            // exception out of copy()'s signature.
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        // Prints only the identity, type, tpl, parent and download fields; the metadata text and
        // lists are left out.
        return "Video{" +
                "id=" + mId +
                ", code='" + mCode + '\'' +
                ", type=" + mType +
                ", tpl='" + mTpl + '\'' +
                ", title='" + mTitle + '\'' +
                ", episodeNumber=" + mEpisodeNumber +
                ", parentCode='" + mParentCode + '\'' +
                ", downloadStatus=" + mDownloadStatus +
                ", downloadProgress=" + mDownloadProgress +
                ", totalSize=" + mTotalSize +
                ", localFilePath='" + mLocalFilePath + '\'' +
                '}';
    }

    /**
     * Each build() returns a new Video, so a builder can be reused; clone() copies the values set
     * so far, so one builder can hold the shared metadata of all episodes.
     */
    public static class Builder implements Cloneable {

        /**
         * The template that the setters and consumeCursor write into; it is never handed out
         * itself, because build() and clone() give copies.
         */
        private Video mVideo = new Video();

        public Builder() {
        }

        @Override
        public Builder clone() {
            try {
                // super.clone() alone would leave both builders writing into one Video; copying it
                // makes them independent, e.g. a clone given episodeNumber(2) leaves the
                // original's template at the number it had.
                Builder builder = (Builder) super.clone();
                builder.mVideo = mVideo.copy();
                return builder;
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }

        public Video build() {
            // A copy, so later setter calls affect only later videos: after episodeNumber(1),
            // build(), episodeNumber(2), build(), the first video still has episode 1, while the
            // two share list and string references.
            return mVideo.copy();
        }

        /**
         * Reads the current row of a video table cursor that holds every column.
         */
        public Builder consumeCursor(Cursor c) {
            // Writes straight into the template and reads only the current row, so moving the
            // cursor is up to the caller; tpl, media rates, pictures list, publish time, share
            // link, play count and the playing flag are not columns and keep whatever the builder
            // held before, e.g. from an earlier row.
            Video v = mVideo;
            // getColumnIndex returns -1 for a column the cursor lacks, which is why every column
            // must be in the projection.
            v.mId = c.getLong(c.getColumnIndex(ProviderContract.Video._ID));
            v.mCode = c.getString(c.getColumnIndex(ProviderContract.Video.CODE));
            v.mType = c.getInt(c.getColumnIndex(ProviderContract.Video.TYPE));
            v.mEpisodeNumber = c.getInt(c.getColumnIndex(ProviderContract.Video.EPISODE_NUMBER));
            v.mStatus = c.getInt(c.getColumnIndex(ProviderContract.Video.STATUS));
            v.mTag = c.getInt(c.getColumnIndex(ProviderContract.Video.TAG));
            v.mImdb = c.getString(c.getColumnIndex(ProviderContract.Video.IMDB));
            v.mTitle = c.getString(c.getColumnIndex(ProviderContract.Video.TITLE));
            v.mSummary = c.getString(c.getColumnIndex(ProviderContract.Video.SUMMARY));
            v.mGenre = c.getString(c.getColumnIndex(ProviderContract.Video.GENRE));
            v.mDuration = c.getString(c.getColumnIndex(ProviderContract.Video.DURATION));
            v.mRating = c.getString(c.getColumnIndex(ProviderContract.Video.RATING));
            v.mDirector = c.getString(c.getColumnIndex(ProviderContract.Video.DIRECTOR));
            v.mCast = c.getString(c.getColumnIndex(ProviderContract.Video.CAST));
            v.mRegion = c.getString(c.getColumnIndex(ProviderContract.Video.REGION));
            v.mReleaseDate = c.getString(c.getColumnIndex(ProviderContract.Video.RELEASE_DATE));
            v.mLanguage = c.getString(c.getColumnIndex(ProviderContract.Video.LANGUAGE));
            v.mEpisodePicture = c.getString(c.getColumnIndex(ProviderContract.Video.VIDEO_PICTURE));
            v.mParentCode = c.getString(c.getColumnIndex(ProviderContract.Video.PARENT_CODE));
            v.mParentTitle = c.getString(c.getColumnIndex(ProviderContract.Video.PARENT_TITLE));
            v.mParentPicture = c.getString(c.getColumnIndex(ProviderContract.Video.PARENT_PICTURE));
            // -1 when the row was last written with defaultContentValues.
            v.mDownloadStatus = c.getInt(c.getColumnIndex(ProviderContract.Video.DOWNLOAD_STATUS));
            v.mDownloadProgress = c.getInt(c.getColumnIndex(ProviderContract.Video.DOWNLOAD_PROGRESS));
            v.mTotalSize = c.getLong(c.getColumnIndex(ProviderContract.Video.SIZE));
            v.mLocalFilePath = c.getString(c.getColumnIndex(ProviderContract.Video.LOCAL_URL));
            v.mUrl = c.getString(c.getColumnIndex(ProviderContract.Video.URL));
            v.mMime = c.getString(c.getColumnIndex(ProviderContract.Video.MIME_TYPE));
            return this;
        }

        public Builder code(String code) {
            mVideo.mCode = code;
            return this;
        }

        public Builder type(int type) {
            mVideo.mType = type;
            return this;
        }

        public Builder episodeNumber(int episodeNumber) {
            mVideo.mEpisodeNumber = episodeNumber;
            return this;
        }

        public Builder status(int status) {
            mVideo.mStatus = status;
            return this;
        }

        public Builder tag(int tag) {
            mVideo.mTag = tag;
            return this;
        }

        public Builder imdb(String imdb) {
            mVideo.mImdb = imdb;
            return this;
        }

        public Builder title(String title) {
            mVideo.mTitle = title;
            return this;
        }

        public Builder summary(String summary) {
            mVideo.mSummary = summary;
            return this;
        }

        public Builder genre(String genre) {
            mVideo.mGenre = genre;
            return this;
        }

        public Builder duration(String duration) {
            mVideo.mDuration = duration;
            return this;
        }

        public Builder rating(String rating) {
            mVideo.mRating = rating;
            return this;
        }

        public Builder director(String director) {
            mVideo.mDirector = director;
            return this;
        }

        public Builder cast(String cast) {
            mVideo.mCast = cast;
            return this;
        }

        public Builder region(String region) {
            mVideo.mRegion = region;
            return this;
        }

        public Builder language(String language) {
            mVideo.mLanguage = language;
            return this;
        }

        public Builder releaseDate(String releaseDate) {
            mVideo.mReleaseDate = releaseDate;
            return this;
        }

        public Builder episodePicture(String episodePicture) {
            mVideo.mEpisodePicture = episodePicture;
            return this;
        }

        /**
         * The first picture also becomes the episode picture, the one that is stored.
         */
        public Builder episodePictures(List<String> episodePictures) {
            mVideo.mEpisodePictures = episodePictures;
            // A null or empty list leaves any earlier episode picture in place; an
            // episodePicture() call made after this one replaces the first item.
            if (episodePictures != null && !episodePictures.isEmpty()) {
                mVideo.mEpisodePicture = episodePictures.get(0);
            }
            return this;
        }

        public Builder parentCode(String parentCode) {
            mVideo.mParentCode = parentCode;
            return this;
        }

        public Builder parentTitle(String parentTitle) {
            mVideo.mParentTitle = parentTitle;
            return this;
        }

        public Builder parentPicture(String parentPicture) {
            mVideo.mParentPicture = parentPicture;
            return this;
        }

        public Builder tpl(String tpl) {
            mVideo.mTpl = tpl;
            return this;
        }

        /**
         * Kept by reference and only in memory; copies made by build() share this list.
         */
        public Builder mediaRates(List<MediaRates.Rate> mediaRates) {
            mVideo.mMediaRates = mediaRates;
            return this;
        }

        /**
         * Only in memory: neither stored nor parceled.
         */
        public Builder publishTime(String publishTime) {
            mVideo.mPublishTime = publishTime;
            return this;
        }

        public Builder shareLink(String shareLink) {
            mVideo.mShareLink = shareLink;
            return this;
        }

        public Builder playCount(int playCount) {
            mVideo.mPlayCount = playCount;
            return this;
        }
    }
}
