/*
 * Dagger Factory that creates a new SubtitleLocalDataSource on each get() call, using the Context
 * supplied by its provider at that time.
 */
package com.valvorix.video.data.local;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubtitleLocalDataSource_Factory implements Factory<SubtitleLocalDataSource> {
  private final Provider<Context> contextProvider;

  public SubtitleLocalDataSource_Factory(Provider<Context> contextProvider) {  
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public SubtitleLocalDataSource get() {  
    // No instance is retained, so each call returns a new data source.
    return new SubtitleLocalDataSource(contextProvider.get());
  }

  /**
   * Static creator equivalent to the constructor, typed as the Factory interface.
   */
  public static Factory<SubtitleLocalDataSource> create(Provider<Context> contextProvider) {  
      return new SubtitleLocalDataSource_Factory(contextProvider);
  }
}
