/*
 * Binds the DownloadSeriesContract.View supplied at construction and returns that one instance
 * every time provideDownloadViewerView is called.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.view.contract.DownloadSeriesContract;

import dagger.Module;
import dagger.Provides;

@Module
public class DownloadViewerPresenterModule {
    private final DownloadSeriesContract.View mView;

    public DownloadViewerPresenterModule(DownloadSeriesContract.View view) {
        mView = view;
    }

    @Provides
    DownloadSeriesContract.View provideDownloadViewerView() {
        return mView;
    }
}
