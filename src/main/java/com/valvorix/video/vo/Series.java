package com.valvorix.video.vo;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The downloaded episodes of one parent video. Two series are equal when their codes are, so a
 * series rebuilt from a fresh query finds its old row in a list.
 */
public class Series {

    private String mCode;
    private String mTitle;
    private String mSeriesPicture;
    private long mTotalSize;
    private final ArrayList<Video> mVideos = new ArrayList<>();

    public String getCode() {
        return mCode;
    }

    public void setCode(String code) {
        mCode = code;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getSeriesPicture() {
        return mSeriesPicture;
    }

    public void setSeriesPicture(String seriesPicture) {
        mSeriesPicture = seriesPicture;
    }

    /**
     * Sum of the sizes added so far, in bytes.
     */
    public long getTotalSize() {
        return mTotalSize;
    }

    public void addSize(long size) {
        mTotalSize += size;
    }

    /**
     * Always an ArrayList, which SeriesVideoActivity puts into a Bundle as it is.
     */
    public List<Video> getVideos() {
        return mVideos;
    }

    public void addVideo(Video video) {
        mVideos.add(video);
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof Series && TextUtils.equals(mCode, ((Series) o).mCode);
    }

    @Override
    public int hashCode() {
        return mCode == null ? 0 : mCode.hashCode();
    }
}
