/*
 * Supplies VideosDataSource by passing an ApiService from the injected provider into
 * ApplicationModule.providesVideosRemoteDataSource and refusing a null result with a
 * NullPointerException.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.api.ApiService;
import com.valvorix.video.data.contract.VideosDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesVideosRemoteDataSourceFactory implements Factory<VideosDataSource> {
  private final ApplicationModule module;

  private final Provider<ApiService> apiServiceProvider;

  public ApplicationModule_ProvidesVideosRemoteDataSourceFactory(
      ApplicationModule module, Provider<ApiService> apiServiceProvider) {
    // Both asserts are active only when the JVM runs with assertions enabled; without that, nulls
    // are accepted here and fail inside get().
    assert module != null;
    this.module = module;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public VideosDataSource get() {
    return Preconditions.checkNotNull(
        module.providesVideosRemoteDataSource(apiServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to calling the constructor; the concrete factory is returned as
   * Factory<VideosDataSource>.
   */
  public static Factory<VideosDataSource> create(
      ApplicationModule module, Provider<ApiService> apiServiceProvider) {
    return new ApplicationModule_ProvidesVideosRemoteDataSourceFactory(module, apiServiceProvider);
  }
}
