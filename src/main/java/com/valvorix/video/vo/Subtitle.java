/*
 * Carries a video's subtitle options between the network, the database and Android components. The
 * languages list is filled by Gson from the JSON key "subtitles" and describes each downloadable
 * language as a Remote. LocalCache keeps the viewer's own choice: file path, language, on/off,
 * position and timing offset. A LocalCache can be read from a Cursor row and turned back into
 * ContentValues. Subtitle, LocalCache and Remote are all Parcelable, and each Parcel constructor
 * must read fields in the same order its writeToParcel writes them.
 */
package com.valvorix.video.vo;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.valvorix.video.api.response.BaseResponse;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.List;

public class Subtitle extends BaseResponse implements Parcelable {

    /**
     * These values are held in LocalCache.position, in parcels and in the database "position"
     * column.
     */
    public static final int POSITION_TOP = 1;
    public static final int POSITION_BOTTOM = 2;

    @SerializedName("subtitles")
    private List<Remote> languages;

    /**
     * May be null after Gson parsing or the no-arg constructor; getLocal creates it on first
     * access.
     */
    private LocalCache local;

    public Subtitle() {
    }

    protected Subtitle(Parcel in) {
        // Reads the list before the cache, the same order writeToParcel uses; a null list written
        // by writeTypedList is read back as null.
        languages = in.createTypedArrayList(Remote.CREATOR);
        local = in.readParcelable(LocalCache.class.getClassLoader());
    }

    public static final Creator<Subtitle> CREATOR = new Creator<Subtitle>() {
        @Override
        public Subtitle createFromParcel(Parcel in) {
            return new Subtitle(in);
        }

        @Override
        public Subtitle[] newArray(int size) {
            return new Subtitle[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(languages);
        dest.writeParcelable(local, flags);
    }

    public List<Remote> getLanguages() {
        return languages;
    }

    public void setLanguages(List<Remote> languages) {
        this.languages = languages;
    }

    /**
     * Never returns null: the first call stores a new LocalCache with its defaults (subtitles on,
     * position top), so later callers edit that same object.
     */
    public LocalCache getLocal() {
        if (local == null) {
            local = new LocalCache();
        }
        return local;
    }

    public void setLocal(LocalCache local) {
        this.local = local;
    }

    public static final class LocalCache implements Parcelable {
        public String path;
        public String code;
        public String languageCode;
        public boolean subtitleOn = true;
        /**
         * Shift applied to subtitle timing, in milliseconds, stored in the "timeline_offset"
         * column.
         */
        public int timelineOffsetInMs;

        @SubTitlePosition
        private int position = POSITION_TOP;

        public LocalCache() {
        }

        /**
         * Reads the current row, so the cursor must already be positioned on it and must contain
         * every named column.
         */
        public LocalCache(Cursor c) {
            path = c.getString(c.getColumnIndex("path"));
            code = c.getString(c.getColumnIndex("code"));
            languageCode = c.getString(c.getColumnIndex("language_code"));
            // Only a stored 1 means on; 0 or any other number means off.
            subtitleOn = (c.getInt(c.getColumnIndex("subtitle_on")) == 1);
            int pos = c.getInt(c.getColumnIndex("position"));
            // Normalises the stored value: 1 gives top, and anything else, e.g. 0 or 5, gives
            // bottom.
            position = (pos == POSITION_TOP) ? POSITION_TOP : POSITION_BOTTOM;
            timelineOffsetInMs = c.getInt(c.getColumnIndex("timeline_offset"));
        }

        protected LocalCache(Parcel in) {
            path = in.readString();
            code = in.readString();
            languageCode = in.readString();
            // Field order here must match writeToParcel exactly; the flag travels as one byte,
            // where any non-zero value means on.
            subtitleOn = in.readByte() != 0;
            timelineOffsetInMs = in.readInt();
            int pos = in.readInt();
            // From a parcel, only 2 gives bottom; any other value gives top.
            position = (pos == POSITION_BOTTOM) ? POSITION_BOTTOM : POSITION_TOP;
        }

        public static final Creator<LocalCache> CREATOR = new Creator<LocalCache>() {
            @Override
            public LocalCache createFromParcel(Parcel in) {
                return new LocalCache(in);
            }

            @Override
            public LocalCache[] newArray(int size) {
                return new LocalCache[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(path);
            dest.writeString(code);
            dest.writeString(languageCode);
            dest.writeByte((byte) (subtitleOn ? 1 : 0));
            dest.writeInt(timelineOffsetInMs);
            dest.writeInt(position);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Builds the row for an insert or update of the columns that the Cursor constructor reads.
         */
        public ContentValues toContentValues() {
            ContentValues contentValues = new ContentValues();
            contentValues.put("code", code);
            // An empty or null path or language code is left out, so an update keeps the stored
            // value; code is always put, even when null.
            if (!TextUtils.isEmpty(path)) {
                contentValues.put("path", path);
            }
            if (!TextUtils.isEmpty(languageCode)) {
                contentValues.put("language_code", languageCode);
            }
            // Put as a Boolean, which the Cursor constructor reads back as on only when the column
            // holds 1.
            contentValues.put("subtitle_on", subtitleOn);
            contentValues.put("position", position);
            contentValues.put("timeline_offset", timelineOffsetInMs);
            return contentValues;
        }

        public int getPosition() {
            return position;
        }

        /**
         * Accepts any int; only the constructors normalise the value to one of the two constants.
         */
        public void setPosition(@SubTitlePosition int position) {
            this.position = position;
        }

        @Override
        public String toString() {
            return "LocalCache{" +
                "path='" + path + '\'' +
                ", code='" + code + '\'' +
                ", languageCode='" + languageCode + '\'' +
                ", subtitleOn=" + subtitleOn +
                ", timelineOffsetInMs=" + timelineOffsetInMs +
                ", position=" + position +
                '}';
        }
    }


    public static final class Remote implements Parcelable {
        /**
         * The JSON keys name, lang and uri map to these fields when Gson parses the subtitles
         * list.
         */
        @SerializedName("name")
        public String languageName;
        @SerializedName("lang")
        public String languageCode;
        @SerializedName("uri")
        public String url;

        public Remote() {
        }

        /**
         * Reads name, code and URL in the same order writeToParcel writes them.
         */
        protected Remote(Parcel in) {
            languageName = in.readString();
            languageCode = in.readString();
            url = in.readString();
        }

        public static final Creator<Remote> CREATOR = new Creator<Remote>() {
            @Override
            public Remote createFromParcel(Parcel in) {
                return new Remote(in);
            }

            @Override
            public Remote[] newArray(int size) {
                return new Remote[size];
            }
        };

        @Override
        public String toString() {
            return "Data{" +
                "languageName='" + languageName + '\'' +
                ", languageCode='" + languageCode + '\'' +
                ", url='" + url + '\'' +
                '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(languageName);
            dest.writeString(languageCode);
            dest.writeString(url);
        }
    }

    /**
     * Marks ints that hold a position constant, but it declares no allowed values, so nothing
     * checks them; CLASS retention keeps it out of runtime reflection.
     */
    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.FIELD, ElementType.PARAMETER})
    public @interface SubTitlePosition {
    }
}
