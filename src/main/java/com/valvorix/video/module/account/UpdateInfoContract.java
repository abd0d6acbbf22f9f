/*
 * Defines the profile-edit contract. The view shows each profile field and toggles a per-field
 * progress indicator. The presenter uploads an avatar or updates fields given as a map.
 */
package com.valvorix.video.module.account;

import android.net.Uri;

import com.valvorix.video.view.CommonView;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.HashMap;

public interface UpdateInfoContract {

    interface View extends CommonView {

        /**
         * Values 1 to 5 identify which field's progress indicator setProgressIndicator toggles.
         */
        int INDICATOR_TYPE_AVATAR = 1;
        int INDICATOR_TYPE_NAME = 2;
        int INDICATOR_TYPE_GENDER = 3;
        int INDICATOR_TYPE_BIRTHDAY = 4;
        int INDICATOR_TYPE_INTRO = 5;

        /**
         * CLASS retention keeps the annotation in the class file but not at runtime, so it only
         * marks parameters for tooling.
         */
        @Retention(RetentionPolicy.CLASS)
        @Target({ElementType.PARAMETER})
        @interface IndicatorType {}

        void showAvatar(String avatarUrl);

        void showName(String name);

        void showGender(String gender);

        void showBirthday(long birthday);

        void showIntro(String intro);

        void setProgressIndicator(@IndicatorType int indicatorType, boolean show);

    }

    interface Presenter {

        void updateUserAvatar(String userToken, Uri uri);

        /**
         * Each key is a form field name mapped to its new value.
         */
        void updateUserInfo(String userToken, HashMap<String, String> fieldAndValues);
    }
}
