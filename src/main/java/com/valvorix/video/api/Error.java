/*
 * Wraps an API failure as a numeric status code plus an optional raw server message, and turns it
 * into user-facing text and an error image. Instances come from the two adapt factories or from
 * direct construction by callers such as ResponseChecker. One factory classifies a thrown
 * exception and the other copies a server result's status and message. errorMessage prefers the
 * raw message and otherwise maps the code to a string resource, while errorStateImageId,
 * shouldRetry and shouldUserRelogin read only the code. Both fields are final, so an instance
 * never changes after construction.
 */
package com.valvorix.video.api;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.valvorix.video.R;
import com.valvorix.video.api.response.BaseResponse;
import com.valvorix.video.util.LogUtils;

import java.io.IOException;

/**
 * API related error.
 */
public class Error {

    /**
     * Local codes run from 1000 to 1018, plus 1022. Because adapt(BaseResponse.Result) stores the
     * server's own status, mStatusCode may also hold values outside this set.
     */
    public static final int ERROR_UNCONNECTED = 1001;
    public static final int ERROR_CONNECTION_TIMEOUT = 1002;
    public static final int ERROR_SERVER_ERROR = 1003;
    public static final int ERROR_UNAUTHORIZED = 1004;
    public static final int ERROR_UNSUPPORTED_RESPONSE = 1005;
    public static final int ERROR_NO_MESSAGE = 1006;
    public static final int ERROR_UNKNOWN = 1007;
    public static final int ERROR_MEDIA_PLAY = 1008;
    public static final int ERROR_MEDIA_REPLAY = 1009;
    public static final int ERROR_PARSING_SYNTAX = 1010;
    public static final int ERROR_RESPONSE = 1011; // Unhandled response
    public static final int ERROR_DATABASE_OPERATION = 1012;  // Error happened when writing into database
    public static final int ERROR_EMPTY_CONTENT = 1013; // Returned nothing
    public static final int ERROR_REGISTER = 1014;
    public static final int ERROR_TOKEN_EXPIRED = 1015;
    public static final int ERROR_DEVICE_NEED_LOGIN = 1016;
    public static final int ERROR_USERNAME_PASSWORD = 1017;
    public static final int ERROR_USER_NOT_EXIST = 1018;
    public static final int ERROR_THIRD_REGIST = 1022;


    /**
     * Value 1000 is the only code that errorStateImageId maps to its own drawable. Every other
     * code gets the generic error image.
     */
    public static final int ERROR_CONNECTIVITY = 1000;


    private final int mStatusCode;
    private final String mRawMessage;

    public Error(int mStatusCode, String mMessage) {
        this.mStatusCode = mStatusCode;
        this.mRawMessage = mMessage;
    }

    public int errorCode() {
        return mStatusCode;
    }

    /**
     * ResponseChecker produces both codes from server statuses, and also produces
     * ERROR_TOKEN_EXPIRED when the body asks for a relogin.
     */
    public boolean shouldUserRelogin() {
        return mStatusCode == ERROR_TOKEN_EXPIRED ||
                mStatusCode == ERROR_DEVICE_NEED_LOGIN;
    }

    /**
     * Any IOException becomes ERROR_CONNECTION_TIMEOUT, and JsonSyntaxException becomes
     * ERROR_PARSING_SYNTAX. Anything else stays ERROR_RESPONSE with a null message. throwable must
     * be non-null, because toString is called on it before any check.
     */
    public static Error adapt(Throwable throwable) {
        int statusCode = ERROR_RESPONSE;
        String message = null;
        LogUtils.LOGE(Error.class.getSimpleName(), "throwable is " + throwable.toString());
        throwable.printStackTrace();
        if (throwable instanceof IOException) {
            statusCode = ERROR_CONNECTION_TIMEOUT;

            // The text is taken from the cause, not the exception itself. An IOException without a
            // cause keeps a null message, so errorMessage falls back to the connect-timeout
            // resource.
            if (throwable.getCause() != null) {
                message = throwable.getCause().getMessage();
            }
        } else if (throwable instanceof JsonSyntaxException) {
            statusCode = ERROR_PARSING_SYNTAX;
        }

        return new Error(statusCode, message);
    }

    /**
     * The status is copied as-is in the server's numbering, so it may match none of the constants
     * above. A non-empty msg then wins in errorMessage.
     */
    public static Error adapt(BaseResponse.Result result) {
        return new Error(result.getStatus(), result.getMsg());
    }

    /**
     * A null context yields an empty string, and a non-empty raw message is returned verbatim.
     * Otherwise the retry text is the default and the switch overrides it for known codes. For
     * example, new Error(ERROR_UNAUTHORIZED, null) returns the retry text because its case only
     * breaks, and code 1011 has no case so it does the same.
     */
    public String errorMessage(Context context) {
        String message = "";
        if (context == null) return message;
        if (!TextUtils.isEmpty(mRawMessage)) {
            return mRawMessage;
        }

        Resources res = context.getResources();
        message = res.getString(R.string.message_error_action_retry);
        switch (mStatusCode) {
            case ERROR_CONNECTIVITY:
                message = context.getString(R.string.message_error_connectivity);
                break;
            case ERROR_UNCONNECTED:
                message = res.getString(R.string.message_error_unconnected);
                break;
            case ERROR_CONNECTION_TIMEOUT:
                message = res.getString(R.string.message_error_connect_timeout);
                break;
            case ERROR_SERVER_ERROR:
                message = res.getString(R.string.message_error_server);
                break;
            case ERROR_UNAUTHORIZED:
                break;
            case ERROR_UNSUPPORTED_RESPONSE:
                break;
            case ERROR_UNKNOWN:
                message = res.getString(R.string.message_error_unknown);
                break;
            case ERROR_MEDIA_PLAY:
                message = context.getString(R.string.message_error_media_play);
                break;
            case ERROR_MEDIA_REPLAY:
                message = context.getString(R.string.message_error_media_replay);
                break;
            case ERROR_PARSING_SYNTAX:
                message = context.getString(R.string.message_error_parsing_error);
                break;
            case ERROR_NO_MESSAGE:
                message = context.getString(R.string.text_button_click_to_retry);
                break;
            case ERROR_EMPTY_CONTENT:
                message = context.getString(R.string.message_empty_content);
                break;
            case ERROR_REGISTER:
                message = context.getString(R.string.message_failed_sign_up);
                break;
            case ERROR_USERNAME_PASSWORD:
                message = context.getString(R.string.message_error_username_password);
                break;
            case ERROR_THIRD_REGIST:
                message = context.getString(R.string.message_error_login);
                break;
            case ERROR_USER_NOT_EXIST:
                message = context.getString(R.string.message_error_user_no_exist);
                break;
        }
        return message;
    }

    public int errorStateImageId() {
        @DrawableRes int resId = R.drawable.ic_error;
        switch (mStatusCode) {
            case ERROR_CONNECTIVITY:
                resId = R.drawable.ic_error_connectivity;
                break;
        }
        return resId;
    }

    /**
     * Every constant above is non-zero, so this is true for all of them. Only a status of 0, for
     * example one copied by adapt(Result), gives false.
     */
    public boolean shouldRetry() {
        return mStatusCode != 0;
    }

    @Override
    public String toString() {
        return "Error{" +
                "mStatusCode=" + mStatusCode +
                ", mRawMessage='" + mRawMessage + '\'' +
                '}';
    }
}
