/*
 * Dagger factory that creates a new SubscribeRepository on each get(), taking the remote data
 * source from the provider at that point.
 */
package com.valvorix.video.data;

import com.valvorix.video.data.contract.SubscribeDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubscribeRepository_Factory implements Factory<SubscribeRepository> {
  private final Provider<SubscribeDataSource> remoteProvider;

  public SubscribeRepository_Factory(Provider<SubscribeDataSource> remoteProvider) {
    // Enforced only when assertions are enabled; the provider is stored, not invoked.
    assert remoteProvider != null;
    this.remoteProvider = remoteProvider;
  }

  @Override
  public SubscribeRepository get() {
    return new SubscribeRepository(
        remoteProvider.get());
  }

  public static Factory<SubscribeRepository> create(
      Provider<SubscribeDataSource> remoteProvider) {
    return new SubscribeRepository_Factory(remoteProvider);
  }
}
