/*
 * Declares local user state: the current Member, a signed-in flag, a token update and the user's
 * image. It also holds constants for login types, length standards, agreement flags and a cache
 * path.
 */
package com.valvorix.video.data.contract;

import android.graphics.Bitmap;

import com.valvorix.video.vo.Member;

public interface LoginDataSource {

    /**
     * Login type codes 1 to 4, one for each named login method.
     */
    int TYPE_LOGIN_NORMAL = 1;
    int TYPE_LOGIN_FACEBOOK = 2;
    int TYPE_LOGIN_TWITTER = 3;
    int TYPE_LOGIN_GOOGLE = 4;

    int USERNAME_LENGTH_STANDARD = 2;
    int PASSWORD_LENGTH_STANDARD = 6;

    /**
     * Agreement flags: 1 for yes, 0 for no.
     */
    int AGREEMENT_YES = 1;
    int AGREEMENT_NO = 0;

    String PATH_CACHE = "watchme/user/";
    String AVATAR = "avatar.jpg";

    void updateUserInfo(Member remoteMember);

    void updateUserStatus(boolean isSignedIn);

    /**
     * Unlike the other update methods, this one returns a String.
     */
    String updateUserToken(String signatureToken);

    Member getUserInfo();

    void setUserImg(TransactionCallback<Bitmap> callback);

    void saveUserImg(String avatarUri, Bitmap bitmap, TransactionCallback callback);
}
