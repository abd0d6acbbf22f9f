package com.valvorix.video.di.module;

import com.valvorix.video.view.contract.UserContract;

import dagger.Module;
import dagger.Provides;

/**
 * Stores the view.contract.UserContract view and returns it on every request. Null is not
 * rejected.
 */
@Module
public class UserPresenterModule {

    private final UserContract.View mView;

    public UserPresenterModule(UserContract.View view) {
        mView = view;
    }

    @Provides
    UserContract.View providesUserView() {
        return mView;
    }
}
