/*
 * Lets a Dagger component reach the player view through a Provider; each get() is one delegated
 * call to PlayPresenterModule.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.module.player.PlayContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() returns the player view stored in PlayPresenterModule.
 */
public final class PlayPresenterModule_ProvidePlayViewFactory implements Factory<PlayContract.View> {
  private final PlayPresenterModule module;

  public PlayPresenterModule_ProvidePlayViewFactory(PlayPresenterModule module) {
    // Guarded only when assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public PlayContract.View get() {
    // The module's constructor takes null, so a missing view is reported here as
    // NullPointerException rather than handed to a presenter.
    return Preconditions.checkNotNull(
        module.providePlayView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PlayContract.View> create(PlayPresenterModule module) {
    return new PlayPresenterModule_ProvidePlayViewFactory(module);
  }
}
