/*
 * Keeps the MoreHistoriesContract.View from its constructor and returns that same instance
 * whenever provideMoreHistoriesView is called.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.module.history.MoreHistoriesContract;

import dagger.Module;
import dagger.Provides;

@Module
public class MoreHistoriesPresenterModule {

    private final MoreHistoriesContract.View mView;

    public MoreHistoriesPresenterModule(MoreHistoriesContract.View view) {
        mView = view;
    }

    @Provides
    MoreHistoriesContract.View provideMoreHistoriesView() {
        return mView;
    }

}
