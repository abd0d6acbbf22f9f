/*
 * Stores the FoundVideoContract.View given to its constructor and returns that same instance from
 * the public provideFoundView method.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.view.contract.FoundVideoContract;

import dagger.Module;
import dagger.Provides;

@Module
public class FoundPresenterModule {
    private final FoundVideoContract.View mView;

    public FoundPresenterModule(FoundVideoContract.View view) {
        mView = view;
    }

    @Provides
    public FoundVideoContract.View provideFoundView() {
        return mView;
    }
}
