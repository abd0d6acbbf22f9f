/*
 * Gives Dagger a Provider of the subtitle view, backed by one SubtitlePresenterModule that is
 * asked again on every get().
 */
package com.valvorix.video.di.module;

import com.valvorix.video.module.player.SubtitleContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() returns the subtitle view stored in SubtitlePresenterModule.
 */
public final class SubtitlePresenterModule_ProvideSubtitleViewFactory implements Factory<SubtitleContract.View> {
  private final SubtitlePresenterModule module;

  public SubtitlePresenterModule_ProvideSubtitleViewFactory(SubtitlePresenterModule module) {
    // Active only when assertions are enabled; otherwise a null module is stored.
    assert module != null;
    this.module = module;
  }

  @Override
  public SubtitleContract.View get() {
    // The module performs no null check, so a null view is reported here as NullPointerException
    // with this message.
    return Preconditions.checkNotNull(
        module.provideSubtitleView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SubtitleContract.View> create(SubtitlePresenterModule module) {
    return new SubtitlePresenterModule_ProvideSubtitleViewFactory(module);
  }
}
