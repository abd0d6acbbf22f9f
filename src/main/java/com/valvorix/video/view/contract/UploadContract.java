/*
 * The presenter uploads an avatar Bitmap with a token, or profile content tagged by an int flag.
 * The view shows progress, gets a boolean for the profile result, and gets the AvatarResponse for
 * the avatar.
 */
package com.valvorix.video.view.contract;

import android.graphics.Bitmap;

import com.valvorix.video.api.response.AvatarResponse;
import com.valvorix.video.view.CommonView;

public interface UploadContract {

    interface View extends CommonView {
        void showProgressIndicator(boolean active);

        void uploadProfileDone(boolean successful);

        void uploadAvatarDone(AvatarResponse response);
    }

    interface Presenter {

        void uploadAvatar(String token, Bitmap bitmap);

        void uploadProfile(int flag,
                           String content);
    }

}
