package com.valvorix.video.di.module;

import com.valvorix.video.module.favorite.MyCollectionsContract;

import dagger.Module;
import dagger.Provides;

/**
 * Holds the collections view given at construction and returns it on every request.
 */
@Module
public class MyCollectionsPresenterModule {

    private final MyCollectionsContract.View mView;

    public MyCollectionsPresenterModule(MyCollectionsContract.View view) {
        mView = view;
    }

    @Provides
    MyCollectionsContract.View provideMyCollectionsView() {
        return mView;
    }
}
