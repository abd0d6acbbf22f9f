/*
 * Play authorization response that maps the JSON "play" object to MediaRates. It parallels
 * DownloadAuthResponse, which reads "download".
 */
package com.valvorix.video.api.response;

import com.google.gson.annotations.SerializedName;
import com.valvorix.video.vo.MediaRates;

/**
 * Represents response of authorization of a video
 */

public class PlayAuthResponse extends BaseResponse {
    @SerializedName("play")
    private MediaRates mAvailableMedia;

    public MediaRates getAvailableMedia() {
        return mAvailableMedia;
    }

    public void setAvailableMedia(MediaRates mAvailableMedia) {
        this.mAvailableMedia = mAvailableMedia;
    }

    @Override
    public String toString() {
        return "PlayAuthResponse{" +
                "mAvailableMedia=" + mAvailableMedia +
                '}';
    }
}
