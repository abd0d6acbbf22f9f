/*
 * Supplies the @Remote SearchDataSource: each get() takes an ApiService from the provider and
 * hands it to ApplicationModule.provideSearchRemoteDataSource.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.api.ApiService;
import com.valvorix.video.data.contract.SearchDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideSearchRemoteDataSourceFactory
        implements Factory<SearchDataSource> {
    private final ApplicationModule module;
    private final Provider<ApiService> apiServiceProvider;

    public ApplicationModule_ProvideSearchRemoteDataSourceFactory(
            ApplicationModule module, Provider<ApiService> apiServiceProvider) {
        assert module != null;
        this.module = module;
        // Enforced only with assertions on, so a null provider normally fails later, at get().
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public SearchDataSource get() {
        // Calls the provider anew on each request, so successive data sources need not share an
        // ApiService; a null module result throws NullPointerException with the message below.
        return Preconditions.checkNotNull(
                module.provideSearchRemoteDataSource(apiServiceProvider.get()),
                ("Cannot return null from a non-@Nullable @Provides method"));
    }

    /**
     * Static entry point equivalent to the constructor.
     */
    public static Factory<SearchDataSource> create(
            ApplicationModule module, Provider<ApiService> apiServiceProvider) {
        return new ApplicationModule_ProvideSearchRemoteDataSourceFactory(
                module, apiServiceProvider);
    }
}
