package com.valvorix.video.di.module;

import com.valvorix.video.view.contract.SeriesVideosContract;

import dagger.Module;
import dagger.Provides;

/**
 * Holds the series view passed in at construction and returns that reference on every request.
 */
@Module
public class SeriesVideosPresenterModule {

    private final SeriesVideosContract.View mView;

    public SeriesVideosPresenterModule(SeriesVideosContract.View view) {
        mView = view;
    }

    @Provides
    SeriesVideosContract.View provideSeriesVideosView() {
        return mView;
    }
}
