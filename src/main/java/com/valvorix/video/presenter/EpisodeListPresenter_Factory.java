/*
 * Supplies EpisodeListPresenter objects to Dagger. It holds a view provider and a repository
 * provider and, on each get(), builds a new presenter from their current values.
 */
package com.valvorix.video.presenter;

import com.valvorix.video.data.VideoDetailsRepository;
import com.valvorix.video.view.contract.EpisodeListContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EpisodeListPresenter_Factory implements Factory<EpisodeListPresenter> {
  private final Provider<EpisodeListContract.View> viewProvider;

  private final Provider<VideoDetailsRepository> repositoryProvider;

  public EpisodeListPresenter_Factory(
      Provider<EpisodeListContract.View> viewProvider,
      Provider<VideoDetailsRepository> repositoryProvider) {
    // These null checks take effect only when assertions are enabled.
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public EpisodeListPresenter get() {
    return new EpisodeListPresenter(viewProvider.get(), repositoryProvider.get());
  }

  /**
   * Static creator, equivalent to calling the constructor directly.
   */
  public static Factory<EpisodeListPresenter> create(
      Provider<EpisodeListContract.View> viewProvider,
      Provider<VideoDetailsRepository> repositoryProvider) {
    return new EpisodeListPresenter_Factory(viewProvider, repositoryProvider);
  }
}
