/*
 * Maps search hits from a code/result/count/datas envelope into Video entities. Each hit's meta
 * block fills a Video builder, and the first non-empty of three image paths becomes its picture.
 * The image base URL is prefixed when that path is not absolute. It extends neither base response
 * class, so it has no built-in success check.
 */
package com.valvorix.video.api.response;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.valvorix.video.api.ApiConfig;
import com.valvorix.video.vo.Video;

import java.util.ArrayList;
import java.util.List;

/**
 * This type of response is for search video operation.
 */

public class SearchedVideoResponse {

    // {"code":0,"result":"OK","count":241,"datas":[{"image2":"","image1":"tv-image/0029b547ce4234c6ad50082c5eccc1a7.jpg",
    // "image3":"","meta":{"publishtime":1478603733,"rating":"","keywords":"变形金刚5:最后的骑士;搜狐视频",
    // "releasedate":"未知","genre":"","casts":"马克.华伯格;李丽莎;姬里.谷柏杉柏杉;考怀.恒",
    // "directors":"麦可贝","playcount":"290","region":"","title":"变形金刚5:最后的骑士","summary":""},
    // "code":"0c12e8d394bf66be750242a2f022601c","score":98.4033123553557}]}
    public String result;
    /**
     * The total hit count is kept as a string, not a number.
     */
    public String count;
    private List<SearchedVideo> datas;

    /**
     * Always returns a non-null list, empty when datas is absent, in server order. Any failing hit
     * throws and aborts the whole conversion.
     */
    public List<Video> getDatasAsVideo() {
        List<Video> videos = new ArrayList<>();
        if (datas != null) {
            for (SearchedVideo sv : datas) {
                videos.add(sv.asVideoEntity());
            }
        }
        return videos;
    }

    private static class SearchedVideo {
        public String code;
        public double score;
        public Meta meta;
        public String image1;
        public String image2;
        public String image3;

        public static SearchedVideo objectFromData(String str) {
            return new Gson().fromJson(str, SearchedVideo.class);
        }

        /**
         * Requires a non-null meta and a playcount holding a decimal integer. For example "290"
         * gives 290, while "" makes parseInt throw NumberFormatException.
         */
        private Video asVideoEntity() {
            Video.Builder videoBuilder = new Video.Builder();
            videoBuilder.code(code)// Unique value
                    .rating(meta.rating)
                    .title(meta.title)
                    .cast(meta.casts)
                    .region(meta.region)
                    .releaseDate(meta.releasedate)
                    .genre(meta.genre)
                    .director(meta.directors)
                    .playCount(Integer.parseInt(meta.playcount))
                    .episodePicture(getImage());
            return videoBuilder.build();
        }

        public static class Meta {
            /**
             * publishtime is parsed, but asVideoEntity does not pass it to the Video.
             */
            public int publishtime;
            public String rating;
            public String keywords;
            public String releasedate;
            public String genre;
            public String casts;
            public String directors;
            public String playcount;
            public String region;
            public String title;

            public static Meta objectFromData(String str) {
                return new Gson().fromJson(str, Meta.class);
            }
        }

        /**
         * The order of preference is image1, then image2, then image3. In the sample, image1
         * "tv-image/…jpg" becomes BASE_IMAGE_URL plus that path. If all three are empty, the
         * result is BASE_IMAGE_URL alone.
         */
        public String getImage() {
            String imageUrl = "";
            if (!TextUtils.isEmpty(image1)) {
                imageUrl = image1;
            } else if (!TextUtils.isEmpty(image2)) {
                imageUrl = image2;
            } else if (!TextUtils.isEmpty(image3)) {
                imageUrl = image3;
            }
            return prefixBaseUrl(imageUrl);
        }

        @NonNull
        private String prefixBaseUrl(String url) {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = ApiConfig.BASE_IMAGE_URL + url;
            }
            return url;
        }
    }
}
