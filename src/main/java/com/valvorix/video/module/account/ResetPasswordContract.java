/*
 * Pairs the password-reset view with its presenter: the presenter sends a recovery email and
 * answers through the view's notice, progress and sent-confirmation callbacks.
 */
package com.valvorix.video.module.account;

import com.valvorix.video.view.CommonView;

public interface ResetPasswordContract {

    interface View extends CommonView {
        void showRequestSent();

        void showNotice(String notice);

        void setProgressIndicator(boolean active);
    }

    interface Presenter {
        void sendRecoveryEmail(String userToken, String email);
    }
}
