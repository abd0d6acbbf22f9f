/*
 * Implements UserDataSource over the Retrofit ApiService. Most methods first point the shared
 * HostSelectionInterceptor at ApiConfig.BASE_URL_AAA, then build a Call and enqueue it, so each
 * result arrives later on the given TransactionCallback. Every response goes through
 * ResponseChecker first, and onSuccess runs only when the checker returns false. The value passed
 * to onSuccess is the raw body, the Member inside a MemberResponse, or a fixed value. Network
 * failures are turned into Error objects by Error.adapt. Profile and follow-list reads pick either
 * the signed-in user's own endpoint or a public one by comparing the requested id with the
 * globally cached user. Only the avatar upload does disk work on a background task before its
 * request.
 */
package com.valvorix.video.data.remote;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.valvorix.video.api.ApiConfig;
import com.valvorix.video.api.ApiService;
import com.valvorix.video.api.Error;
import com.valvorix.video.api.HostSelectionInterceptor;
import com.valvorix.video.api.ResponseChecker;
import com.valvorix.video.api.response.AvatarResponse;
import com.valvorix.video.api.response.BaseResponse;
import com.valvorix.video.api.response.LoginResponse;
import com.valvorix.video.api.response.MemberResponse;
import com.valvorix.video.background.Task;
import com.valvorix.video.background.ThreadManager;
import com.valvorix.video.data.UserRepository;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.data.contract.UserDataSource;
import com.valvorix.video.util.FileUtils;
import com.valvorix.video.util.SignatureUtils;
import com.valvorix.video.vo.Member;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserRemoteDataSource implements UserDataSource {

    /**
     * Form-field keys written in member[...] form; MEMBER_INTRO's key on the wire is
     * member[slogan].
     */
    public static final String MEMBER_NICKNAME = "member[nickname]";

    public static final String MEMBER_AVATAR = "member[avatar]";

    public static final String MEMBER_GENDER = "member[gender]";

    public static final String MEMBER_BIRTHDAY = "member[birthday]";

    public static final String MEMBER_INTRO = "member[slogan]";

    private final Context mContext;

    /**
     * Every Call in this class is built from this service.
     */
    ApiService mApiService;

    /**
     * Holds state shared across calls, so each method sets the base URL again instead of relying
     * on an earlier call.
     */
    private final HostSelectionInterceptor mInterceptor;

    @Inject
    public UserRemoteDataSource(@NonNull Context context, @NonNull ApiService apiService, @NonNull HostSelectionInterceptor interceptor) {
        mContext = context;
        mApiService = apiService;
        mInterceptor = interceptor;
    }

    @Override
    public void loginDevice(
            @NonNull String usertoken,
            @NonNull String appId,
            @NonNull String timestamp,
            @NonNull String signature,
            @NonNull String lang,
            @NonNull String osVersion,
            @NonNull String appVersion,
            @NonNull String modelNumber,
            @NonNull String deviceId,
            @NonNull TransactionCallback<LoginResponse> callback) {

        // The base URL is set before the call is built. The service takes its arguments in a
        // different order from this method (deviceId follows appId, appVersion comes before
        // osVersion), so any change here must match ApiService.loginDevice.
        mInterceptor.setBaseUrl(ApiConfig.BASE_URL_AAA);
        Call<LoginResponse> call = mApiService.loginDevice(usertoken, appId, deviceId, timestamp, signature, lang, appVersion, osVersion, modelNumber);
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                // A false result means the checker found no error. A true result skips onSuccess.
                if (!ResponseChecker.handleErrorResponse(response, callback))
                    callback.onSuccess(response.body());

            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                callback.onFail(Error.adapt(t));
            }
        });
    }

    /**
     * Map-based variant: the caller supplies the form fields, and only the user token is passed
     * separately.
     */
    @Override
    public void loginDevice(@NonNull String usertoken, @NonNull Map<String, String> params, @NonNull TransactionCallback<LoginResponse> callback) {
        mInterceptor.setBaseUrl(ApiConfig.BASE_URL_AAA);
        Call<LoginResponse> call = mApiService.loginDevice(usertoken, params);
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                if (!ResponseChecker.handleErrorResponse(response, callback))
                    callback.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                callback.onFail(Error.adapt(t));
            }
        });
    }

    @Override
    public void signInUser(
            @NonNull String usertoken,
            @NonNull String password,
            @NonNull String timestamp,
            @NonNull String signature,
            @NonNull String email,
            @NonNull TransactionCallback<Member> callback) {

        mInterceptor.setBaseUrl(ApiConfig.BASE_URL_AAA);
        // The password is forwarded as given, whereas signUpUser passes it through
        // SignatureUtils.encryptPassword first.
        Call<MemberResponse> memberCall = mApiService.requestSignInUser(usertoken, email, password, timestamp, signature);
        memberCall.enqueue(new Callback<MemberResponse>() {
            @Override
            public void onResponse(Call<MemberResponse> call, Response<MemberResponse> response) {
                // Only the Member is unwrapped from the MemberResponse, so callers receive just
                // the profile.
                if (!ResponseChecker.handleErrorResponse(response, callback))
                    callback.onSuccess(response.body().getMember());
            }

            @Override
            public void onFailure(Call<MemberResponse> call, Throwable t) {
                callback.onFail(Error.adapt(t));
            }
        });
    }

    @Override
    public void signInUser(@NonNull String usertoken, @NonNull Map<String, String> params, @NonNull TransactionCallback<Member> callback) {
        mInterceptor.setBaseUrl(ApiConfig.BASE_URL_AAA);
        Call<MemberResponse> memberCall = mApiService.requestSignInUser(usertoken, params);
        memberCall.enqueue(new Callback<MemberResponse>() {
            @Override
            public void onResponse(Call<MemberResponse> call, Response<MemberResponse> response) {
                if (!ResponseChecker.handleErrorResponse(response, callback))
                    callback.onSuccess(response.body().getMember());
            }

            @Override
            public void onFailure(Call<MemberResponse> call, Throwable t) {
                callback.onFail(Error.adapt(t));
            }
        });
    }

    @Override
    public void signUpUser(
            @NonNull String usertoken,
            @NonNull String email,
            @NonNull String password,
            @NonNull String timestamp,
            int type,
            @NonNull String signature,
            int agree,
            @NonNull String nickname,
            @NonNull TransactionCallback<MemberResponse> callback) {
        // The password is encrypted by SignatureUtils.encryptPassword. The int type and agree
        // flags are sent as strings, so agree 1 becomes "1".
        Call<MemberResponse> call = mApiService.requestSignUp(usertoken, email, SignatureUtils.encryptPassword(password), timestamp, String.valueOf(type), signature, String.valueOf(agree), nickname);
        call.enqueue(new Callback<MemberResponse>() {
            @Override
            public void onResponse(Call<MemberResponse> call, Response<MemberResponse> response) {
                if (!ResponseChecker.handleErrorResponse(response, callback)) {
                    callback.onSuccess(response.body());
                } else {
                    // When the checker flags an error, this branch also reports a generic
                    // ERROR_REGISTER with no detail.
                    callback.onFail(new Error(Error.ERROR_REGISTER, null));
                }
            }

            @Override
            public void onFailure(Call<MemberResponse> call, Throwable t) {
                callback.onFail(Error.adapt(t));
            }
        });
    }

    @Override
    public void loginWithFacebook(@NonNull String usertoken, @NonNull String fbid, @NonNull String accessToken, @NonNull String timeStamp, @NonNull TransactionCallback<Member> callback) {
        mInterceptor.setBaseUrl(ApiConfig.BASE_URL_AAA);
        Call<MemberResponse> memberCall = mApiService.requestLoginInByFb(usertoken, fbid, accessToken, timeStamp);
        memberCall.enqueue(new Callback<MemberResponse>() {
            @Override
            public void onResponse(Call<MemberResponse> call, Response<MemberResponse> response) {
                if (!ResponseChecker.handleErrorResponse(response, callback))
                    callback.onSuccess(response.body().getMember());
                else {
                    // Any checked error is reported as ERROR_THIRD_REGIST, the same code the
                    // Twitter login uses.
                    callback.onFail(new Error(Error.ERROR_THIRD_REGIST, null));
                }
            }

            @Override
            public void onFailure(Call<MemberResponse> call, Throwable t) {
                callback.onFail(Error.adapt(t));
            }
        });
    }

    @Override
    public void loginWithTwitter(@NonNull String usertoken, @NonNull String twid, @NonNull String oauthtoken, @NonNull String oauthsecret, @NonNull String timeStamp, @NonNull TransactionCallback<Member> callback) {
        mInterceptor.setBaseUrl(ApiConfig.BASE_URL_AAA);
        Call<MemberResponse> memberCall = mApiService.requestLoginInByTwitter(usertoken, twid, oauthtoken, oauthsecret, timeStamp);
        memberCall.enqueue(new Callback<MemberResponse>() {
            @Override
            public void onResponse(Call<MemberResponse> call, Response<MemberResponse> response) {
                if (!ResponseChecker.handleErrorResponse(response, callback))
                    callback.onSuccess(response.body().getMember());
                else {
                    // Same error mapping as the Facebook login: a checked error becomes
                    // ERROR_THIRD_REGIST.
                    callback.onFail(new Error(Error.ERROR_THIRD_REGIST, null));
                }
            }

            @Override
            public void onFailure(Call<MemberResponse> call, Throwable t) {
                callback.onFail(Error.adapt(t));
            }
        });
    }

    @Override
    public void requestPasswordReset(
            @NonNull String usertoken,
            @NonNull String email,
            @NonNull TransactionCallback<MemberResponse> callback) {
        mInterceptor.setBaseUrl(ApiConfig.BASE_URL_AAA);
        Call<MemberResponse> call = mApiService.sendPswEmail(usertoken, email);
        call.enqueue(new Callback<MemberResponse>() {
            @Override
            public void onResponse(Call<MemberResponse> call, Response<MemberResponse> response) {
                // The server body is not forwarded. An empty MemberResponse only signals that the
                // reset request got through the checker.
                if (!ResponseChecker.handleErrorResponse(response, callback)) {
                    callback.onSuccess(new MemberResponse());
                }
            }

            @Override
            public void onFailure(Call<MemberResponse> call, Throwable t) {
                callback.onFail(Error.adapt(t));
            }
        });
    }

    @Override
    public void loadObservers(@NonNull final String userid, @NonNull String usertoken, @NonNull TransactionCallback<List<Member>> callback, int pageFrom) {
        mInterceptor.setBaseUrl(ApiConfig.BASE_URL_AAA);
        Call<List<Member>> call;
        // If the id matches the cached user, the token-only endpoint is used; any other id goes to
        // the public endpoint along with the id. Pages are requested 1-based with 20 items each,
        // so pageFrom 0 asks for page 1 and pageFrom 2 asks for page 3.
        if (TextUtils.equals(userid, UserRepository.getGlobalCachedUser(mContext).getUserId()))
            call = mApiService.fetchUserObservers(usertoken, pageFrom + 1, 20);
        else
            call = mApiService.fetchPublicUserObservers(userid, usertoken, pageFrom + 1, 20);

        call.enqueue(new Callback<List<Member>>() {
            @Override
            public void onResponse(Call<List<Member>> call, Response<List<Member>> response) {
                // Uses handleResponseIfError, the checker this class applies to the plain List and
                // Member bodies.
                if (!ResponseChecker.handleResponseIfError(response, callback))
                    callback.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<List<Member>> call, Throwable t) {
                callback.onFail(Error.adapt(t));
            }
        });

    }

    @Override
    public void loadObservables(@NonNull final String userId, @NonNull String usertoken, @NonNull TransactionCallback<List<Member>> callback, int pageFrom) {
        mInterceptor.setBaseUrl(ApiConfig.BASE_URL_AAA);
        Call<List<Member>> call;
        // Same own-or-public choice and paging as loadObservers: pageFrom + 1, 20 per page.
        if (TextUtils.equals(userId, UserRepository.getGlobalCachedUser(mContext).getUserId()))
            call = mApiService.fetchUserObservables(usertoken, pageFrom + 1, 20);
        else
            call = mApiService.fetchPublicUserObservables(userId, usertoken, pageFrom + 1, 20);
        call.enqueue(new Callback<List<Member>>() {
            @Override
            public void onResponse(Call<List<Member>> call, Response<List<Member>> response) {
                if (!ResponseChecker.handleResponseIfError(response, callback))
                    callback.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<List<Member>> call, Throwable t) {
                callback.onFail(Error.adapt(t));
            }
        });
    }

    @Override
    public void subscribeUser(
            @NonNull String usertoken,
            @NonNull String userIdentity,
            @SubscribeAction int type,
            @NonNull TransactionCallback<Boolean> callback) {
        mInterceptor.setBaseUrl(ApiConfig.BASE_URL_AAA);
        // The SubscribeAction type is passed straight to followUser. On success the body is
        // discarded and a plain true is reported.
        Call<BaseResponse> call = mApiService.followUser(usertoken, userIdentity, type);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (!ResponseChecker.handleErrorResponse(response, callback))
                    callback.onSuccess(true);
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                callback.onFail(Error.adapt(t));
            }
        });
    }

    @Override
    public void loadUserInfo(@NonNull final String userid, @NonNull String usertoken, @NonNull TransactionCallback<Member> callback) {
        mInterceptor.setBaseUrl(ApiConfig.BASE_URL_AAA);
        Call<Member> call;
        // The signed-in user's profile is fetched by token alone; any other id is sent to the
        // public endpoint.
        if (TextUtils.equals(userid, UserRepository.getGlobalCachedUser(mContext).getUserId()))
            call = mApiService.fetchUserInfo(usertoken);
        else
            call = mApiService.fetchPublicUserInfo(userid, usertoken);
        call.enqueue(new Callback<Member>() {
            @Override
            public void onResponse(Call<Member> call, Response<Member> response) {
                if (!ResponseChecker.handleResponseIfError(response, callback))
                    callback.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<Member> call, Throwable t) {
                callback.onFail(Error.adapt(t));
            }
        });
    }

    @Override
    public void updateUserAvatar(@NonNull final String usertoken, @NonNull final Uri avatar, @NonNull TransactionCallback<String> callback) {
        // Decoding and writing the image run on a ThreadManager task, off the caller's thread. The
        // task's own cb is never used; every result goes to the outer callback.
        ThreadManager.startTask(new Task<Object>(null) {
            @Override
            protected void doRun(TransactionCallback<Object> cb) {
                // 1. Resize the bitmap.
                Bitmap bitmap = FileUtils.decodeSampledBitmap(FileUtils.getPath(mContext, avatar), 120, 120);
                // 2. Save the bitmap as file.
                FileOutputStream fos = null;
                // Declared outside the try so the upload and cleanup steps below can reach the
                // file.
                File file = null;
                try {
                    // A random UUID name means concurrent uploads never share a temporary file in
                    // the external cache directory.
                    file = new File(mContext.getExternalCacheDir(), UUID.randomUUID().toString() + ".jpg");
                    fos = new FileOutputStream(file);
                    // Writes a JPEG at quality 75 from the bitmap decoded with a 120 by 120
                    // target.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 75, fos);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    // If the file cannot be opened, the error goes to the caller and the return
                    // below skips the upload.
                    callback.onFail(Error.adapt(e));
                    return;
                } finally {
                    // Runs on both paths, so the stream is closed before the file is read for the
                    // request body.
                    FileUtils.close(fos);
                }
                // create RequestBody instance from file
                RequestBody requestFile =
                        RequestBody.create(MediaType.parse("multipart/form-data"), file);

                // MultipartBody.Part is used to send also the actual file name
                RequestBody description = RequestBody.create(MediaType.parse("multipart/form-data"), "this is an image");
                // The server receives the part name upfile together with the file's UUID-based
                // name.
                MultipartBody.Part body = MultipartBody.Part.createFormData("upfile", file.getName(), requestFile);
                Call<AvatarResponse> call = mApiService.uploadAvatar(usertoken, description, body);
                // A separate final copy is needed because file is assigned twice above, and the
                // anonymous callback can only capture a final variable.
                final File finalFile = file;
                call.enqueue(new Callback<AvatarResponse>() {
                    @Override
                    public void onResponse(Call<AvatarResponse> call, Response<AvatarResponse> response) {
                        if (!ResponseChecker.handleErrorResponse(response, callback))
                            callback.onSuccess(response.body().getAvatar().getValue());
                        // The temporary file is deleted after any response, whether or not the
                        // checker flagged an error.
                        FileUtils.deleteContents(finalFile);
                    }

                    @Override
                    public void onFailure(Call<AvatarResponse> call, Throwable t) {
                        // On network failure the error is reported first, and then the temporary
                        // file is still deleted.
                        callback.onFail(Error.adapt(t));
                        FileUtils.deleteContents(finalFile);
                    }
                });
            }
        });
    }

    @Override
    public void updateUserInfo(@NonNull String usertoken, @NonNull HashMap<String, String> requestBody, @NonNull TransactionCallback<Boolean> callback) {
        mInterceptor.setBaseUrl(ApiConfig.BASE_URL_AAA);
        // The map entries are sent as the update's fields; the MEMBER_* constants above show the
        // member[...] key form.
        Call<BaseResponse> call = mApiService.updateUserInfo(usertoken, requestBody);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (!ResponseChecker.handleErrorResponse(response, callback))
                    callback.onSuccess(true);
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                callback.onFail(Error.adapt(t));
            }
        });
    }

    @Override
    public void requestSignOutUser(@NonNull String usertoken, @NonNull TransactionCallback<Member> callback) {
        mInterceptor.setBaseUrl(ApiConfig.BASE_URL_AAA);
        Call<MemberResponse> call = mApiService.signOutUser(usertoken);
        call.enqueue(new Callback<MemberResponse>() {
            @Override
            public void onResponse(Call<MemberResponse> call, Response<MemberResponse> response) {
                // Hands back the Member from the sign-out response body.
                if (!ResponseChecker.handleErrorResponse(response, callback))
                    callback.onSuccess(response.body().getMember());
            }

            @Override
            public void onFailure(Call<MemberResponse> call, Throwable t) {
                callback.onFail(Error.adapt(t));
            }
        });
    }
}
