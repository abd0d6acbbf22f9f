/*
 * Declares the user account contract: device and social logins, sign-in, sign-up, sign-out,
 * profile and avatar updates, password reset, observables and observers lists, and subscribing to
 * other users. The network-style calls report through TransactionCallback. The nested Local
 * interface stores and returns domains, the user and the signed-in flag synchronously.
 */
package com.valvorix.video.data.contract;

import android.net.Uri;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;

import com.valvorix.video.api.response.LoginResponse;
import com.valvorix.video.api.response.MemberResponse;
import com.valvorix.video.vo.Domain;
import com.valvorix.video.vo.Member;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description : User.Info.Contract.DataSource
 */
public interface UserDataSource {


    /**
     * Action values for subscribeUser: 0 subscribes and 1 unsubscribes.
     */
    int ACTION_SUBSCRIBE = 0;
    int ACTION_UNSUBSCRIBE = 1;

    @Retention(RetentionPolicy.CLASS)
    @IntDef({ACTION_SUBSCRIBE, ACTION_UNSUBSCRIBE})
    @interface SubscribeAction {
    }

    /**
     * loginDevice and signInUser each have two overloads: one takes a parameter map, the other
     * takes each field as its own argument.
     */
    void loginDevice(String deviceId, Map<String, String> params,
                     TransactionCallback<LoginResponse> callback);

    void requestSignOutUser(String userToken, TransactionCallback<Member> callback);

    void signInUser(String deviceId, Map<String, String> params,
                    TransactionCallback<Member> callback);

    void updateUserInfo(String userToken, HashMap<String, String> params,
                        TransactionCallback<Boolean> callback);

    void loadUserInfo(String userId, String userToken, TransactionCallback<Member> callback);

    /**
     * Unlike most methods here, the callback comes before the trailing offset argument.
     */
    void loadObservables(String userId, String userToken, final TransactionCallback<List<Member>> callback, int offset);

    void loadObservers(String userId, String userToken, final TransactionCallback<List<Member>> callback, int offset);

    void subscribeUser(String userToken, String targetUserId, @SubscribeAction int action,
                       final TransactionCallback<Boolean> callback);

    void loginWithFacebook(String userEmail, String phoneDeviceId, String socialToken,
                           String socialId, TransactionCallback<Member> callback);

    void loginWithTwitter(String userEmail, String refreshToken, String accessToken,
                          String socialId, String avatarUrl, TransactionCallback<Member> callback);


    void loginDevice(String account, @Nullable String password,
                     String deviceID, String loginWith, String socialToken,
                     String socialId, String socialProvider,
                     String deviceType, String count, final TransactionCallback<LoginResponse> callback);

    void updateUserAvatar(String token, Uri avatarUri,
                          TransactionCallback<String> callback);

    void requestPasswordReset(String email, String username,
                              TransactionCallback<MemberResponse> callback);

    void signUpUser(String email, String password, String account, String name,
                    int gender, String birthday, int receiveAdvert,
                    String nationCode, final TransactionCallback<MemberResponse> callback);

    void signInUser(String account, String password, String loginWith, String token,
                    String loginType, final TransactionCallback<Member> callback);

    /**
     * Local methods return results directly instead of through callbacks.
     */
    interface Local {

        void saveDomains(Domain domain);

        Domain getDomain();

        void saveUser(Member msg);

        void saveSignInState(boolean isSignIn);

        Member getUser();

    }

}
