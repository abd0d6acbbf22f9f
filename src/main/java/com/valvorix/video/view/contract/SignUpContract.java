/*
 * The presenter submits registration fields and can switch to sign-in. Sex and age are passed as
 * ints and the avatar as a URI string. The view shows progress, notices, the login screen and
 * success.
 */
package com.valvorix.video.view.contract;

import com.valvorix.video.view.CommonView;

public interface SignUpContract {
    interface View extends CommonView {
        void openLoginIn();

        void showNotice(String message);

        void showLoadingProgress(boolean active);

        void loginUpSuccessfully();
    }

    interface Presenter {
        void requestLoginUp(String username, String password, String nickname, String phone,
                            int userSex, String email, int userAge,
                            String avatarUri);

        void openSignIn();
    }
}
