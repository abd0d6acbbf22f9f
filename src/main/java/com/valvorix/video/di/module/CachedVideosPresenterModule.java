/*
 * Holds the CachedVideosContract.View given to the constructor and offers that same object as a
 * binding for whatever depends on it.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.module.download.CachedVideosContract;

import dagger.Module;
import dagger.Provides;

@Module
public class CachedVideosPresenterModule {

    private final CachedVideosContract.View mView;

    public CachedVideosPresenterModule(CachedVideosContract.View view) {
        mView = view;
    }

    @Provides
    CachedVideosContract.View provideCachedVideosView() {
        return mView;
    }
}
