/*
 * Serves the profile videos view to Dagger through a Factory, delegating every get() to the
 * module's provideVideosPublishView without caching.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.module.profile.VideosContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() returns the published-videos view held by UserPublishPresenterModule.
 */
public final class UserPublishPresenterModule_ProvideVideosPublishViewFactory implements Factory<VideosContract.View> {
  private final UserPublishPresenterModule module;

  public UserPublishPresenterModule_ProvideVideosPublishViewFactory(UserPublishPresenterModule module) {
    // Only checked with assertions enabled; a null module otherwise leads to NullPointerException
    // in get().
    assert module != null;
    this.module = module;
  }

  @Override
  public VideosContract.View get() {
    // A null view held by the module is stopped here with NullPointerException, since neither the
    // module nor its constructor rejects it.
    return Preconditions.checkNotNull(
        module.provideVideosPublishView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<VideosContract.View> create(UserPublishPresenterModule module) {
    return new UserPublishPresenterModule_ProvideVideosPublishViewFactory(module);
  }
}
