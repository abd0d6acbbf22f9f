/*
 * Adapts ApplicationModule.providesUserRemoteDataSource to Dagger's Factory interface, pulling an
 * ApiService from apiServiceProvider and handing it to the module.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.api.ApiService;
import com.valvorix.video.data.contract.UserDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a new UserRemoteDataSource through ApplicationModule on every get(). This class keeps no
 * instance of its own.
 */
public final class ApplicationModule_ProvidesUserRemoteDataSourceFactory implements Factory<UserDataSource> {
  private final ApplicationModule module;

  /**
   * Queried on every get(), so each data source receives whatever ApiService this provider hands
   * out at that moment.
   */
  private final Provider<ApiService> apiServiceProvider;

  public ApplicationModule_ProvidesUserRemoteDataSourceFactory(
      ApplicationModule module, Provider<ApiService> apiServiceProvider) {
    assert module != null;
    this.module = module;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public UserDataSource get() {
    // The ApiService is fetched before the module method runs; a null data source throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providesUserRemoteDataSource(apiServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserDataSource> create(
      ApplicationModule module, Provider<ApiService> apiServiceProvider) {
    // Same as calling the constructor, returned as the Factory interface.
    return new ApplicationModule_ProvidesUserRemoteDataSourceFactory(module, apiServiceProvider);
  }
}
