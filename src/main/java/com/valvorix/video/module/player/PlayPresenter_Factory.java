/*
 * Dagger factory for PlayPresenter. It holds one provider per constructor argument and builds a
 * new presenter on each get() from whatever those providers return at that moment.
 */
package com.valvorix.video.module.player;

import com.valvorix.video.data.PlayHistoryRepository;
import com.valvorix.video.data.VideoDetailsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayPresenter_Factory implements Factory<PlayPresenter> {
  private final Provider<PlayContract.View> viewProvider;

  private final Provider<VideoDetailsRepository> vdrProvider;

  private final Provider<PlayHistoryRepository> psrProvider;

  public PlayPresenter_Factory(
      Provider<PlayContract.View> viewProvider,
      Provider<VideoDetailsRepository> vdrProvider,
      Provider<PlayHistoryRepository> psrProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider fails
    // later, in get().
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert vdrProvider != null;
    this.vdrProvider = vdrProvider;
    assert psrProvider != null;
    this.psrProvider = psrProvider;
  }

  @Override
  public PlayPresenter get() {
    return new PlayPresenter(viewProvider.get(), vdrProvider.get(), psrProvider.get());
  }

  /**
   * Static way to build the factory; it does the same as the constructor.
   */
  public static Factory<PlayPresenter> create(
      Provider<PlayContract.View> viewProvider,
      Provider<VideoDetailsRepository> vdrProvider,
      Provider<PlayHistoryRepository> psrProvider) {
    return new PlayPresenter_Factory(viewProvider, vdrProvider, psrProvider);
  }
}
