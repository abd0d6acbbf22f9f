/*
 * Defines the sign-in screen's view and presenter. The presenter accepts an email and password
 * with device details, or a Twitter or Facebook identity, and can route to the reset-password or
 * sign-up pages. The view shows loading, success, notices and those pages.
 */
package com.valvorix.video.module.account;

import android.content.Context;

import com.valvorix.video.view.CommonView;

public interface SignInContract {
    interface View extends CommonView {
        void showLoadingProgress(boolean loading);

        void showSuccessfullySignIn();

        void showNotice(String notice);

        void showResetPassword();

        void showSignUp();

        /**
         * Overrides a getContext declared by a supertype, so sign-in code can get a Context
         * directly from this view.
         */
        @Override
        Context getContext();
    }

    interface Presenter {
        void requestSignIn(String email, String password, String deviceId, String deviceToken, String os);

        void signInByTwitter(String id, String name, String email, String auth, String avatar);

        void signInByFacebook(String id, String name, String email, String avatar);

        void openFindPasswordView();

        void openSignUpView();
    }
}
