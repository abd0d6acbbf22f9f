/*
 * Exposes CachedVideosPresenterModule.provideCachedVideosView as a Factory. get() returns the
 * module's stored view. A null view is accepted by the module's constructor but is rejected here
 * with a NullPointerException.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.module.download.CachedVideosContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CachedVideosPresenterModule_ProvideCachedVideosViewFactory implements Factory<CachedVideosContract.View> {
  private final CachedVideosPresenterModule module;

  public CachedVideosPresenterModule_ProvideCachedVideosViewFactory(CachedVideosPresenterModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public CachedVideosContract.View get() {
    // Each call returns the same view object, because the module only returns its final field.
    return Preconditions.checkNotNull(
        module.provideCachedVideosView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CachedVideosContract.View> create(CachedVideosPresenterModule module) {
    return new CachedVideosPresenterModule_ProvideCachedVideosViewFactory(module);
  }
}
