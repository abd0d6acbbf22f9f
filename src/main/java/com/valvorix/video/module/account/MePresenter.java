/*
 * Adds sign-in gating to the shared user-info presenter for the account screen. Each gated action
 * checks UserRepository.isUserSignIn. A signed-in user gets the requested page or a data fetch; a
 * signed-out user is sent to sign-in or sees a reset header. Opening the edit-profile page is not
 * gated.
 */
package com.valvorix.video.module.account;

import android.content.Context;

import com.valvorix.video.data.UserRepository;

import javax.inject.Inject;

public class MePresenter extends UserInfoPresenter implements UserContract.MePresenter {
    private final UserContract.MeView mView;
    private final UserRepository mRepository;
    private final Context mContext;

    @Inject
    public MePresenter(UserContract.UpdateView view, UserRepository repository) {
        super(view, repository);
        // The injected view must also implement MeView, or this cast throws ClassCastException.
        mView = (UserContract.MeView) view;
        mRepository = repository;
        // The context is read once here and reused for every sign-in check.
        mContext = mView.getContext();
    }

    @Override
    public void openMyVideos() {
        if (UserRepository.isUserSignIn(mContext)) {
            mView.showMyVideos();
        }else {
            mView.showLoginView();
        }
    }

    @Override
    public void requestUserInfo(String userId, String userToken) {
        if (UserRepository.isUserSignIn(mContext)) {
            // Only signed-in users reach the inherited fetch; otherwise no request is made.
            super.requestUserInfo(userId, userToken);
        }else {
            mView.resetUserInfoView();
        }
    }

    @Override
    public void openProfilePage() {
        if (UserRepository.isUserSignIn(mContext)){
            mView.showProfilePage();
        }else {
            mView.showLoginView();
        }

    }

    @Override
    public void openEditProfilePage() {
        mView.showProfileInfoPage();
    }
}
