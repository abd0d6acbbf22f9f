/*
 * Pairs one Video with one Member. Both are set in the constructor and have no setters, so a pair
 * cannot be changed once built. toString prints both.
 */
package com.valvorix.video.vo;

/**
 * Subscribe video object.
 */
public class SubscribeVideo {

    private Video mVideo;
    private Member mUser;


    public SubscribeVideo(Video video, Member user) {
        mVideo = video;
        mUser = user;
    }

    public Video getVideo() {
        return mVideo;
    }

    public Member getUser() {
        return mUser;
    }

    @Override
    public String toString() {
        return "SubscribeVideo{" +
                "mVideo=" + mVideo +
                ", mUser=" + mUser +
                '}';
    }
}
