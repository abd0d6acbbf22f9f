/*
 * Runs sign-in as a chain of Handler messages and puts a device login first whenever there is no
 * user token or the server asks for a relogin. A MSG_TYPE_SIGNIN_USER message built by
 * buildUserLoginMsg carries the credentials. With no token, the bundle is parked in
 * mCachedUserLoginParams and a device message is sent. When the device login succeeds it writes
 * its new token into that bundle and sends the user message again. Results go to the
 * HandleResultCallback when one is set, and mNotRetryYet allows only one relogin per handler
 * instance.
 */
package com.valvorix.video.module.account;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.valvorix.video.api.response.LoginResponse;
import com.valvorix.video.data.UserRepository;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.util.DeviceUtils;
import com.valvorix.video.util.PreferenceUtils;
import com.valvorix.video.util.SignatureUtils;
import com.valvorix.video.vo.Member;

public class SignInHandler extends Handler {
    /**
     * handleMessage acts on these two values and ignores any other.
     */
    public static final int MSG_TYPE_SIGNIN_DEVICE = 0x01;
    public static final int MSG_TYPE_SIGNIN_USER = 0x02;

    private final static String USERTOKEN = "usertoken";
    private final static String EMAIL = "email";
    private final static String PASSWORD = "password";
    private final static String TIMESTAMP = "timestamp";
    private final static String SIGNATURE = "signature";

    private final Context mContext;
    private final UserRepository mUserRepository;
    private HandleResultCallback mCallback;
    private Bundle mCachedUserLoginParams;
    private boolean mNotRetryYet = true;

    /**
     * The message comes from the shared pool with no target handler, so it must be sent through a
     * SignInHandler to reach handleMessage.
     */
    public static Message buildUserLoginMsg(String userToken, String email, String password,
                                            String timestamp, String signature) {
        Bundle data = new Bundle();
        data.putString(EMAIL, email);
        data.putString(PASSWORD, password);
        data.putString(TIMESTAMP, timestamp);
        data.putString(SIGNATURE, signature);
        data.putString(USERTOKEN, userToken);
        Message msg = Message.obtain();
        msg.what = MSG_TYPE_SIGNIN_USER;
        msg.setData(data);
        return msg;
    }

    public SignInHandler(Context context, UserRepository userRepository) {
        this.mContext = context;
        this.mUserRepository = userRepository;
    }

    /**
     * With no callback set, results and errors are dropped without notice.
     */
    public void setResultCallbackHandler(HandleResultCallback callbackHandler) {
        this.mCallback = callbackHandler;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_TYPE_SIGNIN_DEVICE:
                signInDevice();
                break;
            case MSG_TYPE_SIGNIN_USER:
                signInUser(msg.getData());
                break;
        }
    }

    private void signInUser(final Bundle params) {
        String userToken = params.getString(USERTOKEN);
        // isEmpty treats both a null and an empty token as missing.
        if (TextUtils.isEmpty(userToken)) {
            // There is no user token cached, so cached the params first and dispatch sign in device
            // message.
            mCachedUserLoginParams = params;
            sendEmptyMessage(MSG_TYPE_SIGNIN_DEVICE);
        } else {
            mUserRepository.signInUser(
                    userToken,
                    params.getString(PASSWORD),
                    params.getString(TIMESTAMP),
                    params.getString(SIGNATURE),
                    params.getString(EMAIL),
                    new TransactionCallback<Member>() {
                        @Override
                        public void onSuccess(Member member) {
                            // Emptying the parked bundle after success means a later device login
                            // finds nothing to resend and reports its own result instead.
                            if (mCachedUserLoginParams != null && !mCachedUserLoginParams.isEmpty()) {
                                mCachedUserLoginParams.clear(); // recycle
                            }
                            if (mCallback != null) {
                                mCallback.onResult(MSG_TYPE_SIGNIN_USER, member);
                            }
                        }

                        @Override
                        public void onFail(com.valvorix.video.api.Error error) {
                            if (error.shouldUserRelogin() && mNotRetryYet) {
                                // Re-login
                                mCachedUserLoginParams = params;
                                sendEmptyMessage(MSG_TYPE_SIGNIN_DEVICE);
                                // mNotRetryYet is never set back to true, so a second relogin
                                // error on this handler goes straight to onError.
                                mNotRetryYet = false; // Only try one time.
                            } else if (mCallback != null) {
                                mCallback.onError(error);
                            }
                        }
                    }
            );
        }
    }

    private void signInDevice() {
        String timeStamp = String.valueOf(System.currentTimeMillis());
        String androidId = DeviceUtils.androidId(mContext);
        // The device login sends empty strings for the first two arguments and signs over the
        // empty string, the timestamp and the Android id.
        mUserRepository.loginDevice(
                "",
                "",
                timeStamp,
                SignatureUtils.sortAndEncrypt("", timeStamp, androidId),
                PreferenceUtils.localeCode(mContext),
                DeviceUtils.osVersion(),
                DeviceUtils.appVersion(),
                DeviceUtils.modelNumber(),
                androidId,
                new TransactionCallback<LoginResponse>() {
                    @Override
                    public void onSuccess(LoginResponse response) {
                        // A parked, non-empty bundle turns this success into the next step of a
                        // user sign-in. Without one, the device login itself is reported as the
                        // result.
                        if (mCachedUserLoginParams != null && !mCachedUserLoginParams.isEmpty()) {
                            Message message = Message.obtain();
                            // The user sign-in goes out with the token this login just gave.
                            mCachedUserLoginParams.putString(USERTOKEN, response.getUser().getUserToken());
                            // The message carries the same bundle object that stays in
                            // mCachedUserLoginParams, so the success handler in signInUser empties
                            // the very bundle that was sent.
                            message.setData(mCachedUserLoginParams);
                            message.what = MSG_TYPE_SIGNIN_USER;
                            sendMessage(message);
                        } else if (mCallback != null) {
                            mCallback.onResult(MSG_TYPE_SIGNIN_DEVICE, response.getUser());
                        }
                    }

                    @Override
                    public void onFail(com.valvorix.video.api.Error error) {
                        // A failure ends the chain but leaves any parked bundle in place, so a
                        // later successful device login would resend that user request.
                        if (mCallback != null) {
                            mCallback.onError(error);
                        }
                    }
                }
        );
    }

    /**
     * onResult's request is the message type of the login that produced the member, so callers can
     * tell device results from user results.
     */
    public interface HandleResultCallback {
        void onResult(int request, Member response);

        void onError(com.valvorix.video.api.Error e);
    }
}
