/*
 * Captures the MoreCollectionsContract.View given to the constructor and provides that one object
 * on each request. A null view is stored as it is and refused later by the factory.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.module.favorite.MoreCollectionsContract;

import dagger.Module;
import dagger.Provides;

@Module
public class MoreCollectionsPresenterModule {

    private final MoreCollectionsContract.View mView;

    public MoreCollectionsPresenterModule(MoreCollectionsContract.View view) {
        mView = view;
    }

    @Provides
    MoreCollectionsContract.View provideMoreCollectionsView() {
        return mView;
    }

}
