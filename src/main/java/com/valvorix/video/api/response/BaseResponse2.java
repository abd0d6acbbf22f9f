/*
 * Response envelope whose success depends only on its result text containing "OK".
 */
package com.valvorix.video.api.response;

public class BaseResponse2 {
    private int code;
    private String result;

    public boolean isSuccessful() {
        return result != null && result.contains("OK");
    }
}
