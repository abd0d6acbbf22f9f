/*
 * Supplies SeriesVideosPresenter objects to Dagger. It stores a view provider and a repository
 * provider and, on every get(), creates a new presenter from their current values.
 */
package com.valvorix.video.presenter;

import com.valvorix.video.data.VideoDetailsRepository;
import com.valvorix.video.view.contract.SeriesVideosContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SeriesVideosPresenter_Factory implements Factory<SeriesVideosPresenter> {
  private final Provider<SeriesVideosContract.View> viewProvider;

  private final Provider<VideoDetailsRepository> repositoryProvider;

  public SeriesVideosPresenter_Factory(
      Provider<SeriesVideosContract.View> viewProvider,
      Provider<VideoDetailsRepository> repositoryProvider) {
    // These null checks apply only when the JVM runs with assertions enabled.
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SeriesVideosPresenter get() {
    return new SeriesVideosPresenter(viewProvider.get(), repositoryProvider.get());
  }

  /**
   * Static creator, equivalent to the constructor.
   */
  public static Factory<SeriesVideosPresenter> create(
      Provider<SeriesVideosContract.View> viewProvider,
      Provider<VideoDetailsRepository> repositoryProvider) {
    return new SeriesVideosPresenter_Factory(viewProvider, repositoryProvider);
  }
}
