package com.valvorix.video.di.module;

import com.valvorix.video.module.search.SearchContract;

import dagger.Module;
import dagger.Provides;

/**
 * Stores the search view and returns it on every request. The constructor does not check for null.
 */
@Module
public class SearchPresenterModule {

    private final SearchContract.View mView;

    public SearchPresenterModule(SearchContract.View view) {
        mView = view;
    }

    @Provides
    SearchContract.View provideSearchView() {
        return mView;
    }
}
