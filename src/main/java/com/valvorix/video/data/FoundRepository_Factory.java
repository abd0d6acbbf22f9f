/*
 * Supplies FoundRepository instances, making a new one from the provider's current remote source
 * on each get.
 */
package com.valvorix.video.data;

import com.valvorix.video.data.contract.FoundDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FoundRepository_Factory implements Factory<FoundRepository> {
  private final Provider<FoundDataSource> fdSourceProvider;

  public FoundRepository_Factory(Provider<FoundDataSource> fdSourceProvider) {
    // Checked only when Java assertions are enabled.
    assert fdSourceProvider != null;
    this.fdSourceProvider = fdSourceProvider;
  }

  @Override
  public FoundRepository get() {
    return new FoundRepository(fdSourceProvider.get());
  }

  public static Factory<FoundRepository> create(Provider<FoundDataSource> fdSourceProvider) {
    return new FoundRepository_Factory(fdSourceProvider);
  }
}
