/*
 * Makes SeriesVideosPresenterModule usable wherever Dagger needs a Provider of the series view;
 * each get() calls the module's provider method once and returns its result.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.view.contract.SeriesVideosContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() returns the series view held by SeriesVideosPresenterModule.
 */
public final class SeriesVideosPresenterModule_ProvideSeriesVideosViewFactory implements Factory<SeriesVideosContract.View> {
  private final SeriesVideosPresenterModule module;

  public SeriesVideosPresenterModule_ProvideSeriesVideosViewFactory(SeriesVideosPresenterModule module) {
    // Evaluated only with assertions on, so a null module can slip through and fail later in
    // get().
    assert module != null;
    this.module = module;
  }

  @Override
  public SeriesVideosContract.View get() {
    // Stops a null view with NullPointerException and this message; the module itself never checks
    // for null.
    return Preconditions.checkNotNull(
        module.provideSeriesVideosView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SeriesVideosContract.View> create(SeriesVideosPresenterModule module) {
    return new SeriesVideosPresenterModule_ProvideSeriesVideosViewFactory(module);
  }
}
