/*
 * Dagger factory that builds a VideosRemoteDataSource from three providers: Context, ApiService
 * and HostSelectionInterceptor. Each get() call makes a fresh instance from the providers' current
 * values.
 */
package com.valvorix.video.data.remote;

import android.content.Context;

import com.valvorix.video.api.ApiService;
import com.valvorix.video.api.HostSelectionInterceptor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideosRemoteDataSource_Factory implements Factory<VideosRemoteDataSource> {
  private final Provider<Context> contextProvider;
  private final Provider<ApiService> apiServiceProvider;
  private final Provider<HostSelectionInterceptor> interceptorProvider;

  public VideosRemoteDataSource_Factory(Provider<Context> contextProvider, Provider<ApiService> apiServiceProvider, Provider<HostSelectionInterceptor> interceptorProvider) {  
    // These asserts take effect only when assertions are enabled; otherwise a null provider fails
    // later, inside get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert interceptorProvider != null;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public VideosRemoteDataSource get() {  
    // The arguments are passed in the same order as the constructor, which is context, API
    // service, then interceptor.
    return new VideosRemoteDataSource(contextProvider.get(), apiServiceProvider.get(), interceptorProvider.get());
  }

  public static Factory<VideosRemoteDataSource> create(Provider<Context> contextProvider, Provider<ApiService> apiServiceProvider, Provider<HostSelectionInterceptor> interceptorProvider) {  
    // The static create builds the factory through the constructor, so the same provider checks
    // apply.
    return new VideosRemoteDataSource_Factory(contextProvider, apiServiceProvider, interceptorProvider);
  }
}
