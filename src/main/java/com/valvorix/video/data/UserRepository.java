/*
 * Combines a remote user source with a local store to drive device login, sign-in, sign-out,
 * profile loading and profile edits. It keeps one current Member both in a static in-memory map
 * and in the local store. Each public call first checks NetworkUtils.isOnLine and fails at once
 * when offline. Otherwise it forwards to mUrds, and the wrapping callback merges the server result
 * into the local user, saves it through cacheAndSaveUser and may set the shared dirty flag so the
 * next loadUserInfo refetches. Device login also writes server host names into ApiConfig and
 * pushes the Firebase messaging token.
 */
package com.valvorix.video.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.google.gson.Gson;
import com.twitter.sdk.android.core.TwitterCore;
import com.valvorix.video.R;
import com.valvorix.video.ValvoRixApplication;
import com.valvorix.video.api.ApiConfig;
import com.valvorix.video.api.ApiService;
import com.valvorix.video.api.Error;
import com.valvorix.video.api.response.BaseResponse;
import com.valvorix.video.api.response.LoginResponse;
import com.valvorix.video.api.response.MemberResponse;
import com.valvorix.video.data.contract.MainThreadCallback;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.data.contract.UserDataSource;
import com.valvorix.video.di.Remote;
import com.valvorix.video.util.NetworkUtils;
import com.valvorix.video.util.PreferenceUtils;
import com.valvorix.video.vo.Domain;
import com.valvorix.video.vo.Member;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.valvorix.video.util.LogUtils.LOGD;

public class UserRepository implements UserDataSource {

    /**
     * Local store that the constructor reads to prime the caches and that every profile change is
     * written back to.
     */
    private final UserDataSource.Local mUlds;

    private final Context mContext;

    private final UserDataSource mUrds;

    private static final String KEY_CACHED_USER = "cached_user";

    /**
     * Static, so every instance and the static getGlobalCachedUser share it; it holds at most one
     * entry, under KEY_CACHED_USER.
     */
    private static Map<String, Member> USER_CACHE = new HashMap<>();

    /**
     * Starts true, so the first loadUserInfo in the process always goes to the remote source. Only
     * a successful same-user fetch clears it, while sign-in, sign-out, subscribe and profile edits
     * set it again.
     */
    private static boolean sIsCacheDirty = true;

    @Inject
    public UserRepository(Context context, @Remote UserDataSource urds, Local ulds) {
        mUrds = urds;
        mUlds = ulds;
        mContext = context;
        // Primes the memory cache and the static ApiConfig hosts from the local store; a null user
        // or domain leaves the current values as they are.
        cacheUser(mUlds.getUser());
        cacheDomain(mUlds.getDomain());
    }

    /**
     * Returns the memory-cached user, else one parsed from JSON in the default SharedPreferences
     * under pref_user_info, else an empty Member, so callers never get null. A user read from
     * preferences is not put into the memory cache, so later calls parse it again until cacheUser
     * runs.
     */
    public static Member getGlobalCachedUser(Context context) {
        Member user = USER_CACHE.get(KEY_CACHED_USER);
        if (user == null) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            String userJson = sp.getString(context.getString(R.string.pref_user_info), null);
            Gson gson = new Gson();
            // Gson returns null for a null string, which is what the preference lookup yields when
            // the key is absent.
            user = gson.fromJson(userJson, Member.class);
        }

        if (user == null) {
            user = new Member();
        }
        return user;
    }

    public static boolean isUserSignIn(Context context) {
        // Reads the stored sign-in flag only; it does not look at the cached user.
        return PreferenceUtils.getBoolean(context, context.getString(R.string.pref_key_if_login));
    }

    // Points the API endpoints at the hosts delivered by the server
    private void cacheDomain(Domain domain) {
        // A null domain leaves the previous hosts in place; otherwise the static ApiConfig fields
        // are overwritten, so the change applies process-wide.
        if (domain != null) {
            ApiConfig.BASE_URL_EPG = domain.getEpg();
            ApiConfig.BASE_IMAGE_URL = domain.getPic();
            ApiConfig.BASE_SEARCH_URL = domain.getSearch();
            ApiConfig.BASE_ANALYTICS_URL = domain.getAnalytics();
            ApiConfig.BASE_CUSTOMER_URL = domain.getCustomer();
        }
    }

    @Override
    public void loginDevice(final String userToken, @Nullable String appId,
                            String timeStamp, String signature, String lang,
                            String osVersion, String appVersion, String modelNumber, String deviceId,
                            final TransactionCallback<LoginResponse> callback) {
        // Offline, this fails synchronously with ERROR_UNCONNECTED and a localized message, and
        // mUrds is never called. Most other entry points fail the same way but with a null
        // message.
        if (!NetworkUtils.isOnLine) {
            callback.onFail(new Error(Error.ERROR_UNCONNECTED,
                    mContext.getResources().getString(R.string.message_error_unconnected)));
        } else {
            mUrds.loginDevice(userToken, appId, timeStamp, signature, lang,
                    osVersion, appVersion, modelNumber, deviceId, new TransactionCallback<LoginResponse>() {
                        @Override
                        public void onSuccess(LoginResponse loginResponse) {
                            // Success is routed through handleDeviceLoginResponse so local state
                            // is updated before the caller hears of it; failures pass straight
                            // through.
                            handleDeviceLoginResponse(callback, loginResponse);
                        }

                        @Override
                        public void onFail(Error error) {
                            callback.onFail(error);
                        }
                    });
        }
    }

    private void invalidateCachedUserInfo() {
        LOGD(getClass().getSimpleName(), "invalidate cached user info");
        sIsCacheDirty = true;
    }

    /**
     * If a local user exists, only its token is replaced by the server's and the rest of the
     * stored profile is kept; with none, the server's user is stored whole. The domain hosts are
     * then saved and applied, the Firebase token is sent with the new user token, and the caller's
     * onSuccess runs last.
     */
    private void handleDeviceLoginResponse(TransactionCallback<LoginResponse> callback, LoginResponse loginResponse) {
        Member cache = mUlds.getUser();
        if (cache == null) {
            cacheAndSaveUser(loginResponse.getUser());
        } else {
            cache.setUserToken(loginResponse.getUser().getUserToken());
            cacheAndSaveUser(cache);
        }

        saveDomains(loginResponse.getDomain());
        sendFirebaseTokenToServer(loginResponse.getUser().getUserToken());
        callback.onSuccess(loginResponse);
    }

    @Override
    public void loginDevice(String userToken, Map<String, String> params,
                            TransactionCallback<LoginResponse> callback) {
        if (!NetworkUtils.isOnLine) {
            callback.onFail(new Error(Error.ERROR_UNCONNECTED,
                    mContext.getResources().getString(R.string.message_error_unconnected)));
        } else {
            // Same flow as the other loginDevice, with the request fields passed as a map.
            mUrds.loginDevice(userToken, params, new TransactionCallback<LoginResponse>() {
                @Override
                public void onSuccess(LoginResponse loginResponse) {
                    handleDeviceLoginResponse(callback, loginResponse);
                }

                @Override
                public void onFail(Error error) {
                    callback.onFail(error);
                }
            });
        }
    }

    /**
     * Sends the stored Firebase token together with the user token only when both are non-empty.
     * The call is queued asynchronously through Retrofit, and the caller is never told of the
     * outcome.
     */
    private void sendFirebaseTokenToServer(String userToken) {
        String firebaseToken = PreferenceUtils.getString(mContext, mContext.getString(R.string.pref_key_firebase_token));
        if (!TextUtils.isEmpty(firebaseToken) && !TextUtils.isEmpty(userToken)) {
            ValvoRixApplication application = (ValvoRixApplication) mContext.getApplicationContext();
            ApiService apiService = application.getApplicationComponent().apiService();
            Call<BaseResponse> call = apiService.submitMessagingToken(userToken, firebaseToken);
            call.enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    if (response != null && response.body() != null && response.body().isSuccessful()) {
                        LOGD(UserRepository.class.getSimpleName(), " save firebase token");
                        // Token delivered, so it is not sent again
                        PreferenceUtils.saveString(mContext,
                                mContext.getString(R.string.pref_key_firebase_token), "");
                    }
                }

                // Failures are ignored; the stored token stays non-empty, so the next device login
                // tries again.
                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {

                }
            });
        }
    }

    @Override
    public void signInUser(String userToken, String password, String timeStamp, String signature,
                           final String email, final TransactionCallback<Member> callback) {
        if (!NetworkUtils.isOnLine) {
            callback.onFail(new Error(Error.ERROR_UNCONNECTED, null));
        } else {
            // Success goes through handleSignInResponse, which merges the server's token and id
            // into the local user and sets the sign-in state to true.
            mUrds.signInUser(userToken, password, timeStamp, signature, email, new TransactionCallback<Member>() {
                @Override
                public void onSuccess(Member member) {
                    handleSignInResponse(member, callback);
                }

                @Override
                public void onFail(Error error) {
                    callback.onFail(error);
                }
            });
        }
    }

    /**
     * Copies the token and the user id from the server's member onto the local user and keeps the
     * rest of the local profile; with no local user, the server's member is stored whole. Marking
     * the cache dirty makes the next loadUserInfo refetch. The callback gets the server's member,
     * not the merged one.
     */
    private void handleSignInResponse(Member member, TransactionCallback<Member> callback) {
        Member m = mUlds.getUser();
        LOGD(getClass().getSimpleName(), "m " + m);
        if (m == null) {
            // With no local user, m is the server's member itself, so the two setters below assign
            // its own values back.
            m = member;
        }
        m.setUserToken(member.getUserToken());
        m.setUserId(member.getUserId());
        cacheAndSaveUser(m);
        invalidateCachedUserInfo();
        mUlds.saveSignInState(true);
        callback.onSuccess(member);
    }

    @Override
    public void signInUser(String userToken, Map<String, String> params,
                           TransactionCallback<Member> callback) {
        if (!NetworkUtils.isOnLine) {
            callback.onFail(new Error(Error.ERROR_UNCONNECTED, null));
        } else {
            mUrds.signInUser(userToken, params, new TransactionCallback<Member>() {
                @Override
                public void onSuccess(Member member) {
                    handleSignInResponse(member, callback);
                }

                @Override
                public void onFail(Error error) {
                    callback.onFail(error);
                }
            });
        }
    }

    @Override
    public void signUpUser(String userToken, String email, String password, String timestamp,
                           int type, String signature, int agree, String nickname,
                           TransactionCallback<MemberResponse> callback) {
        if (!NetworkUtils.isOnLine) {
            callback.onFail(new Error(Error.ERROR_UNCONNECTED, null));
        } else {
            // The caller's callback is passed straight through: unlike sign-in, sign-up changes no
            // local state.
            mUrds.signUpUser(userToken, email, password, timestamp, type,
                    signature, agree, nickname, callback);
        }
    }

    @Override
    public void loginWithFacebook(String userToken, String fbid, String accessToken, String timeStamp,
                                  TransactionCallback<Member> callback) {
        if (!NetworkUtils.isOnLine) {
            callback.onFail(new Error(Error.ERROR_THIRD_REGIST, null));
        } else {
            mUrds.loginWithFacebook(userToken, fbid, accessToken, timeStamp,
                    new TransactionCallback<Member>() {
                        @Override
                        public void onSuccess(Member member) {
                            handleSignInResponse(member, callback);
                        }

                        @Override
                        public void onFail(Error error) {
                            callback.onFail(error);
                        }
                    });
        }
    }

    @Override
    public void loginWithTwitter(String userToken, String twid, String oauthtoken, String oauthsecret,
                                 String timeStamp, TransactionCallback<Member> callback) {
        if (!NetworkUtils.isOnLine) {
            callback.onFail(new Error(Error.ERROR_UNCONNECTED, null));
        } else {
            mUrds.loginWithTwitter(userToken, twid, oauthtoken, oauthsecret, timeStamp,
                    new TransactionCallback<Member>() {
                        @Override
                        public void onSuccess(Member member) {
                            handleSignInResponse(member, callback);
                        }

                        @Override
                        public void onFail(Error error) {
                            callback.onFail(error);
                        }
                    });
        }
    }

    @Override
    public void requestPasswordReset(String userToken, String email,
                                     TransactionCallback<MemberResponse> callback) {
        if (!NetworkUtils.isOnLine) {
            callback.onFail(new Error(Error.ERROR_UNCONNECTED, null));
        } else {
            // Pure pass-through; nothing is cached.
            mUrds.requestPasswordReset(userToken, email, callback);
        }
    }

    @Override
    public void loadObservers(String userId, String userToken, TransactionCallback<List<Member>> callback, int pageFrom) {
        if (!NetworkUtils.isOnLine) {
            callback.onFail(new Error(Error.ERROR_UNCONNECTED, null));
        } else {
            // The list and pageFrom go to and from the remote source unchanged, and nothing is
            // cached.
            mUrds.loadObservers(userId, userToken, callback, pageFrom);
        }
    }

    @Override
    public void loadObservables(String userId, String userToken, TransactionCallback<List<Member>> callback, int pageFrom) {
        if (!NetworkUtils.isOnLine) {
            callback.onFail(new Error(Error.ERROR_UNCONNECTED, null));
        } else {
            mUrds.loadObservables(userId, userToken, callback, pageFrom);
        }
    }

    /**
     * Writes the user to both the static memory cache and the local store. cacheUser ignores null,
     * so a null user only reaches mUlds.saveUser.
     */
    public void cacheAndSaveUser(Member user) {
        LOGD(getClass().getSimpleName(), " to cache user " + user);
        cacheUser(user);
        mUlds.saveUser(user);
    }

    private void cacheUser(Member user) {
        if (user != null) {
            // Replaces the single cached entry; a null user keeps the previous one.
            USER_CACHE.remove(KEY_CACHED_USER);
            USER_CACHE.put(KEY_CACHED_USER, user);
        }
    }

    /**
     * Persists first, then applies the hosts to ApiConfig; a null domain is still handed to the
     * local store.
     */
    public void saveDomains(Domain domain) {
        mUlds.saveDomains(domain);
        cacheDomain(domain);
    }

    @Override
    public void subscribeUser(String memberToken, String userId,
                              @SubscribeAction int actionFlag, TransactionCallback<Boolean> callback) {
        if (!NetworkUtils.isOnLine) {
            callback.onFail(new Error(Error.ERROR_UNCONNECTED, null));
        } else {
            LOGD(getClass().getSimpleName(), "userid " + userId);
            mUrds.subscribeUser(memberToken, userId, actionFlag, new TransactionCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    // Toggle the flag so that observers refresh their subscription state
                    String refreshKey = mContext.getString(R.string.pref_key_subscription_state);
                    boolean refresh = PreferenceUtils.getBoolean(mContext, refreshKey);
                    PreferenceUtils.saveBooleanConfig(mContext, refreshKey, !refresh);

                    // Forces the next loadUserInfo back to the remote source.
                    invalidateCachedUserInfo();

                    callback.onSuccess(aBoolean);
                }

                @Override
                public void onFail(Error error) {
                    callback.onFail(error);
                }
            });
        }
    }

    @Override
    public void loadUserInfo(String userId, String userToken, TransactionCallback<Member> callback) {
        if (!NetworkUtils.isOnLine) {
            callback.onFail(new Error(Error.ERROR_UNCONNECTED, null));
        } else {
            // Example: with cached user id "42" and the flag clear, a request for "42" returns the
            // cached member at once; a request for "7", or any request while the flag is set, goes
            // remote.
            final Member cachedMember = getGlobalCachedUser(mContext);
            // TextUtils.equals counts two nulls as equal, so a null userId matches a cached member
            // that has no id.
            final boolean isSameUser = TextUtils.equals(cachedMember.getUserId(), userId);
            LOGD(getClass().getSimpleName(), "is cache " + sIsCacheDirty + ", " + isSameUser + ", " + cachedMember.getUserId());
            if (!sIsCacheDirty && isSameUser) {
                LOGD(getClass().getSimpleName(), "load user from cache " + cachedMember);
                callback.onSuccess(cachedMember);
            } else {
                mUrds.loadUserInfo(userId, userToken, new TransactionCallback<Member>() {
                    @Override
                    public void onSuccess(Member member) {
                        // Only the current user's result is stored: the caller's token and the
                        // cached pid and id are set on the fetched member before it replaces the
                        // cached user whole, and then the flag is cleared. Another user's profile
                        // is returned without touching the cache.
                        if (isSameUser) {
                            member.setUserToken(userToken);
                            member.setPid(cachedMember.getPid());
                            member.setUserId(cachedMember.getUserId());
                            cacheAndSaveUser(member);
                            sIsCacheDirty = false;
                        }
                        callback.onSuccess(member);
                    }

                    @Override
                    public void onFail(Error error) {
                        callback.onFail(error);
                    }
                });
            }
        }
    }

    @Override
    public void updateUserAvatar(String userToken, Uri uri, final TransactionCallback<String> callback) {
        if (!NetworkUtils.isOnLine) {
            callback.onFail(new Error(Error.ERROR_UNCONNECTED, null));
        } else {
            mUrds.updateUserAvatar(userToken, uri, new MainThreadCallback<String>() {
                @Override
                protected void onMTSuccess(String s) {
                    // The returned string becomes the local user's avatar; with no local user the
                    // caller still gets success and nothing is cached.
                    Member m = mUlds.getUser();
                    if (m != null) {
                        m.setAvatar(s);
                        cacheAndSaveUser(m);
                        invalidateCachedUserInfo();
                    }
                    callback.onSuccess(s);
                }

                @Override
                protected void onMTException(Error error) {
                    callback.onFail(error);
                }
            });
        }
    }

    @Override
    public void updateUserInfo(String userToken, final HashMap<String, String> fields,
                               final TransactionCallback<Boolean> callback) {
        if (!NetworkUtils.isOnLine) {
            callback.onFail(new Error(Error.ERROR_UNCONNECTED, null));
        } else {
            mUrds.updateUserInfo(userToken, fields, new TransactionCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    Member m = mUlds.getUser();
                    if (m != null) {
                        // Only the key the map's iterator returns first is applied locally, and an
                        // empty map throws NoSuchElementException here. A key outside the four
                        // cases leaves the user unchanged, but the user is still saved and the
                        // cache invalidated.
                        String key = fields.keySet().iterator().next();
                        String value = fields.get(key);
                        switch (key) {
                            case "member[gender]":
                                // A value that is not an integer throws NumberFormatException
                                // inside this success callback.
                                m.setGender(Integer.parseInt(value));
                                break;
                            case "member[nickname]":
                                m.setNickname(value);
                                break;
                            case "member[birthday]":
                                m.setBirthday(value);
                                break;
                            case "member[slogan]":
                                // The slogan field is stored through setSaying.
                                m.setSaying(value);
                                break;
                        }
                        LOGD(UserRepository.class.getSimpleName(), " updated user " + m);
                        cacheAndSaveUser(m);
                        invalidateCachedUserInfo();
                    }
                    callback.onSuccess(aBoolean);
                }

                @Override
                public void onFail(Error error) {
                    callback.onFail(error);
                }
            });
        }
    }

    @Override
    public void requestSignOutUser(String userToken, final TransactionCallback<Member> callback) {
        if (!NetworkUtils.isOnLine) {
            callback.onFail(new Error(Error.ERROR_UNCONNECTED, null));
        } else {
            mUrds.requestSignOutUser(userToken,
                    new TransactionCallback<Member>() {
                        @Override
                        public void onSuccess(Member member) {
                            // The local user is replaced by a bare Member carrying only the token
                            // the server returned and, if known, the previous user id; the rest of
                            // the profile is dropped.
                            Member local = mUlds.getUser();
                            Member newMember = new Member();
                            newMember.setUserToken(member.getUserToken());
                            if (local != null) {
                                newMember.setUserId(local.getUserId());
                            }
                            cacheAndSaveUser(newMember);
                            invalidateCachedUserInfo();

                            // Third-party sessions and the sign-in flag are cleared before the
                            // caller is told.
                            clearAccessToken();
                            mUlds.saveSignInState(false);
                            callback.onSuccess(member);
                        }

                        @Override
                        public void onFail(Error error) {
                            // Even when the server call fails, the sign-in flag and third-party
                            // sessions are cleared, so the user ends up signed out on this device.
                            // cacheUser ignores the null, leaving the memory cache as it was.
                            invalidateCachedUserInfo();
                            cacheAndSaveUser(null);
                            mUlds.saveSignInState(false);
                            clearAccessToken();
                            callback.onFail(error);
                        }
                    });
        }
    }

    private void clearAccessToken() {
        // The Facebook SDK is initialized first because LoginManager needs an initialized SDK;
        // then both the Facebook and Twitter sessions are logged out.
        FacebookSdk.sdkInitialize(mContext.getApplicationContext());
        LoginManager.getInstance().logOut();

        TwitterCore.getInstance().logOut();
    }
}
