package com.valvorix.video.di.module;

import com.valvorix.video.module.profile.ObserversContract;

import dagger.Module;
import dagger.Provides;

/**
 * Keeps the observers view passed to the constructor and returns that same instance every time.
 */
@Module
public class ObserverPresenterModule {

    private final ObserversContract.View mView;

    public ObserverPresenterModule(ObserversContract.View view) {
        mView = view;
    }

    @Provides
    ObserversContract.View provideObserversView() {
        return mView;
    }
}
