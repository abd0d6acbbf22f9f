/*
 * Supplies FoundPresenterModule.provideFoundView through the Factory interface. get() returns the
 * module's stored view, or throws NullPointerException with the message below if that view is
 * null.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.view.contract.FoundVideoContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FoundPresenterModule_ProvideFoundViewFactory implements Factory<FoundVideoContract.View> {
  private final FoundPresenterModule module;

  public FoundPresenterModule_ProvideFoundViewFactory(FoundPresenterModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public FoundVideoContract.View get() {
    return Preconditions.checkNotNull(
        module.provideFoundView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor; each get() on the result calls back into the given module.
   */
  public static Factory<FoundVideoContract.View> create(FoundPresenterModule module) {
    return new FoundPresenterModule_ProvideFoundViewFactory(module);
  }
}
