/*
 * Supplies a VideoDetailsDataSource by calling ApplicationModule.providesVideoDetailsDataSource
 * with no arguments; a null result raises NullPointerException instead of being returned.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.data.contract.VideoDetailsDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesVideoDetailsDataSourceFactory implements Factory<VideoDetailsDataSource> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesVideoDetailsDataSourceFactory(ApplicationModule module) {
    // If assertions are not enabled, a null module passes this check and surfaces as a
    // NullPointerException on the first get().
    assert module != null;
    this.module = module;
  }

  @Override
  public VideoDetailsDataSource get() {
    return Preconditions.checkNotNull(
        module.providesVideoDetailsDataSource(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<VideoDetailsDataSource> create(ApplicationModule module) {
    return new ApplicationModule_ProvidesVideoDetailsDataSourceFactory(module);
  }
}
