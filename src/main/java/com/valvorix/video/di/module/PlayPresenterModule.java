package com.valvorix.video.di.module;

import com.valvorix.video.module.player.PlayContract;

import dagger.Module;
import dagger.Provides;

/**
 * Stores the player view. PlayPresenter and PlayLocallyPresenter both receive this same instance.
 */
@Module
public class PlayPresenterModule {

    private final PlayContract.View mView;

    public PlayPresenterModule(PlayContract.View view) {
        mView = view;
    }

    @Provides
    PlayContract.View providePlayView() {
        return mView;
    }
}
