/*
 * Stores the ChannelsContract.View passed in at construction and hands back that same instance
 * whenever the view binding is requested.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.module.home.ChannelsContract;

import dagger.Module;
import dagger.Provides;

@Module
public class ChannelsPresenterModule {

    private final ChannelsContract.View mView;

    public ChannelsPresenterModule(ChannelsContract.View view) {
        mView = view;
    }

    @Provides
    ChannelsContract.View provideChannelsView() {
        return mView;
    }

}
