/*
 * Delete-favorite response that reads the JSON "action" value into the public result field.
 */
package com.valvorix.video.api.response;

import com.google.gson.annotations.SerializedName;

public class DeleteFavoriteResponse extends BaseResponse {
    @SerializedName("action")
    public String result;
}
