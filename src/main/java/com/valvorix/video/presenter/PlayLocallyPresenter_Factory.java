/*
 * Supplies PlayLocallyPresenter objects to Dagger. It keeps a view provider and a repository
 * provider and builds a new presenter from their current values on every get().
 */
package com.valvorix.video.presenter;

import com.valvorix.video.data.VideoDetailsRepository;
import com.valvorix.video.module.player.PlayContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayLocallyPresenter_Factory implements Factory<PlayLocallyPresenter> {
  private final Provider<PlayContract.View> viewProvider;

  private final Provider<VideoDetailsRepository> repositoryProvider;

  public PlayLocallyPresenter_Factory(
      Provider<PlayContract.View> viewProvider,
      Provider<VideoDetailsRepository> repositoryProvider) {
    // These checks fire only when assertions are enabled; otherwise a null provider is kept until
    // get() dereferences it.
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PlayLocallyPresenter get() {
    return new PlayLocallyPresenter(viewProvider.get(), repositoryProvider.get());
  }

  /**
   * Static creator matching the constructor.
   */
  public static Factory<PlayLocallyPresenter> create(
      Provider<PlayContract.View> viewProvider,
      Provider<VideoDetailsRepository> repositoryProvider) {
    return new PlayLocallyPresenter_Factory(viewProvider, repositoryProvider);
  }
}
