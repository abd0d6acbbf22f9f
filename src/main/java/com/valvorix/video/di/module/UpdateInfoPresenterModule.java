package com.valvorix.video.di.module;

import com.valvorix.video.module.account.UpdateInfoContract;

import dagger.Module;
import dagger.Provides;

/**
 * Keeps the account view passed to the constructor and returns that same instance every time.
 */
@Module
public class UpdateInfoPresenterModule {

    private final UpdateInfoContract.View mView;

    public UpdateInfoPresenterModule(UpdateInfoContract.View view) {
        mView = view;
    }

    @Provides
    UpdateInfoContract.View provideUpdateInfoView() {
        return mView;
    }
}
