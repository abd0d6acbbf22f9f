package com.valvorix.video.di.module;

import com.valvorix.video.module.account.UserContract;

import dagger.Module;
import dagger.Provides;

/**
 * Bound type is module.account.UserContract.UpdateView. MeFragment passes a MeView here, which
 * MePresenter casts back; the instance is returned unchanged.
 */
@Module
public class UserUpdatePresenterModule {

    private final UserContract.UpdateView mView;

    public UserUpdatePresenterModule(UserContract.UpdateView view) {
        mView = view;
    }

    @Provides
    UserContract.UpdateView providesUserView() {
        return mView;
    }
}
