/*
 * Dagger Factory that returns a new PlayHistoryLocalDataSource on each get() call, built with the
 * Context its provider supplies at that time.
 */
package com.valvorix.video.data.local;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayHistoryLocalDataSource_Factory implements Factory<PlayHistoryLocalDataSource> {
  private final Provider<Context> contextProvider;

  public PlayHistoryLocalDataSource_Factory(Provider<Context> contextProvider) {  
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public PlayHistoryLocalDataSource get() {  
    // No instance is kept, so repeated calls return distinct data sources.
    return new PlayHistoryLocalDataSource(contextProvider.get());
  }

  /**
   * Static creator equivalent to the constructor, exposed as the Factory interface.
   */
  public static Factory<PlayHistoryLocalDataSource> create(Provider<Context> contextProvider) {  
      return new PlayHistoryLocalDataSource_Factory(contextProvider);
  }
}
