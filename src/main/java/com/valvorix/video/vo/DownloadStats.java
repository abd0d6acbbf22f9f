/*
 * A single shared object that holds download state: a count, plus the size, speed, progress and
 * status copied from whichever Video last reported, and a list of Videos. The constructor is
 * private, so INSTANCE is the only object. For that reason the instance methods, which all go
 * through INSTANCE, and the static asDownloadStats all read and write the same fields.
 * defaultValues clears the per-video fields but leaves the count and the list.
 */
package com.valvorix.video.vo;

import java.util.ArrayList;
import java.util.List;

public class DownloadStats {

    private static final DownloadStats INSTANCE = new DownloadStats();

    private int count;
    private long size;
    private int speed;
    private int progress;
    private int status;

    private List<Video> videos;

    private DownloadStats() {
    }

    public static DownloadStats getInstance() {
        return INSTANCE;
    }

    /**
     * Update the instance's fields using passing video property.
     *
     * @param video the video used to update the instance.
     */
    public static DownloadStats asDownloadStats(Video video) {

        // A video with status 4 lowers the count by one, but only while the count is at least 1,
        // so 2 becomes 1 and 0 stays 0. Every call with status 4 lowers it again.
        if (video.getDownloadStatus() == 4 && INSTANCE.count >= 1) {
            INSTANCE.count--;
        }

        // These values are overwritten, not summed, so they describe only the latest video passed
        // in.
        INSTANCE.size = video.getTotalSize();
        INSTANCE.speed = video.getDownloadSpeed();
        INSTANCE.progress = video.getDownloadProgress();
        INSTANCE.status = video.getDownloadStatus();
        return INSTANCE;
    }

    /**
     * Leaves count and videos untouched.
     */
    public void defaultValues() {
        INSTANCE.size = 0;
        INSTANCE.speed = 0;
        INSTANCE.progress = 0;
        INSTANCE.status = 0;
    }

    public int getCount() {
        return INSTANCE.count;
    }

    public void setCount(int count) {
        INSTANCE.count = count;
    }

    public long getSize() {
        return INSTANCE.size;
    }

    public void setSize(long size) {
        INSTANCE.size = size;
    }

    public int getSpeed() {
        return INSTANCE.speed;
    }


    public void setSpeed(int speed) {
        INSTANCE.speed = speed;
    }

    public int getProgress() {
        return INSTANCE.progress;
    }

    public void setProgress(int progress) {
        INSTANCE.progress = progress;
    }

    public int getStatus() {
        return INSTANCE.status;
    }

    public void setStatus(int status) {
        INSTANCE.status = status;
    }

    /**
     * Returns null until the first addVideo call, and otherwise returns the live list itself.
     */
    public List<Video> getVideos() {
        return INSTANCE.videos;
    }

    public void addVideo(Video task) {
        // The list is created on the first add; nothing checks for a video added twice.
        if (INSTANCE.videos == null) {
            INSTANCE.videos = new ArrayList<>();
        }

        INSTANCE.videos.add(task);
    }

    @Override
    public String toString() {
        return "DownloadStats{" +
                "count=" + count +
                ", size=" + size +
                ", speed=" + speed +
                ", progress=" + progress +
                ", status=" + status +
                '}';
    }
}
