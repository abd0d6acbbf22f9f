/*
 * Gives Dagger a Provider of the home videos view, delegating each get() to the module's
 * provideChannelsView without caching.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.module.home.VideosContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() returns the videos view held by VideosPresenterModule.
 */
public final class VideosPresenterModule_ProvideChannelsViewFactory implements Factory<VideosContract.View> {
  private final VideosPresenterModule module;

  public VideosPresenterModule_ProvideChannelsViewFactory(VideosPresenterModule module) {
    // Checked only when assertions are enabled; a null module otherwise surfaces in get().
    assert module != null;
    this.module = module;
  }

  @Override
  public VideosContract.View get() {
    // The module accepts null at construction, so a missing view is caught here as
    // NullPointerException carrying this text.
    return Preconditions.checkNotNull(
        module.provideChannelsView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<VideosContract.View> create(VideosPresenterModule module) {
    return new VideosPresenterModule_ProvideChannelsViewFactory(module);
  }
}
