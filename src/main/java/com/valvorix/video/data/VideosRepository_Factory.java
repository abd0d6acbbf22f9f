/*
 * Dagger factory that creates a new VideosRepository on each get call from a remote source
 * provider and a Context provider.
 */
package com.valvorix.video.data;

import android.content.Context;

import com.valvorix.video.data.contract.VideosDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideosRepository_Factory implements Factory<VideosRepository> {
  private final Provider<VideosDataSource> remoteDataSourceProvider;
  private final Provider<Context> contextProvider;

  public VideosRepository_Factory(
      Provider<VideosDataSource> remoteDataSourceProvider, Provider<Context> contextProvider) {
    // These null checks run only when Java assertions are enabled.
    assert remoteDataSourceProvider != null;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public VideosRepository get() {
    // Both providers are queried again on every call.
    return new VideosRepository(remoteDataSourceProvider.get(), contextProvider.get());
  }

  public static Factory<VideosRepository> create(
      Provider<VideosDataSource> remoteDataSourceProvider, Provider<Context> contextProvider) {
    return new VideosRepository_Factory(remoteDataSourceProvider, contextProvider);
  }
}
