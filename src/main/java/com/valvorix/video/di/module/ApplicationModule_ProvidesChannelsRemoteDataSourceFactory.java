/*
 * Supplies ChannelsDataSource instances by taking an ApiService from the injected provider and
 * passing it to ApplicationModule.providesChannelsRemoteDataSource. Nothing is cached, so each
 * get() repeats both calls. A null result from the module becomes a NullPointerException instead
 * of being returned.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.api.ApiService;
import com.valvorix.video.data.contract.ChannelsDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesChannelsRemoteDataSourceFactory implements Factory<ChannelsDataSource> {
  private final ApplicationModule module;

  private final Provider<ApiService> apiServiceProvider;

  public ApplicationModule_ProvidesChannelsRemoteDataSourceFactory(
      ApplicationModule module, Provider<ApiService> apiServiceProvider) {
    // These assert checks run only when JVM assertions are enabled; otherwise a null argument is
    // stored here and fails later, inside get().
    assert module != null;
    this.module = module;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ChannelsDataSource get() {
    return Preconditions.checkNotNull(
        module.providesChannelsRemoteDataSource(apiServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ChannelsDataSource> create(
      ApplicationModule module, Provider<ApiService> apiServiceProvider) {
    return new ApplicationModule_ProvidesChannelsRemoteDataSourceFactory(module, apiServiceProvider);
  }
}
