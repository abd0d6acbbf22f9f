package com.valvorix.video.di.module;

import com.valvorix.video.module.account.SignInContract;

import dagger.Module;
import dagger.Provides;

/**
 * Keeps the sign-in view for its lifetime. Every request gets the instance passed to the
 * constructor.
 */
@Module
public class SignInPresenterModule {

    private final SignInContract.View mView;

    public SignInPresenterModule(SignInContract.View view) {
        mView = view;
    }

    @Provides
    SignInContract.View providesSignInView() {
        return mView;
    }
}
