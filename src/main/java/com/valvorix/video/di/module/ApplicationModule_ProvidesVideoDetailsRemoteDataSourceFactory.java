/*
 * Supplies a VideoDetailsDataSource built from an ApiService: get() pulls one from the provider,
 * hands it to ApplicationModule.providesVideoDetailsRemoteDataSource, then rejects a null result
 * with NullPointerException. It yields the same interface type as
 * ApplicationModule_ProvidesVideoDetailsDataSourceFactory, but through the module method that
 * takes an ApiService.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.api.ApiService;
import com.valvorix.video.data.contract.VideoDetailsDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesVideoDetailsRemoteDataSourceFactory implements Factory<VideoDetailsDataSource> {
  private final ApplicationModule module;

  private final Provider<ApiService> apiServiceProvider;

  public ApplicationModule_ProvidesVideoDetailsRemoteDataSourceFactory(
      ApplicationModule module, Provider<ApiService> apiServiceProvider) {
    assert module != null;
    this.module = module;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public VideoDetailsDataSource get() {
    // The provider is asked again on every call, so each get() repeats the module call.
    return Preconditions.checkNotNull(
        module.providesVideoDetailsRemoteDataSource(apiServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<VideoDetailsDataSource> create(
      ApplicationModule module, Provider<ApiService> apiServiceProvider) {
    return new ApplicationModule_ProvidesVideoDetailsRemoteDataSourceFactory(module, apiServiceProvider);
  }
}
