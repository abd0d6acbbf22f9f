/*
 * Dagger factory that builds DownloadPrefPresenter. Each get() call makes a new presenter from the
 * current values of the view provider and the repository provider.
 */
package com.valvorix.video.module.download;

import com.valvorix.video.data.VideoDetailsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadPrefPresenter_Factory implements Factory<DownloadPrefPresenter> {
  private final Provider<DownloadPrefContract.View> viewProvider;
  private final Provider<VideoDetailsRepository> repositoryProvider;

  public DownloadPrefPresenter_Factory(
      Provider<DownloadPrefContract.View> viewProvider,
      Provider<VideoDetailsRepository> repositoryProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails later in get().
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DownloadPrefPresenter get() {
    // No caching here, so each call builds a separate presenter.
    return new DownloadPrefPresenter(viewProvider.get(), repositoryProvider.get());
  }

  public static Factory<DownloadPrefPresenter> create(
      Provider<DownloadPrefContract.View> viewProvider,
      Provider<VideoDetailsRepository> repositoryProvider) {
    return new DownloadPrefPresenter_Factory(viewProvider, repositoryProvider);
  }
}
