/*
 * Builds a ChannelsRepository from two providers, passing the first as the local source and the
 * second as the remote source.
 */
package com.valvorix.video.data;

import com.valvorix.video.data.contract.ChannelsDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChannelsRepository_Factory implements Factory<ChannelsRepository> {
  private final Provider<ChannelsDataSource> localDataSourceProvider;
  private final Provider<ChannelsDataSource> remoteDataSourceProvider;

  public ChannelsRepository_Factory(Provider<ChannelsDataSource> localDataSourceProvider, Provider<ChannelsDataSource> remoteDataSourceProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails later in get.
    assert localDataSourceProvider != null;
    this.localDataSourceProvider = localDataSourceProvider;
    assert remoteDataSourceProvider != null;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public ChannelsRepository get() {
    // Asks both providers on every call, so each get returns a new repository.
    return new ChannelsRepository(localDataSourceProvider.get(), remoteDataSourceProvider.get());
  }

  public static Factory<ChannelsRepository> create(Provider<ChannelsDataSource> localDataSourceProvider, Provider<ChannelsDataSource> remoteDataSourceProvider) {
    return new ChannelsRepository_Factory(localDataSourceProvider, remoteDataSourceProvider);
  }
}
