/*
 * Supplies the @Local ChannelsDataSource, calling
 * ApplicationModule.providesChannelsLocalDataSource on every get() and refusing a null result.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.data.contract.ChannelsDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesChannelsLocalDataSourceFactory
        implements Factory<ChannelsDataSource> {
    private final ApplicationModule module;

    public ApplicationModule_ProvidesChannelsLocalDataSourceFactory(ApplicationModule module) {
        // Only checked when JVM assertions are enabled; a null module otherwise surfaces as a
        // NullPointerException in get().
        assert module != null;
        this.module = module;
    }

    @Override
    public ChannelsDataSource get() {
        return Preconditions.checkNotNull(
                module.providesChannelsLocalDataSource(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ChannelsDataSource> create(ApplicationModule module) {
        return new ApplicationModule_ProvidesChannelsLocalDataSourceFactory(module);
    }
}
