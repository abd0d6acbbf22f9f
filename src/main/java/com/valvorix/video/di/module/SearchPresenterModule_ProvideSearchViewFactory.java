/*
 * Provides the search view to Dagger by delegating each get() to SearchPresenterModule; nothing is
 * cached in the factory itself.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.module.search.SearchContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() hands back the search view stored in SearchPresenterModule.
 */
public final class SearchPresenterModule_ProvideSearchViewFactory implements Factory<SearchContract.View> {
  private final SearchPresenterModule module;

  public SearchPresenterModule_ProvideSearchViewFactory(SearchPresenterModule module) {
    // Active only when assertions are enabled; otherwise a null module is stored.
    assert module != null;
    this.module = module;
  }

  @Override
  public SearchContract.View get() {
    // A null view stored in the module fails here with NullPointerException, since the module's
    // constructor accepts it.
    return Preconditions.checkNotNull(
        module.provideSearchView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SearchContract.View> create(SearchPresenterModule module) {
    // Each call builds a new factory over the given module.
    return new SearchPresenterModule_ProvideSearchViewFactory(module);
  }
}
