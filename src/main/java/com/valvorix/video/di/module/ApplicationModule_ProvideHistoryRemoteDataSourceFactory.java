/*
 * Supplies the @Remote HistoryDataSource: each get() fetches an ApiService from the provider and
 * hands it to ApplicationModule.provideHistoryRemoteDataSource.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.api.ApiService;
import com.valvorix.video.data.contract.HistoryDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideHistoryRemoteDataSourceFactory
        implements Factory<HistoryDataSource> {
    private final ApplicationModule module;
    private final Provider<ApiService> apiServiceProvider;

    public ApplicationModule_ProvideHistoryRemoteDataSourceFactory(
            ApplicationModule module, Provider<ApiService> apiServiceProvider) {
        assert module != null;
        this.module = module;
        // Checked only when assertions are enabled, so a null provider normally fails at the first
        // get().
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public HistoryDataSource get() {
        // Both the ApiService and the data source are requested anew on every call; if the module
        // returned null, Preconditions throws NullPointerException carrying the message below.
        return Preconditions.checkNotNull(
                module.provideHistoryRemoteDataSource(apiServiceProvider.get()),
                ("Cannot return null from a non-@Nullable @Provides method"));
    }

    /**
     * Static entry point equivalent to calling the constructor.
     */
    public static Factory<HistoryDataSource> create(
            ApplicationModule module, Provider<ApiService> apiServiceProvider) {
        return new ApplicationModule_ProvideHistoryRemoteDataSourceFactory(
                module, apiServiceProvider);
    }
}
