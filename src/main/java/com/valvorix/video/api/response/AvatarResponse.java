package com.valvorix.video.api.response;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of an avatar upload: {"result":{...},"avatar":{"value":"<path of the stored image>"}}, the
 * path on the picture host (ApiConfig.BASE_IMAGE_URL).
 */
public class AvatarResponse extends BaseResponse {

    @SerializedName("avatar")
    private Avatar mAvatar;

    public Avatar getAvatar() {
        return mAvatar;
    }

    public static class Avatar {
        private String value;

        public String getValue() {
            return value;
        }
    }
}
