/*
 * Wraps ChannelsPresenterModule.provideChannelsView as a Factory. get() returns the view the
 * module was built with, or throws NullPointerException with the message below if that view is
 * null.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.module.home.ChannelsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChannelsPresenterModule_ProvideChannelsViewFactory implements Factory<ChannelsContract.View> {
  private final ChannelsPresenterModule module;

  public ChannelsPresenterModule_ProvideChannelsViewFactory(ChannelsPresenterModule module) {
    // This check runs only with JVM assertions on; otherwise a null module fails at the first
    // get().
    assert module != null;
    this.module = module;
  }

  @Override
  public ChannelsContract.View get() {
    return Preconditions.checkNotNull(
        module.provideChannelsView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ChannelsContract.View> create(ChannelsPresenterModule module) {
    return new ChannelsPresenterModule_ProvideChannelsViewFactory(module);
  }
}
