/*
 * Supplies the concrete PlayHistoryLocalDataSource, with no interface or qualifier, by calling
 * ApplicationModule.providePlayHistoryLocalDataSource on every get().
 */
package com.valvorix.video.di.module;

import com.valvorix.video.data.local.PlayHistoryLocalDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidePlayHistoryLocalDataSourceFactory
        implements Factory<PlayHistoryLocalDataSource> {
    private final ApplicationModule module;

    public ApplicationModule_ProvidePlayHistoryLocalDataSourceFactory(ApplicationModule module) {
        // Only enforced with JVM assertions on; a null module otherwise surfaces as a
        // NullPointerException in get().
        assert module != null;
        this.module = module;
    }

    @Override
    public PlayHistoryLocalDataSource get() {
        // Throws NullPointerException with the message below if the module ever returns null.
        return Preconditions.checkNotNull(
                module.providePlayHistoryLocalDataSource(),
                ("Cannot return null from a non-@Nullable @Provides method"));
    }

    public static Factory<PlayHistoryLocalDataSource> create(ApplicationModule module) {
        return new ApplicationModule_ProvidePlayHistoryLocalDataSourceFactory(module);
    }
}
