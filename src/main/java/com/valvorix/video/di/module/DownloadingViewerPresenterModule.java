/*
 * Holds a DownloadingViewerContract.View from its constructor and provides that same object
 * whenever the binding is requested. A null view is accepted here and rejected only by the
 * factory.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.module.download.DownloadingViewerContract;

import dagger.Module;
import dagger.Provides;

@Module
public class DownloadingViewerPresenterModule {
    private final DownloadingViewerContract.View mView;

    public DownloadingViewerPresenterModule(DownloadingViewerContract.View view) {
        mView = view;
    }

    @Provides
    DownloadingViewerContract.View provideDownloadingViewerView() {
        return mView;
    }
}
