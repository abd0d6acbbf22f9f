/*
 * Builds a PlayHistoryRepository around the local source from its provider, fetching a fresh
 * source on every get.
 */
package com.valvorix.video.data;

import com.valvorix.video.data.local.PlayHistoryLocalDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayHistoryRepository_Factory implements Factory<PlayHistoryRepository> {
  private final Provider<PlayHistoryLocalDataSource> pldsProvider;

  public PlayHistoryRepository_Factory(Provider<PlayHistoryLocalDataSource> pldsProvider) {
    // Enforced only when Java assertions are enabled.
    assert pldsProvider != null;
    this.pldsProvider = pldsProvider;
  }

  @Override
  public PlayHistoryRepository get() {
    return new PlayHistoryRepository(pldsProvider.get());
  }

  public static Factory<PlayHistoryRepository> create(Provider<PlayHistoryLocalDataSource> pldsProvider) {
    return new PlayHistoryRepository_Factory(pldsProvider);
  }
}
