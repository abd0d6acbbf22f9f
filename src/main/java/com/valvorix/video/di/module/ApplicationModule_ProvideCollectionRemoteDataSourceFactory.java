/*
 * Supplies the @Remote CollectionDataSource by taking an ApiService from its provider and passing
 * it to ApplicationModule.provideCollectionRemoteDataSource on every get().
 */
package com.valvorix.video.di.module;

import com.valvorix.video.api.ApiService;
import com.valvorix.video.data.contract.CollectionDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideCollectionRemoteDataSourceFactory
        implements Factory<CollectionDataSource> {
    private final ApplicationModule module;
    private final Provider<ApiService> apiServiceProvider;

    public ApplicationModule_ProvideCollectionRemoteDataSourceFactory(
            ApplicationModule module, Provider<ApiService> apiServiceProvider) {
        assert module != null;
        this.module = module;
        // Like the module check above, this only runs with assertions enabled.
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public CollectionDataSource get() {
        // The ApiService provider is asked on each call, so with the unscoped ApiService binding
        // every data source gets its own client; a null from the module throws
        // NullPointerException with the message below.
        return Preconditions.checkNotNull(
                module.provideCollectionRemoteDataSource(apiServiceProvider.get()),
                ("Cannot return null from a non-@Nullable @Provides method"));
    }

    /**
     * Static alternative to the constructor, taking the same two arguments.
     */
    public static Factory<CollectionDataSource> create(
            ApplicationModule module, Provider<ApiService> apiServiceProvider) {
        return new ApplicationModule_ProvideCollectionRemoteDataSourceFactory(
                module, apiServiceProvider);
    }
}
