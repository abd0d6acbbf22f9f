/*
 * Supplies ReportRemoteDS to dagger. Each get() constructs a new instance from the ApiService and
 * HostSelectionInterceptor that its providers return at that time; create is a static way of
 * building the factory.
 */
package com.valvorix.video.data.remote;

import com.valvorix.video.api.ApiService;
import com.valvorix.video.api.HostSelectionInterceptor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReportRemoteDS_Factory implements Factory<ReportRemoteDS> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<HostSelectionInterceptor> interceptorProvider;

  public ReportRemoteDS_Factory(
      Provider<ApiService> apiServiceProvider,
      Provider<HostSelectionInterceptor> interceptorProvider) {  
    // Null checks apply only when assertions are enabled; otherwise a null provider fails later,
    // when get() dereferences it.
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert interceptorProvider != null;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public ReportRemoteDS get() {  
    // Nothing is cached, so every call produces a separate ReportRemoteDS.
    return new ReportRemoteDS(apiServiceProvider.get(), interceptorProvider.get());
  }

  public static Factory<ReportRemoteDS> create(
      Provider<ApiService> apiServiceProvider,
      Provider<HostSelectionInterceptor> interceptorProvider) {  
    return new ReportRemoteDS_Factory(apiServiceProvider, interceptorProvider);
  }
}
