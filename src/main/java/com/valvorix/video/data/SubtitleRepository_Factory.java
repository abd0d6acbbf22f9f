/*
 * Dagger factory that builds a new SubtitleRepository on each get() from two providers, one for
 * the remote subtitle source and one for the local settings store, and queries both on every call.
 */
package com.valvorix.video.data;

import com.valvorix.video.data.contract.SubtitleDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubtitleRepository_Factory implements Factory<SubtitleRepository> {
  private final Provider<SubtitleDataSource> remoteProvider;
  private final Provider<SubtitleDataSource.Local> localProvider;

  public SubtitleRepository_Factory(Provider<SubtitleDataSource> remoteProvider,
      Provider<SubtitleDataSource.Local> localProvider) {
    assert remoteProvider != null;
    this.remoteProvider = remoteProvider;
    assert localProvider != null;
    this.localProvider = localProvider;
  }

  @Override
  public SubtitleRepository get() {
    // Providers are asked in argument order, remote before local, matching the constructor's
    // parameters.
    return new SubtitleRepository(
        remoteProvider.get(), localProvider.get());
  }

  public static Factory<SubtitleRepository> create(
      Provider<SubtitleDataSource> remoteProvider,
      Provider<SubtitleDataSource.Local> localProvider) {
    return new SubtitleRepository_Factory(remoteProvider, localProvider);
  }
}
