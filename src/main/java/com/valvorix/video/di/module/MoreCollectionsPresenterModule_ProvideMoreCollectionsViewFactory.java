/*
 * Adapts MoreCollectionsPresenterModule.provideMoreCollectionsView to a Factory. get() asks the
 * module each time and throws NullPointerException with the message below if the view is null.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.module.favorite.MoreCollectionsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MoreCollectionsPresenterModule_ProvideMoreCollectionsViewFactory implements Factory<MoreCollectionsContract.View> {
  private final MoreCollectionsPresenterModule module;

  public MoreCollectionsPresenterModule_ProvideMoreCollectionsViewFactory(MoreCollectionsPresenterModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public MoreCollectionsContract.View get() {
    return Preconditions.checkNotNull(
        module.provideMoreCollectionsView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static form of the constructor; the factory keeps the module reference, so it must be the
   * module that holds the intended view.
   */
  public static Factory<MoreCollectionsContract.View> create(MoreCollectionsPresenterModule module) {
    return new MoreCollectionsPresenterModule_ProvideMoreCollectionsViewFactory(module);
  }
}
