/*
 * Captures a CompositedVideosContract.View at construction and returns that single instance from
 * its provider method. Null is not checked here but is refused by the matching factory's get().
 */
package com.valvorix.video.di.module;

import com.valvorix.video.module.search.CompositedVideosContract;

import dagger.Module;
import dagger.Provides;

@Module
public class CompositedVideosPresenterModule {

    private final CompositedVideosContract.View mView;

    public CompositedVideosPresenterModule(CompositedVideosContract.View view) {
        mView = view;
    }

    @Provides
    CompositedVideosContract.View provideCompositedVideosView() {
        return mView;
    }
}
