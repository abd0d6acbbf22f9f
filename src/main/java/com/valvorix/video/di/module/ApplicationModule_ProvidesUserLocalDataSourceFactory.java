/*
 * Supplies UserDataSource.Local by calling ApplicationModule.providesUserLocalDataSource, which
 * takes no dependencies, and rejects a null result with a NullPointerException carrying the
 * message below.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.data.contract.UserDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesUserLocalDataSourceFactory implements Factory<UserDataSource.Local> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesUserLocalDataSourceFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public UserDataSource.Local get() {
    // No instance is kept here, so each call returns whatever the module method returns on that
    // call.
    return Preconditions.checkNotNull(
        module.providesUserLocalDataSource(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserDataSource.Local> create(ApplicationModule module) {
    return new ApplicationModule_ProvidesUserLocalDataSourceFactory(module);
  }
}
