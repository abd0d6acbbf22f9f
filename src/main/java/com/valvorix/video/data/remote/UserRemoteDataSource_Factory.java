/*
 * Dagger Factory that creates a new UserRemoteDataSource on each get(), taking the Context,
 * ApiService and HostSelectionInterceptor from their providers at that moment.
 */
package com.valvorix.video.data.remote;

import android.content.Context;

import com.valvorix.video.api.ApiService;
import com.valvorix.video.api.HostSelectionInterceptor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserRemoteDataSource_Factory implements Factory<UserRemoteDataSource> {
  private final Provider<Context> contextProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<HostSelectionInterceptor> interceptorProvider;

  public UserRemoteDataSource_Factory(
      Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<HostSelectionInterceptor> interceptorProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null provider fails
    // later, inside get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert interceptorProvider != null;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public UserRemoteDataSource get() {
    return new UserRemoteDataSource(
        contextProvider.get(), apiServiceProvider.get(), interceptorProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor but returns the result typed as
   * Factory.
   */
  public static Factory<UserRemoteDataSource> create(
      Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<HostSelectionInterceptor> interceptorProvider) {
    return new UserRemoteDataSource_Factory(contextProvider, apiServiceProvider, interceptorProvider);
  }
}
