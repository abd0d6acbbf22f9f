/*
 * Keeps the FoldingDownloadsContract.View received at construction and hands out that one instance
 * from providesFoldingDownloadsView; it performs no null check of its own.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.module.download.FoldingDownloadsContract;

import dagger.Module;
import dagger.Provides;

@Module
public class FoldingDownloadsPresenterModule {

    private final FoldingDownloadsContract.View mView;

    public FoldingDownloadsPresenterModule(FoldingDownloadsContract.View view) {
        mView = view;
    }

    @Provides
    FoldingDownloadsContract.View providesFoldingDownloadsView() {
        return mView;
    }
}
