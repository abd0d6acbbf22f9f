/*
 * Pairs a sign-out screen's view callbacks with a presenter whose one action either signs out or
 * routes to sign-in.
 */
package com.valvorix.video.module.account;

import com.valvorix.video.view.CommonView;

public interface SignOutContract {

    interface View extends CommonView {

        void showSignIn();

        void showSignOut();

    }

    interface Presenter {

        void requestSignOutOrIn();

    }
}
