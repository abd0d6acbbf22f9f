/*
 * Creates SearchPresenter for Dagger from a view provider and a repository provider; get builds a
 * new presenter from fresh provider values on each call.
 */
package com.valvorix.video.module.search;

import com.valvorix.video.data.SearchRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchPresenter_Factory implements Factory<SearchPresenter> {
  private final Provider<SearchContract.View> viewProvider;

  private final Provider<SearchRepository> repositoryProvider;

  public SearchPresenter_Factory(
      Provider<SearchContract.View> viewProvider,
      Provider<SearchRepository> repositoryProvider) {
    // These asserts check only when assertions are enabled at run time; otherwise nulls are stored
    // and fail later in get.
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SearchPresenter get() {
    return new SearchPresenter(
        viewProvider.get(), repositoryProvider.get());
  }

  public static Factory<SearchPresenter> create(
      Provider<SearchContract.View> viewProvider,
      Provider<SearchRepository> repositoryProvider) {
    return new SearchPresenter_Factory(viewProvider, repositoryProvider);
  }
}
