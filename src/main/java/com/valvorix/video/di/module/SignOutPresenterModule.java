package com.valvorix.video.di.module;

import com.valvorix.video.module.account.SignOutContract;

import dagger.Module;
import dagger.Provides;

/**
 * Holds the sign-out view. Despite its name, provideUpdateInfoView returns SignOutContract.View,
 * always the instance given to the constructor.
 */
@Module
public class SignOutPresenterModule {

    private final SignOutContract.View mView;

    public SignOutPresenterModule(SignOutContract.View view) {
        mView = view;
    }

    @Provides
    SignOutContract.View provideUpdateInfoView() {
        return mView;
    }
}
