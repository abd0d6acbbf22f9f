/*
 * Keeps the DownloadPrefContract.View given to its constructor and returns that same object each
 * time the view binding is provided.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.module.download.DownloadPrefContract;

import dagger.Module;
import dagger.Provides;

@Module
public class DownloadPrefPresenterModule {
    private final DownloadPrefContract.View mView;

    public DownloadPrefPresenterModule(DownloadPrefContract.View view) {
        mView = view;
    }

    @Provides
    DownloadPrefContract.View provideDownloadPrefView() {
        return mView;
    }
}
