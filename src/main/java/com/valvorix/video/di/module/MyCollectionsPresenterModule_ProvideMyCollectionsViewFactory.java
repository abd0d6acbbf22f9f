/*
 * Turns a MyCollectionsPresenterModule into a Dagger Factory, which is a Provider, for the
 * collections view. It keeps no view of its own and asks the module again on every get().
 */
package com.valvorix.video.di.module;

import com.valvorix.video.module.favorite.MyCollectionsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() returns the view stored in MyCollectionsPresenterModule.
 */
public final class MyCollectionsPresenterModule_ProvideMyCollectionsViewFactory implements Factory<MyCollectionsContract.View> {
  private final MyCollectionsPresenterModule module;

  public MyCollectionsPresenterModule_ProvideMyCollectionsViewFactory(MyCollectionsPresenterModule module) {
    // Checked only when assertions are enabled; otherwise a null module is kept and the first
    // get() fails with NullPointerException.
    assert module != null;
    this.module = module;
  }

  @Override
  public MyCollectionsContract.View get() {
    // The module stores whatever view it was given, null included, so a null stops here as
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideMyCollectionsView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MyCollectionsContract.View> create(MyCollectionsPresenterModule module) {
    return new MyCollectionsPresenterModule_ProvideMyCollectionsViewFactory(module);
  }
}
