/*
 * Exposes EpisodeListPresenterModule.provideVideoListView through the Factory interface. get()
 * yields the module's stored EpisodeListContract.View, or throws NullPointerException if that view
 * is null.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.view.contract.EpisodeListContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EpisodeListPresenterModule_ProvideVideoListViewFactory implements Factory<EpisodeListContract.View> {
  private final EpisodeListPresenterModule module;

  public EpisodeListPresenterModule_ProvideVideoListViewFactory(EpisodeListPresenterModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public EpisodeListContract.View get() {
    return Preconditions.checkNotNull(
        module.provideVideoListView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Builds a new factory around the given module; nothing is cached, so each get() consults the
   * module.
   */
  public static Factory<EpisodeListContract.View> create(EpisodeListPresenterModule module) {
    return new EpisodeListPresenterModule_ProvideVideoListViewFactory(module);
  }
}
