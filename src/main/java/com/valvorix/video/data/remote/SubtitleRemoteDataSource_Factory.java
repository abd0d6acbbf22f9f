/*
 * Dagger factory for SubtitleRemoteDataSource, which, unlike the other two data sources, also
 * needs a Context. Each get() asks the Context, ApiService and HostSelectionInterceptor providers
 * for a value and constructs a new instance.
 */
package com.valvorix.video.data.remote;

import android.content.Context;

import com.valvorix.video.api.ApiService;
import com.valvorix.video.api.HostSelectionInterceptor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubtitleRemoteDataSource_Factory implements Factory<SubtitleRemoteDataSource> {
    private final Provider<Context> contextProvider;

    private final Provider<ApiService> apiServiceProvider;

    private final Provider<HostSelectionInterceptor> interceptorProvider;

    public SubtitleRemoteDataSource_Factory(Provider<Context> contextProvider,
                                            Provider<ApiService> apiServiceProvider,
                                            Provider<HostSelectionInterceptor> interceptorProvider) {
        // The null checks run only with assertions enabled. Without them, a null provider fails
        // later, in get().
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
        assert interceptorProvider != null;
        this.interceptorProvider = interceptorProvider;
    }

    @Override
    public SubtitleRemoteDataSource get() {
        // Arguments are passed in the constructor's order: context, API service, interceptor.
        return new SubtitleRemoteDataSource(
                contextProvider.get(), apiServiceProvider.get(), interceptorProvider.get());
    }

    public static Factory<SubtitleRemoteDataSource> create(
            Provider<Context> contextProvider,
            Provider<ApiService> apiServiceProvider,
            Provider<HostSelectionInterceptor> interceptorProvider) {
        // Static factory equivalent to the constructor, taking the providers in the same order.
        return new SubtitleRemoteDataSource_Factory(
                contextProvider, apiServiceProvider, interceptorProvider);
    }
}
