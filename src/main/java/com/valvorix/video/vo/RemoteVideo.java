/*
 * A video record from the server that Gson fills, with nested types. Metadata holds the
 * descriptive text, Pictures holds image paths, each Episode is one playable part with its rates
 * and local download state, and Member describes the uploader. The Pictures getters and images()
 * add ApiConfig.BASE_IMAGE_URL to any path that is not absolute. Episode's transient fields exist
 * only at run time: Gson skips them, so they keep their default values after parsing.
 */
package com.valvorix.video.vo;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.valvorix.video.api.ApiConfig;
import com.valvorix.video.api.MetaDataJsonAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The remote video object.
 */
public class RemoteVideo {

    public String code;
    @SerializedName("parent")
    public String parentCode;
    public String type;
    public String tpl;
    @SerializedName("latestepisode")
    public String latestEpisode;
    public String status;
    public String tag;
    /**
     * This annotation makes Gson hand this field to MetaDataJsonAdapter instead of its reflective
     * mapping.
     */
    @JsonAdapter(MetaDataJsonAdapter.class)
    public Metadata metadata;
    public Pictures pictures;
    @SerializedName("episode")
    public List<Episode> episodes;
    /**
     * These three fields have no SerializedName, so Gson maps them by their field names.
     */
    public String parentTitle;
    public String parentPicture;
    public String title;
    @SerializedName("episodeno")
    public String episodeNo;
    @SerializedName("publishtime")
    public String publishTime;
    @SerializedName("sharelink")
    public String shareLink;
    /**
     * The "userupload" object is parsed as a Member, so Member's alternate keys also apply here.
     */
    @SerializedName("userupload")
    public Member member;

    @Override
    public String toString() {
        return "RemoteVideo{" +
                "code='" + code + '\'' +
                ", parentCode='" + parentCode + '\'' +
                ", type='" + type + '\'' +
                ", tpl='" + tpl + '\'' +
                ", latestEpisode='" + latestEpisode + '\'' +
                ", status='" + status + '\'' +
                ", tag='" + tag + '\'' +
                ", metadata=" + metadata +
                ", pictures=" + pictures +
                ", episodes=" + episodes +
                ", parentTitle='" + parentTitle + '\'' +
                ", parentPicture='" + parentPicture + '\'' +
                ", title='" + title + '\'' +
                ", episodeNo='" + episodeNo + '\'' +
                ", publishTime='" + publishTime + '\'' +
                ", shareLink='" + shareLink + '\'' +
                ", member=" + member +
                '}';
    }

    public String getMetadataTitle() {
        // Example: a title list of ["A", "B"] gives "A". A null metadata, a null list or an empty
        // list each give "".
        return metadata != null && metadata.title != null && !metadata.title.isEmpty() ? metadata.title.get(0) : "";
    }

    public static class Metadata {
        @SerializedName("IMDB")
        public String imdbId;
        public String episode;
        public String summary;
        public String genre;
        public String duration;
        public String rating;
        public String director;
        public String cast;
        public String region;
        @SerializedName("releasedate")
        public String releaseDate;
        public String playCount;
        public String language;
        /**
         * Starts as an empty list when the object is built through its no-arg constructor, so JSON
         * without a title reads as empty rather than null.
         */
        public List<String> title = new ArrayList<>();

        @Override
        public String toString() {
            return "Metadata{" +
                    "imdbId='" + imdbId + '\'' +
                    ", episode='" + episode + '\'' +
                    ", summary='" + summary + '\'' +
                    ", genre='" + genre + '\'' +
                    ", duration='" + duration + '\'' +
                    ", rating='" + rating + '\'' +
                    ", director='" + director + '\'' +
                    ", cast='" + cast + '\'' +
                    ", region='" + region + '\'' +
                    ", releaseDate='" + releaseDate + '\'' +
                    ", localeCode='" + language + '\'' +
                    ", title=" + title +
                    '}';
        }
    }

    /**
     * Package-private, so code outside this package cannot name the type, even though the pictures
     * field is public.
     */
    static class Pictures {

        private String image1;
        private String image2;
        private String image3;

        private String image4;
        private String image5;

        /**
         * Uses the first non-empty path among image1 to image3. For example, if image1 is "" and
         * image2 is "p.jpg", the result is BASE_IMAGE_URL + "p.jpg". If all three are empty, the
         * result is BASE_IMAGE_URL alone.
         */
        public String getImage1() {

            String image = "";
            if (!TextUtils.isEmpty(image1)) {
                image = image1;
            } else if (!TextUtils.isEmpty(image2)) {
                image = image2;
            } else if (!TextUtils.isEmpty(image3)) {
                image = image3;
            }

            return prefixBaseUrl(image);
        }

        public void setImage1(String image1) {
            this.image1 = image1;
        }

        @NonNull
        private String prefixBaseUrl(String image1) {
            // The argument must not be null; getImage2 to getImage4 pass their fields straight in.
            // The scheme check is case-sensitive.
            if (!image1.startsWith("http://") && !image1.startsWith("https://")) {
                image1 = ApiConfig.BASE_IMAGE_URL + image1;
            }
            return image1;
        }

        public String getImage2() {
            return prefixBaseUrl(image2);
        }


        public String getImage3() {
            return prefixBaseUrl(image3);
        }

        public String getImage4() {
            return prefixBaseUrl(image4);
        }

        /**
         * Adds only non-null paths, in order from 1 to 5. An empty string is still added, and it
         * becomes BASE_IMAGE_URL alone.
         */
        public List<String> images() {
            List<String> images = new ArrayList<>();
            if (image1 != null) images.add(prefixBaseUrl(image1));
            if (image2 != null) images.add(prefixBaseUrl(image2));
            if (image3 != null) images.add(prefixBaseUrl(image3));
            if (image4 != null) images.add(prefixBaseUrl(image4));
            if (image5 != null) images.add(prefixBaseUrl(image5));
            return images;
        }

        @Override
        public String toString() {
            return "Pictures{" +
                    "image1='" + image1 + '\'' +
                    ", image2='" + image2 + '\'' +
                    ", image3='" + image3 + '\'' +
                    '}';
        }
    }

    public static class Episode {
        /**
         * Transient fields are skipped by Gson and live only in memory.
         */
        public transient boolean isOperating;
        public int id;
        public String code;
        public int type;
        public String tpl;
        /**
         * Reuses MediaRates.Rate, so episode URIs are decoded the same way as elsewhere.
         */
        public List<MediaRates.Rate> rates;
        @SerializedName("episodeno")
        public String episodeNumber;
        public String picture;
        public String status;
        public String title;
        public long totalSize;
        /**
         * Starts at -1 when the object is built through its no-arg constructor. A downloadStatus
         * value in the JSON replaces it.
         */
        public int downloadStatus = -1;
        public int downloadProgress;
        public String m3u8FilePath;
        public String m3u8Url;
        public int metadataId;
        public transient int downloadSpeed;
        public transient boolean isPreparing;
        /**
         * Private with no accessor here, so within this class only toString reads it.
         */
        private transient boolean isPlaying;

        @Override
        public String toString() {
            return "Episode{" +
                    "isOperating=" + isOperating +
                    ", id=" + id +
                    ", code='" + code + '\'' +
                    ", type=" + type +
                    ", tpl='" + tpl + '\'' +
                    ", rates=" + rates +
                    ", episodeNumber='" + episodeNumber + '\'' +
                    ", picture='" + picture + '\'' +
                    ", status='" + status + '\'' +
                    ", title='" + title + '\'' +
                    ", totalSize=" + totalSize +
                    ", downloadStatus=" + downloadStatus +
                    ", downloadProgress=" + downloadProgress +
                    ", m3u8FilePath='" + m3u8FilePath + '\'' +
                    ", m3u8Url='" + m3u8Url + '\'' +
                    ", metadataId=" + metadataId +
                    ", downloadSpeed=" + downloadSpeed +
                    ", isPreparing=" + isPreparing +
                    ", isPlaying=" + isPlaying +
                    '}';
        }
    }
}
