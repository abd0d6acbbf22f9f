/*
 * Dagger Factory that creates a new CollectionLocalDataSource on each get() call, passing the
 * Context the provider supplies at that moment.
 */
package com.valvorix.video.data.local;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CollectionLocalDataSource_Factory implements Factory<CollectionLocalDataSource> {
  private final Provider<Context> contextProvider;

  public CollectionLocalDataSource_Factory(Provider<Context> contextProvider) {  
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public CollectionLocalDataSource get() {  
    // No caching happens here, so each call produces a separate instance.
    return new CollectionLocalDataSource(contextProvider.get());
  }

  /**
   * Static creator matching the constructor, returned as the Factory interface.
   */
  public static Factory<CollectionLocalDataSource> create(Provider<Context> contextProvider) {  
      return new CollectionLocalDataSource_Factory(contextProvider);
  }
}
