/*
 * Dagger Factory that constructs a new StatsLocalDataSource on each get() call, using the Context
 * from its provider at that moment.
 */
package com.valvorix.video.data.local;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StatsLocalDataSource_Factory implements Factory<StatsLocalDataSource> {
  private final Provider<Context> contextProvider;

  public StatsLocalDataSource_Factory(Provider<Context> contextProvider) {  
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public StatsLocalDataSource get() {  
    // Each call creates a separate instance; nothing is cached here.
    return new StatsLocalDataSource(contextProvider.get());
  }

  /**
   * Static creator matching the constructor, returned as the Factory interface.
   */
  public static Factory<StatsLocalDataSource> create(Provider<Context> contextProvider) {  
      return new StatsLocalDataSource_Factory(contextProvider);
  }
}
