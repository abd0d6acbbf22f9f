/*
 * Creates HistoryRepository objects from a local provider and a remote provider, in that order,
 * asking both providers again on each get.
 */
package com.valvorix.video.data;

import com.valvorix.video.data.contract.HistoryDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HistoryRepository_Factory implements Factory<HistoryRepository> {
  private final Provider<HistoryDataSource> hldsProvider;
  private final Provider<HistoryDataSource> hrdsProvider;

  public HistoryRepository_Factory(Provider<HistoryDataSource> hldsProvider, Provider<HistoryDataSource> hrdsProvider) {
    // Enforced only when Java assertions are turned on.
    assert hldsProvider != null;
    this.hldsProvider = hldsProvider;
    assert hrdsProvider != null;
    this.hrdsProvider = hrdsProvider;
  }

  @Override
  public HistoryRepository get() {
    return new HistoryRepository(hldsProvider.get(), hrdsProvider.get());
  }

  public static Factory<HistoryRepository> create(Provider<HistoryDataSource> hldsProvider, Provider<HistoryDataSource> hrdsProvider) {
    return new HistoryRepository_Factory(hldsProvider, hrdsProvider);
  }
}
