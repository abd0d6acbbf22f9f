/*
 * Dagger factory that builds a new VideoDetailsRepository on each get call from a remote and a
 * local source provider, passed in that constructor order; it keeps no instance itself.
 */
package com.valvorix.video.data;

import com.valvorix.video.data.contract.VideoDetailsDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoDetailsRepository_Factory implements Factory<VideoDetailsRepository> {
  private final Provider<VideoDetailsDataSource> remoteDataSourceProvider;
  private final Provider<VideoDetailsDataSource> localDetailsSourceProvider;

  public VideoDetailsRepository_Factory(
      Provider<VideoDetailsDataSource> remoteDataSourceProvider,
      Provider<VideoDetailsDataSource> localDetailsSourceProvider) {
    // These null checks run only when Java assertions are enabled.
    assert remoteDataSourceProvider != null;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    assert localDetailsSourceProvider != null;
    this.localDetailsSourceProvider = localDetailsSourceProvider;
  }

  @Override
  public VideoDetailsRepository get() {
    // Each call asks both providers anew, remote first.
    return new VideoDetailsRepository(
        remoteDataSourceProvider.get(), localDetailsSourceProvider.get());
  }

  public static Factory<VideoDetailsRepository> create(
      Provider<VideoDetailsDataSource> remoteDataSourceProvider,
      Provider<VideoDetailsDataSource> localDetailsSourceProvider) {
    return new VideoDetailsRepository_Factory(remoteDataSourceProvider, localDetailsSourceProvider);
  }
}
