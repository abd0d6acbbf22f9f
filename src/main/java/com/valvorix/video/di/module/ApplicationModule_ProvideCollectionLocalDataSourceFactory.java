/*
 * Supplies the @Local CollectionDataSource: each get() asks ApplicationModule for a new
 * CollectionLocalDataSource and rejects a null result.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.data.contract.CollectionDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideCollectionLocalDataSourceFactory
        implements Factory<CollectionDataSource> {
    private final ApplicationModule module;

    public ApplicationModule_ProvideCollectionLocalDataSourceFactory(ApplicationModule module) {
        // The assert only runs when JVM assertions are enabled; otherwise a null module fails
        // later, as a NullPointerException in get().
        assert module != null;
        this.module = module;
    }

    @Override
    public CollectionDataSource get() {
        return Preconditions.checkNotNull(
                module.provideCollectionLocalDataSource(),
                ("Cannot return null from a non-@Nullable @Provides method"));
    }

    public static Factory<CollectionDataSource> create(ApplicationModule module) {
        return new ApplicationModule_ProvideCollectionLocalDataSourceFactory(module);
    }
}
