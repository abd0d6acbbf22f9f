/*
 * Supplies the @Local HistoryDataSource, calling ApplicationModule.provideHistoryLocalDataSource
 * on every get() and refusing a null result.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.data.contract.HistoryDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideHistoryLocalDataSourceFactory
        implements Factory<HistoryDataSource> {
    private final ApplicationModule module;

    public ApplicationModule_ProvideHistoryLocalDataSourceFactory(ApplicationModule module) {
        // Only checked with JVM assertions enabled; a null module otherwise shows up as a
        // NullPointerException once get() runs.
        assert module != null;
        this.module = module;
    }

    @Override
    public HistoryDataSource get() {
        return Preconditions.checkNotNull(
                module.provideHistoryLocalDataSource(),
                ("Cannot return null from a non-@Nullable @Provides method"));
    }

    public static Factory<HistoryDataSource> create(ApplicationModule module) {
        return new ApplicationModule_ProvideHistoryLocalDataSourceFactory(module);
    }
}
