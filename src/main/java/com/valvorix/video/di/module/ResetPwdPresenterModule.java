package com.valvorix.video.di.module;

import com.valvorix.video.module.account.ResetPasswordContract;

import dagger.Module;
import dagger.Provides;

/**
 * Keeps the reset-password view for its lifetime. The provider name is shared with the sign-in
 * module; the bound type is ResetPasswordContract.View.
 */
@Module
public class ResetPwdPresenterModule {

    private final ResetPasswordContract.View mView;

    public ResetPwdPresenterModule(ResetPasswordContract.View view) {
        mView = view;
    }

    @Provides
    ResetPasswordContract.View providesSignInView() {
        return mView;
    }
}
