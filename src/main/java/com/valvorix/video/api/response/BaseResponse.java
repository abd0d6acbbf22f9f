package com.valvorix.video.api.response;

import com.google.gson.annotations.SerializedName;

/**
 * Status block every API answer carries under "result": {"result":{"status":0,"msg":"ok"}}.
 * Status 0 is success. 100 means the device must sign in, 400 that the token has expired (both
 * ask for a new sign-in), 102 bad credentials and 103 a missing user; ResponseChecker maps them
 * to client codes. Subclasses add their payload keys beside "result".
 */
public class BaseResponse {

    public static final int STATUS_OK = 0;
    public static final int STATUS_DEVICE_NEED_LOGIN = 100;
    public static final int STATUS_TOKEN_EXPIRED = 400;

    /**
     * Null when the body has no "result" key, which counts as a failure with status -1.
     */
    @SerializedName("result")
    private Result mResult;

    public boolean isSuccessful() {
        return mResult != null && mResult.status == STATUS_OK;
    }

    public boolean shouldRelogin() {
        int status = statusCode();
        return status == STATUS_DEVICE_NEED_LOGIN || status == STATUS_TOKEN_EXPIRED;
    }

    public int statusCode() {
        return mResult == null ? -1 : mResult.status;
    }

    public static class Result {
        private int status;
        private String msg;

        public int getStatus() {
            return status;
        }

        public String getMsg() {
            return msg;
        }
    }
}
