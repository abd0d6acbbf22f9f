/*
 * Stores the EpisodeListContract.View passed to its constructor and returns it from
 * provideVideoListView, so the same view instance is injected on every request.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.view.contract.EpisodeListContract;

import dagger.Module;
import dagger.Provides;

@Module
public class EpisodeListPresenterModule {
    private final EpisodeListContract.View mView;

    public EpisodeListPresenterModule(EpisodeListContract.View view) {
        mView = view;
    }

    @Provides
    EpisodeListContract.View provideVideoListView() {
        return mView;
    }
}
