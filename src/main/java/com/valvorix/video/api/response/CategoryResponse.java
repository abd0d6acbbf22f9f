package com.valvorix.video.api.response;

import com.google.gson.annotations.SerializedName;
import com.valvorix.video.vo.Channel;

import java.util.List;

/**
 * The user's channels, read from the "channels" key; null when the key is absent.
 */
public class CategoryResponse extends BaseResponse {

    @SerializedName("channels")
    private List<Channel> mChannels;

    public List<Channel> getChannels() {
        return mChannels;
    }
}
