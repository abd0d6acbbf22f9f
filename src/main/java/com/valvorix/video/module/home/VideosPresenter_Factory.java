/*
 * Supplies VideosPresenter instances for Dagger, building a new presenter on every get() from what
 * the view and repository providers return at that moment.
 */
package com.valvorix.video.module.home;

import com.valvorix.video.data.VideosRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideosPresenter_Factory implements Factory<VideosPresenter> {
  private final Provider<VideosContract.View> viewProvider;

  private final Provider<VideosRepository> videosRepositoryProvider;

  public VideosPresenter_Factory(
      Provider<VideosContract.View> viewProvider,
      Provider<VideosRepository> videosRepositoryProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider shows up only
    // when get() is called.
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert videosRepositoryProvider != null;
    this.videosRepositoryProvider = videosRepositoryProvider;
  }

  @Override
  public VideosPresenter get() {
    return new VideosPresenter(viewProvider.get(), videosRepositoryProvider.get());
  }

  public static Factory<VideosPresenter> create(
      Provider<VideosContract.View> viewProvider,
      Provider<VideosRepository> videosRepositoryProvider) {
    return new VideosPresenter_Factory(viewProvider, videosRepositoryProvider);
  }
}
