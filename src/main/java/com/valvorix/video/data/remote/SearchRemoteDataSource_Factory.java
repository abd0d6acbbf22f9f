/*
 * Dagger factory that builds a SearchRemoteDataSource from providers for ApiService and
 * HostSelectionInterceptor, asking each provider again on every get().
 */
package com.valvorix.video.data.remote;

import com.valvorix.video.api.ApiService;
import com.valvorix.video.api.HostSelectionInterceptor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchRemoteDataSource_Factory implements Factory<SearchRemoteDataSource> {
    private final Provider<ApiService> apiServiceProvider;

    private final Provider<HostSelectionInterceptor> interceptorProvider;

    public SearchRemoteDataSource_Factory(Provider<ApiService> apiServiceProvider,
                                          Provider<HostSelectionInterceptor> interceptorProvider) {
        // These null checks run only when the JVM has assertions enabled. Otherwise a null
        // provider surfaces later as an exception in get().
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
        assert interceptorProvider != null;
        this.interceptorProvider = interceptorProvider;
    }

    @Override
    public SearchRemoteDataSource get() {
        // No instance is cached here, so each call constructs a new data source.
        return new SearchRemoteDataSource(apiServiceProvider.get(), interceptorProvider.get());
    }

    public static Factory<SearchRemoteDataSource> create(
            Provider<ApiService> apiServiceProvider,
            Provider<HostSelectionInterceptor> interceptorProvider) {
        // Static entry point equivalent to calling the constructor.
        return new SearchRemoteDataSource_Factory(apiServiceProvider, interceptorProvider);
    }
}
