/*
 * Supplies the @Remote SubscribeDataSource: each get() pulls an ApiService from its provider and
 * passes it to ApplicationModule.provideRemoteSubscribeDataSource.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.api.ApiService;
import com.valvorix.video.data.contract.SubscribeDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideRemoteSubscribeDataSourceFactory
        implements Factory<SubscribeDataSource> {
    private final ApplicationModule module;
    private final Provider<ApiService> apiServiceProvider;

    public ApplicationModule_ProvideRemoteSubscribeDataSourceFactory(
            ApplicationModule module, Provider<ApiService> apiServiceProvider) {
        assert module != null;
        this.module = module;
        // Active only with assertions enabled; without them a null provider fails at the first
        // get() instead.
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public SubscribeDataSource get() {
        // The provider is consulted on every call, so each returned data source may carry a
        // different ApiService; a null result throws NullPointerException with the message below.
        return Preconditions.checkNotNull(
                module.provideRemoteSubscribeDataSource(apiServiceProvider.get()),
                ("Cannot return null from a non-@Nullable @Provides method"));
    }

    /**
     * Static alternative to the constructor with the same arguments.
     */
    public static Factory<SubscribeDataSource> create(
            ApplicationModule module, Provider<ApiService> apiServiceProvider) {
        return new ApplicationModule_ProvideRemoteSubscribeDataSourceFactory(
                module, apiServiceProvider);
    }
}
