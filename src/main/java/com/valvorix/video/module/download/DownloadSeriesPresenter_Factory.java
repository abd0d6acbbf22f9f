/*
 * Dagger factory that builds DownloadSeriesPresenter. Each get() call pulls a fresh view and a
 * fresh repository from the stored providers and makes a new presenter, so this factory keeps no
 * shared presenter.
 */
package com.valvorix.video.module.download;

import com.valvorix.video.data.VideoDetailsRepository;
import com.valvorix.video.view.contract.DownloadSeriesContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadSeriesPresenter_Factory implements Factory<DownloadSeriesPresenter> {
  private final Provider<DownloadSeriesContract.View> viewProvider;
  private final Provider<VideoDetailsRepository> downloadRepositoryProvider;

  public DownloadSeriesPresenter_Factory(
      Provider<DownloadSeriesContract.View> viewProvider,
      Provider<VideoDetailsRepository> downloadRepositoryProvider) {
    // These checks run only when Java assertions are enabled.
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert downloadRepositoryProvider != null;
    this.downloadRepositoryProvider = downloadRepositoryProvider;
  }

  @Override
  public DownloadSeriesPresenter get() {
    // Provider order matches the presenter constructor: view first, then repository.
    return new DownloadSeriesPresenter(viewProvider.get(), downloadRepositoryProvider.get());
  }

  public static Factory<DownloadSeriesPresenter> create(
      Provider<DownloadSeriesContract.View> viewProvider,
      Provider<VideoDetailsRepository> downloadRepositoryProvider) {
    return new DownloadSeriesPresenter_Factory(viewProvider, downloadRepositoryProvider);
  }
}
