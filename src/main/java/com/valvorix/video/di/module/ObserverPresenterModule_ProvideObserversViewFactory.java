/*
 * Adapts ObserverPresenterModule to Dagger's Factory, a Provider, by handing each get() on to
 * provideObserversView without caching anything.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.module.profile.ObserversContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() hands back the one view held by ObserverPresenterModule.
 */
public final class ObserverPresenterModule_ProvideObserversViewFactory implements Factory<ObserversContract.View> {
  private final ObserverPresenterModule module;

  public ObserverPresenterModule_ProvideObserversViewFactory(ObserverPresenterModule module) {
    // This runs only with assertions on; without them a null module shows up later as
    // NullPointerException inside get().
    assert module != null;
    this.module = module;
  }

  @Override
  public ObserversContract.View get() {
    // A null view from the module is not passed on: checkNotNull throws NullPointerException
    // carrying this message.
    return Preconditions.checkNotNull(
        module.provideObserversView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ObserversContract.View> create(ObserverPresenterModule module) {
    return new ObserverPresenterModule_ProvideObserversViewFactory(module);
  }
}
