/*
 * Delivers HistoriesPresenterModule.provideHistoriesView as a Factory. get() returns the view
 * stored in the module and turns a null view into a NullPointerException.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.module.history.VideoHistoriesContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HistoriesPresenterModule_ProvideHistoriesViewFactory implements Factory<VideoHistoriesContract.View> {
  private final HistoriesPresenterModule module;

  public HistoriesPresenterModule_ProvideHistoriesViewFactory(HistoriesPresenterModule module) {
    // This is checked only when assertions are enabled; with them off, a null module fails later
    // inside get().
    assert module != null;
    this.module = module;
  }

  @Override
  public VideoHistoriesContract.View get() {
    return Preconditions.checkNotNull(
        module.provideHistoriesView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<VideoHistoriesContract.View> create(HistoriesPresenterModule module) {
    return new HistoriesPresenterModule_ProvideHistoriesViewFactory(module);
  }
}
