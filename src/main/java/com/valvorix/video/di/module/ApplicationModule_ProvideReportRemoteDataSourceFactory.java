/*
 * Supplies the @Remote ReportDataSource, which the module builds as a ReportRemoteDS around an
 * ApiService taken from the provider on each get().
 */
package com.valvorix.video.di.module;

import com.valvorix.video.api.ApiService;
import com.valvorix.video.data.contract.ReportDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideReportRemoteDataSourceFactory
        implements Factory<ReportDataSource> {
    private final ApplicationModule module;
    private final Provider<ApiService> apiServiceProvider;

    public ApplicationModule_ProvideReportRemoteDataSourceFactory(
            ApplicationModule module, Provider<ApiService> apiServiceProvider) {
        assert module != null;
        this.module = module;
        // Only checked when JVM assertions are enabled; otherwise a null provider fails on the
        // first get().
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public ReportDataSource get() {
        // A fresh ApiService is requested for every call, and a null return from the module raises
        // NullPointerException with the message below.
        return Preconditions.checkNotNull(
                module.provideReportRemoteDataSource(apiServiceProvider.get()),
                ("Cannot return null from a non-@Nullable @Provides method"));
    }

    /**
     * Static counterpart of the constructor, taking the same module and provider.
     */
    public static Factory<ReportDataSource> create(
            ApplicationModule module, Provider<ApiService> apiServiceProvider) {
        return new ApplicationModule_ProvideReportRemoteDataSourceFactory(
                module, apiServiceProvider);
    }
}
