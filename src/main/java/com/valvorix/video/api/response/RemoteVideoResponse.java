/*
 * Video detail response that maps the JSON "detail" object to a public RemoteVideo field.
 */
package com.valvorix.video.api.response;

import com.google.gson.annotations.SerializedName;
import com.valvorix.video.vo.RemoteVideo;

/**
 * Presents response{@code Response}, http body mapping.
 */

public class RemoteVideoResponse extends BaseResponse {

    @SerializedName("detail")
    public RemoteVideo video;

    @Override
    public String toString() {
        return "VideoDetailsResponse{" +
                "video=" + video +
                '}';
    }
}
