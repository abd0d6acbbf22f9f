/*
 * Dagger factory that builds a fresh SearchRepository on every get(), asking the provider for a
 * data source at that moment rather than once at construction.
 */
package com.valvorix.video.data;

import com.valvorix.video.data.contract.SearchDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchRepository_Factory implements Factory<SearchRepository> {
  private final Provider<SearchDataSource> srdsProvider;

  public SearchRepository_Factory(Provider<SearchDataSource> srdsProvider) {
    // Checked only when the JVM runs with assertions enabled.
    assert srdsProvider != null;
    this.srdsProvider = srdsProvider;
  }

  @Override
  public SearchRepository get() {
    return new SearchRepository(
        srdsProvider.get());
  }

  public static Factory<SearchRepository> create(
      Provider<SearchDataSource> srdsProvider) {
    return new SearchRepository_Factory(srdsProvider);
  }
}
