/*
 * Adapts SubscribePresenterModule into a Dagger Factory for the subscriptions view, calling the
 * module on each get() rather than caching its answer.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.module.subscribe.SubscribeContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() hands back the view held by SubscribePresenterModule.
 */
public final class SubscribePresenterModule_ProvideSubscribeViewFactory implements Factory<SubscribeContract.View> {
  private final SubscribePresenterModule module;

  public SubscribePresenterModule_ProvideSubscribeViewFactory(SubscribePresenterModule module) {
    // Only checked with assertions enabled; a null module otherwise leads to NullPointerException
    // on first use.
    assert module != null;
    this.module = module;
  }

  @Override
  public SubscribeContract.View get() {
    // The module does not reject null, so checkNotNull throws NullPointerException here with this
    // message.
    return Preconditions.checkNotNull(
        module.provideSubscribeView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SubscribeContract.View> create(SubscribePresenterModule module) {
    return new SubscribePresenterModule_ProvideSubscribeViewFactory(module);
  }
}
