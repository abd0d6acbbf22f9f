/*
 * Dagger factory that creates a SubscribeRemoteDataSource, pulling an ApiService and a
 * HostSelectionInterceptor from their providers each time get() is called.
 */
package com.valvorix.video.data.remote;

import com.valvorix.video.api.ApiService;
import com.valvorix.video.api.HostSelectionInterceptor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubscribeRemoteDataSource_Factory
        implements Factory<SubscribeRemoteDataSource> {
    private final Provider<ApiService> apiServiceProvider;

    private final Provider<HostSelectionInterceptor> interceptorProvider;

    public SubscribeRemoteDataSource_Factory(Provider<ApiService> apiServiceProvider,
                                             Provider<HostSelectionInterceptor> interceptorProvider) {
        // These asserts are skipped unless assertions are enabled, so they check for null
        // providers only in such runs.
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
        assert interceptorProvider != null;
        this.interceptorProvider = interceptorProvider;
    }

    @Override
    public SubscribeRemoteDataSource get() {
        // No instance is kept, so every get() builds a new data source.
        return new SubscribeRemoteDataSource(apiServiceProvider.get(), interceptorProvider.get());
    }

    public static Factory<SubscribeRemoteDataSource> create(
            Provider<ApiService> apiServiceProvider,
            Provider<HostSelectionInterceptor> interceptorProvider) {
        // Static factory method that wraps the constructor.
        return new SubscribeRemoteDataSource_Factory(apiServiceProvider, interceptorProvider);
    }
}
