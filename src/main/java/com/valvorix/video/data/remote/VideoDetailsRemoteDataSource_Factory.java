/*
 * Dagger factory that builds a VideoDetailsRemoteDataSource from an ApiService provider and a
 * HostSelectionInterceptor provider.
 */
package com.valvorix.video.data.remote;

import com.valvorix.video.api.ApiService;
import com.valvorix.video.api.HostSelectionInterceptor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoDetailsRemoteDataSource_Factory implements Factory<VideoDetailsRemoteDataSource> {
  private final Provider<ApiService> apiServiceProvider;
  private final Provider<HostSelectionInterceptor> interceptorProvider;

  public VideoDetailsRemoteDataSource_Factory(Provider<ApiService> apiServiceProvider, Provider<HostSelectionInterceptor> interceptorProvider) {  
    // These asserts run only when assertions are enabled, so a null provider may otherwise fail
    // later, inside get().
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert interceptorProvider != null;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public VideoDetailsRemoteDataSource get() {  
    // Each get() makes a new instance, using whatever the two providers return at that moment.
    return new VideoDetailsRemoteDataSource(apiServiceProvider.get(), interceptorProvider.get());
  }

  public static Factory<VideoDetailsRemoteDataSource> create(Provider<ApiService> apiServiceProvider, Provider<HostSelectionInterceptor> interceptorProvider) {  
    // The static create is a shortcut for the constructor and does the same provider checks.
    return new VideoDetailsRemoteDataSource_Factory(apiServiceProvider, interceptorProvider);
  }
}
