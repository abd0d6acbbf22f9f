/*
 * Dagger Factory that builds a new ChannelsLocalDataSource on each get() call, taking the Context
 * from the provider at that moment rather than when the factory is constructed.
 */
package com.valvorix.video.data.local;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChannelsLocalDataSource_Factory implements Factory<ChannelsLocalDataSource> {
  private final Provider<Context> contextProvider;

  public ChannelsLocalDataSource_Factory(Provider<Context> contextProvider) {  
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public ChannelsLocalDataSource get() {  
    // Each call yields a distinct instance with a freshly provided Context.
    return new ChannelsLocalDataSource(contextProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, returned as the Factory interface type.
   */
  public static Factory<ChannelsLocalDataSource> create(Provider<Context> contextProvider) {  
      return new ChannelsLocalDataSource_Factory(contextProvider);
  }
}
