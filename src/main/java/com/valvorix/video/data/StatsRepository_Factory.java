/*
 * Dagger factory producing a new StatsRepository on each get(), each one wired to whatever local
 * stats source the provider returns at that call.
 */
package com.valvorix.video.data;

import com.valvorix.video.data.contract.StatsDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StatsRepository_Factory implements Factory<StatsRepository> {
  private final Provider<StatsDataSource> lsdsProvider;

  public StatsRepository_Factory(Provider<StatsDataSource> lsdsProvider) {
    // Runs only when assertions are enabled; the provider itself is not called here.
    assert lsdsProvider != null;
    this.lsdsProvider = lsdsProvider;
  }

  @Override
  public StatsRepository get() {
    return new StatsRepository(
        lsdsProvider.get());
  }

  public static Factory<StatsRepository> create(
      Provider<StatsDataSource> lsdsProvider) {
    return new StatsRepository_Factory(lsdsProvider);
  }
}
