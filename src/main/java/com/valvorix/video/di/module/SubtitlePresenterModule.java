package com.valvorix.video.di.module;

import com.valvorix.video.module.player.SubtitleContract;

import dagger.Module;
import dagger.Provides;

/**
 * Holds the subtitle view given at construction and returns it on every request, with no null
 * check.
 */
@Module
public class SubtitlePresenterModule {

    private final SubtitleContract.View mView;

    public SubtitlePresenterModule(SubtitleContract.View view) {
        mView = view;
    }

    @Provides
    SubtitleContract.View provideSubtitleView() {
        return mView;
    }
}
