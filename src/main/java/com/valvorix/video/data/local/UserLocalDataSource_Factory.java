/*
 * Dagger Factory that returns a new UserLocalDataSource on each get() call, built with the Context
 * the provider gives at that moment.
 */
package com.valvorix.video.data.local;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserLocalDataSource_Factory implements Factory<UserLocalDataSource> {
  private final Provider<Context> contextProvider;

  public UserLocalDataSource_Factory(Provider<Context> contextProvider) {  
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public UserLocalDataSource get() {  
    // The provided Context must be the application instance, because the constructor casts it.
    return new UserLocalDataSource(contextProvider.get());
  }

  /**
   * Static creator matching the constructor, returned as the Factory interface.
   */
  public static Factory<UserLocalDataSource> create(Provider<Context> contextProvider) {  
      return new UserLocalDataSource_Factory(contextProvider);
  }
}
