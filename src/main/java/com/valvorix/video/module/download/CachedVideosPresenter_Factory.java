/*
 * Builds a new CachedVideosPresenter on each get call, taking the view and repository from the two
 * providers it holds.
 */
package com.valvorix.video.module.download;

import com.valvorix.video.data.VideoDetailsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CachedVideosPresenter_Factory implements Factory<CachedVideosPresenter> {
  private final Provider<CachedVideosContract.View> viewProvider;

  private final Provider<VideoDetailsRepository> videoDetailsRepositoryProvider;

  public CachedVideosPresenter_Factory(
      Provider<CachedVideosContract.View> viewProvider,
      Provider<VideoDetailsRepository> videoDetailsRepositoryProvider) {
    // These checks run only when assertions are enabled; otherwise a null provider shows up later
    // as a NullPointerException inside get.
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert videoDetailsRepositoryProvider != null;
    this.videoDetailsRepositoryProvider = videoDetailsRepositoryProvider;
  }

  @Override
  public CachedVideosPresenter get() {
    // Both providers are asked again on every call, so each presenter gets whatever view and
    // repository they return at that moment.
    return new CachedVideosPresenter(
        viewProvider.get(), videoDetailsRepositoryProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor but returns the Factory interface
   * type.
   */
  public static Factory<CachedVideosPresenter> create(
      Provider<CachedVideosContract.View> viewProvider,
      Provider<VideoDetailsRepository> videoDetailsRepositoryProvider) {
    return new CachedVideosPresenter_Factory(viewProvider, videoDetailsRepositoryProvider);
  }
}
