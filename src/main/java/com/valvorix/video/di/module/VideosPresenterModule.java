package com.valvorix.video.di.module;

import com.valvorix.video.module.home.VideosContract;

import dagger.Module;
import dagger.Provides;

/**
 * Holds the module.home.VideosContract view. provideChannelsView keeps the name used by the
 * channels module but returns this view, always the same instance.
 */
@Module
public class VideosPresenterModule {

    private final VideosContract.View mView;

    public VideosPresenterModule(VideosContract.View view) {
        mView = view;
    }

    @Provides
    VideosContract.View provideChannelsView() {
        return mView;
    }
}
