/*
 * Creates a CollectionRepository from two providers, passing the first as the local source and the
 * second as the remote source, and asks both providers again on every get.
 */
package com.valvorix.video.data;

import com.valvorix.video.data.contract.CollectionDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CollectionRepository_Factory implements Factory<CollectionRepository> {
  private final Provider<CollectionDataSource> cldsProvider;
  private final Provider<CollectionDataSource> crdsProvider;

  public CollectionRepository_Factory(Provider<CollectionDataSource> cldsProvider, Provider<CollectionDataSource> crdsProvider) {
    // These asserts act only when Java assertions are enabled.
    assert cldsProvider != null;
    this.cldsProvider = cldsProvider;
    assert crdsProvider != null;
    this.crdsProvider = crdsProvider;
  }

  @Override
  public CollectionRepository get() {
    return new CollectionRepository(cldsProvider.get(), crdsProvider.get());
  }

  public static Factory<CollectionRepository> create(Provider<CollectionDataSource> cldsProvider, Provider<CollectionDataSource> crdsProvider) {
    return new CollectionRepository_Factory(cldsProvider, crdsProvider);
  }
}
