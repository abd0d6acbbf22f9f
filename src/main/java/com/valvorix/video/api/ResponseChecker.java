/*
 * Static checks on a Retrofit response that report a failure through TransactionCallback.onFail
 * and return true when the caller should stop. Each call makes at most one onFail call and makes
 * none on success, so callers go on only when the result is false. The three variants differ in
 * how deep they look: full BaseResponse status mapping, the BaseResponse2 result check, or
 * transport success only.
 */
package com.valvorix.video.api;

import com.valvorix.video.api.response.BaseResponse;
import com.valvorix.video.api.response.BaseResponse2;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.util.LogUtils;

import retrofit2.Response;

/**
 * Help class to check response object and return error code and message if possible.
 */
public class ResponseChecker {

    /**
     * The relogin check runs before status mapping, so a body flagged for relogin always yields
     * ERROR_TOKEN_EXPIRED. Server status 103 becomes ERROR_USER_NOT_EXIST and 102 becomes
     * ERROR_USERNAME_PASSWORD. Any status with no match becomes ERROR_RESPONSE.
     */
    public static <T extends BaseResponse> boolean handleErrorResponse(Response<T> response,
                                                                       TransactionCallback callbackIf) {
        boolean hasError = true;

        // A null response, a non-2xx code or an empty body are all reported as ERROR_RESPONSE
        // without looking at any status.
        if (response == null || !response.isSuccessful() || response.body() == null) {
            callbackIf.onFail(new Error(Error.ERROR_RESPONSE, null));
        } else {
            T result = response.body();
            if (!result.isSuccessful()) {
                if (result.shouldRelogin()) {
                    callbackIf.onFail(new Error(Error.ERROR_TOKEN_EXPIRED, null));
                    return hasError;
                }
                int status = result.statusCode();
                LogUtils.LOGD(ResponseChecker.class.getSimpleName(), "status code " + status);
                if (status == 103) {
                    callbackIf.onFail(new Error(Error.ERROR_USER_NOT_EXIST, null));
                } else if (status == 102) {
                    callbackIf.onFail(new Error(Error.ERROR_USERNAME_PASSWORD, null));
                } else if (status == BaseResponse.STATUS_DEVICE_NEED_LOGIN) {
                    callbackIf.onFail(new Error(Error.ERROR_DEVICE_NEED_LOGIN, null));
                } else if (status == BaseResponse.STATUS_TOKEN_EXPIRED) {
                    callbackIf.onFail(new Error(Error.ERROR_TOKEN_EXPIRED, null));
                }
                else {
                    callbackIf.onFail(new Error(Error.ERROR_RESPONSE, null));
                }
            } else {
                hasError = false;
            }
        }

        return hasError;
    }

    /**
     * A body whose result text lacks "OK" also counts as a failure. Every failure collapses into
     * ERROR_RESPONSE, with no server status detail.
     */
    public static <T extends BaseResponse2> boolean handleErrorResponse2(
            Response<T> response, TransactionCallback callbackIf) {
        boolean hasError = false;

        if (response == null || !response.isSuccessful()
                || response.body() == null
                || !response.body().isSuccessful()) {
            hasError = true;
            callbackIf.onFail(new Error(Error.ERROR_RESPONSE, null));
        }

        return hasError;
    }

    /**
     * Works on a raw Response and checks only HTTP success and whether a body is present. The
     * body's content is never inspected.
     */
    public static boolean handleResponseIfError(Response response,
                                                TransactionCallback callbackIf) {
        boolean hasError = false;
        if (response == null || !response.isSuccessful() || response.body() == null) {
            hasError = true;
            callbackIf.onFail(new Error(Error.ERROR_RESPONSE, null));
        }

        return hasError;
    }
}
