/*
 * Supplies the @Remote SubtitleDataSource: each get() fetches an ApiService from the provider and
 * passes it to ApplicationModule.provideSubtitleRemoteDataSource.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.api.ApiService;
import com.valvorix.video.data.contract.SubtitleDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideSubtitleRemoteDataSourceFactory
        implements Factory<SubtitleDataSource> {
    private final ApplicationModule module;
    private final Provider<ApiService> apiServiceProvider;

    public ApplicationModule_ProvideSubtitleRemoteDataSourceFactory(
            ApplicationModule module, Provider<ApiService> apiServiceProvider) {
        assert module != null;
        this.module = module;
        // Checked only with JVM assertions enabled; a null provider otherwise fails at the first
        // get().
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public SubtitleDataSource get() {
        // The provider is asked on each call, so every data source may receive its own ApiService;
        // a null from the module throws NullPointerException with the message below.
        return Preconditions.checkNotNull(
                module.provideSubtitleRemoteDataSource(apiServiceProvider.get()),
                ("Cannot return null from a non-@Nullable @Provides method"));
    }

    /**
     * Static alternative to the constructor, with identical arguments.
     */
    public static Factory<SubtitleDataSource> create(
            ApplicationModule module, Provider<ApiService> apiServiceProvider) {
        return new ApplicationModule_ProvideSubtitleRemoteDataSourceFactory(
                module, apiServiceProvider);
    }
}
