/*
 * Download authorization response that maps the JSON "download" object to MediaRates. Status
 * handling is inherited from BaseResponse.
 */
package com.valvorix.video.api.response;

import com.google.gson.annotations.SerializedName;
import com.valvorix.video.vo.MediaRates;

/**
 * Represents response of download authorization of a video
 */

public class DownloadAuthResponse extends BaseResponse {
    @SerializedName("download")
    private MediaRates mAvailableMedia;

    /**
     * Returns null when the response carried no "download" object.
     */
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
