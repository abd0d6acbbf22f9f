package com.valvorix.video.di.module;

import com.valvorix.video.module.subscribe.SubscribeContract;

import dagger.Module;
import dagger.Provides;

/**
 * The subscriptions view supplied to the constructor is returned on every request.
 */
@Module
public class SubscribePresenterModule {

    private final SubscribeContract.View mView;

    public SubscribePresenterModule(SubscribeContract.View view) {
        mView = view;
    }

    @Provides
    SubscribeContract.View provideSubscribeView() {
        return mView;
    }
}
