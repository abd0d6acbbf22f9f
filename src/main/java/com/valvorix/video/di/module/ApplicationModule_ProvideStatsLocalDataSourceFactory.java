/*
 * Supplies the @Local StatsDataSource by calling ApplicationModule.provideStatsLocalDataSource on
 * every get() and rejecting a null result.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.data.contract.StatsDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideStatsLocalDataSourceFactory
        implements Factory<StatsDataSource> {
    private final ApplicationModule module;

    public ApplicationModule_ProvideStatsLocalDataSourceFactory(ApplicationModule module) {
        // Only checked with JVM assertions enabled; a null module otherwise fails as a
        // NullPointerException in get().
        assert module != null;
        this.module = module;
    }

    @Override
    public StatsDataSource get() {
        return Preconditions.checkNotNull(
                module.provideStatsLocalDataSource(),
                ("Cannot return null from a non-@Nullable @Provides method"));
    }

    public static Factory<StatsDataSource> create(ApplicationModule module) {
        return new ApplicationModule_ProvideStatsLocalDataSourceFactory(module);
    }
}
