/*
 * Holds the VideoHistoriesContract.View passed in at construction and returns that single instance
 * every time provideHistoriesView is invoked.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.module.history.VideoHistoriesContract;

import dagger.Module;
import dagger.Provides;

@Module
public class HistoriesPresenterModule {

    private final VideoHistoriesContract.View mView;

    public HistoriesPresenterModule(VideoHistoriesContract.View view) {
        mView = view;
    }

    @Provides
    VideoHistoriesContract.View provideHistoriesView() {
        return mView;
    }

}
