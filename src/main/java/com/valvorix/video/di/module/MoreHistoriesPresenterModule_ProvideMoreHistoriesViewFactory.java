/*
 * Exposes MoreHistoriesPresenterModule.provideMoreHistoriesView as a Factory. get() returns the
 * module's stored view and rejects null with a NullPointerException.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.module.history.MoreHistoriesContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MoreHistoriesPresenterModule_ProvideMoreHistoriesViewFactory implements Factory<MoreHistoriesContract.View> {
  private final MoreHistoriesPresenterModule module;

  public MoreHistoriesPresenterModule_ProvideMoreHistoriesViewFactory(MoreHistoriesPresenterModule module) {
    // This is enforced only when JVM assertions are on; otherwise a null module is accepted and
    // get() throws NullPointerException.
    assert module != null;
    this.module = module;
  }

  @Override
  public MoreHistoriesContract.View get() {
    // Nothing is cached: the module is consulted on every call, though it always returns the same
    // final field.
    return Preconditions.checkNotNull(
        module.provideMoreHistoriesView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MoreHistoriesContract.View> create(MoreHistoriesPresenterModule module) {
    return new MoreHistoriesPresenterModule_ProvideMoreHistoriesViewFactory(module);
  }
}
