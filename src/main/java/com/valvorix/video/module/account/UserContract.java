/*
 * Groups the user-info contracts: MeView extends UpdateView with navigation actions, and
 * MePresenter extends UpdatePresenter the same way, so both levels share requestUserInfo and
 * updateInfo.
 */
package com.valvorix.video.module.account;

import com.valvorix.video.view.CommonView;
import com.valvorix.video.vo.Member;

public interface UserContract {

    interface UpdateView extends CommonView {

        void updateInfo(Member member);
    }

    interface MeView extends UpdateView {

        void showLoginView();

        void showProfilePage();

        void showProfileInfoPage();

        void showMyVideos();

        void resetUserInfoView();
    }

    interface UpdatePresenter {

        /**
         * Takes a serial and a token and passes both to the repository's user-info load.
         */
        void requestUserInfo(String serial, String token);
    }

    interface MePresenter extends UpdatePresenter {

        void openProfilePage();

        void openEditProfilePage();

        void openMyVideos();
    }
}
