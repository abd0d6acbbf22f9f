package com.valvorix.video.di.module;

import com.valvorix.video.module.profile.VideosContract;

import dagger.Module;
import dagger.Provides;

/**
 * Holds the profile videos view (module.profile.VideosContract) and returns it unchanged on every
 * call.
 */
@Module
public class UserPublishPresenterModule {

    private final VideosContract.View mView;

    public UserPublishPresenterModule(VideosContract.View view) {
        mView = view;
    }

    @Provides
    VideosContract.View provideVideosPublishView() {
        return mView;
    }
}
