package com.valvorix.video.di.module;

import com.valvorix.video.view.contract.SignUpContract;

import dagger.Module;
import dagger.Provides;

/**
 * Stores the sign-up view. providesSignInView returns SignUpContract.View, always the same
 * instance.
 */
@Module
public class SignUpPresenterModule {

    private final SignUpContract.View mView;

    public SignUpPresenterModule(SignUpContract.View view) {
        mView = view;
    }

    @Provides
    SignUpContract.View providesSignInView() {
        return mView;
    }
}
