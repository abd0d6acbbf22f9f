/*
 * Supplies CollectionRemoteDataSource to dagger. Each get() creates a new instance from the
 * ApiService and HostSelectionInterceptor that the providers return at that moment. The static
 * create method is simply another way to build the factory.
 */
package com.valvorix.video.data.remote;

import com.valvorix.video.api.ApiService;
import com.valvorix.video.api.HostSelectionInterceptor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CollectionRemoteDataSource_Factory implements Factory<CollectionRemoteDataSource> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<HostSelectionInterceptor> interceptorProvider;

  public CollectionRemoteDataSource_Factory(
      Provider<ApiService> apiServiceProvider,
      Provider<HostSelectionInterceptor> interceptorProvider) {  
    // These null checks take effect only with Java assertions enabled; otherwise a null provider
    // surfaces as an exception in get().
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert interceptorProvider != null;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public CollectionRemoteDataSource get() {  
    // No caching takes place here, so each call constructs a separate data source.
    return new CollectionRemoteDataSource(apiServiceProvider.get(), interceptorProvider.get());
  }

  public static Factory<CollectionRemoteDataSource> create(
      Provider<ApiService> apiServiceProvider,
      Provider<HostSelectionInterceptor> interceptorProvider) {  
    return new CollectionRemoteDataSource_Factory(apiServiceProvider, interceptorProvider);
  }
}
