/*
 * Supplies ChannelsRemoteDataSource to dagger. Each get() creates a new instance, taking the
 * ApiService and the HostSelectionInterceptor from their providers at the time of the call, so the
 * factory itself holds no instance.
 */
package com.valvorix.video.data.remote;

import com.valvorix.video.api.ApiService;
import com.valvorix.video.api.HostSelectionInterceptor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChannelsRemoteDataSource_Factory implements Factory<ChannelsRemoteDataSource> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<HostSelectionInterceptor> interceptorProvider;

  public ChannelsRemoteDataSource_Factory(
      Provider<ApiService> apiServiceProvider,
      Provider<HostSelectionInterceptor> interceptorProvider) {  
    // The assert statements only check for null when assertions are enabled; without that, null
    // providers are stored and fail later in get().
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert interceptorProvider != null;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public ChannelsRemoteDataSource get() {  
    // Both providers are asked again on every call, so whether instances are shared depends on how
    // those providers are bound.
    return new ChannelsRemoteDataSource(apiServiceProvider.get(), interceptorProvider.get());
  }

  public static Factory<ChannelsRemoteDataSource> create(
      Provider<ApiService> apiServiceProvider,
      Provider<HostSelectionInterceptor> interceptorProvider) {  
    return new ChannelsRemoteDataSource_Factory(apiServiceProvider, interceptorProvider);
  }
}
