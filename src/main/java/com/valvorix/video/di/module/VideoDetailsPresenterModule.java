package com.valvorix.video.di.module;

import com.valvorix.video.module.videodetails.VideoDetailsContract;

import dagger.Module;
import dagger.Provides;

/**
 * The details view is fixed at construction and returned on every request.
 */
@Module
public class VideoDetailsPresenterModule {

    private final VideoDetailsContract.View mView;

    public VideoDetailsPresenterModule(VideoDetailsContract.View view) {
        mView = view;
    }

    @Provides
    VideoDetailsContract.View provideVideoDetailsView() {
        return mView;
    }
}
