/*
 * Supplies SubtitleDataSource.Local, a nested type that needs no qualifier, by calling
 * ApplicationModule.provideSubtitleLocalDataSource on every get().
 */
package com.valvorix.video.di.module;

import com.valvorix.video.data.contract.SubtitleDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideSubtitleLocalDataSourceFactory
        implements Factory<SubtitleDataSource.Local> {
    private final ApplicationModule module;

    public ApplicationModule_ProvideSubtitleLocalDataSourceFactory(ApplicationModule module) {
        // Runs only with assertions enabled; otherwise a null module fails at get() with a
        // NullPointerException.
        assert module != null;
        this.module = module;
    }

    @Override
    public SubtitleDataSource.Local get() {
        return Preconditions.checkNotNull(
                module.provideSubtitleLocalDataSource(),
                ("Cannot return null from a non-@Nullable @Provides method"));
    }

    public static Factory<SubtitleDataSource.Local> create(ApplicationModule module) {
        return new ApplicationModule_ProvideSubtitleLocalDataSourceFactory(module);
    }
}
