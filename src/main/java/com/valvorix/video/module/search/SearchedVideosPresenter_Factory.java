/*
 * Gives Dagger a way to build SearchedVideosPresenter. On every get call it takes the view and the
 * repository from their providers and constructs a new presenter. create is the static entry point
 * that wraps both providers in a factory.
 */
package com.valvorix.video.module.search;

import com.valvorix.video.data.VideosRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchedVideosPresenter_Factory implements Factory<SearchedVideosPresenter> {
  private final Provider<CompositedVideosContract.View> viewProvider;
  private final Provider<VideosRepository> repositoryProvider;

  public SearchedVideosPresenter_Factory(
      Provider<CompositedVideosContract.View> viewProvider,
      Provider<VideosRepository> repositoryProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null provider is stored and
    // only fails once get is called.
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SearchedVideosPresenter get() {
    return new SearchedVideosPresenter(viewProvider.get(), repositoryProvider.get());
  }

  public static Factory<SearchedVideosPresenter> create(
      Provider<CompositedVideosContract.View> viewProvider,
      Provider<VideosRepository> repositoryProvider) {
    return new SearchedVideosPresenter_Factory(viewProvider, repositoryProvider);
  }
}
