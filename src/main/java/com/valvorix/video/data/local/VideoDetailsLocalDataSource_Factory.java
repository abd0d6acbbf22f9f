/*
 * Supplies VideoDetailsLocalDataSource to dagger. Each get() builds a new instance from the
 * Context that the stored provider returns at that moment, so nothing is cached here.
 */
package com.valvorix.video.data.local;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoDetailsLocalDataSource_Factory implements Factory<VideoDetailsLocalDataSource> {
  private final Provider<Context> contextProvider;

  public VideoDetailsLocalDataSource_Factory(Provider<Context> contextProvider) {  
    // This check runs only when Java assertions are enabled; otherwise a null provider is stored
    // and fails only once get() is called.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public VideoDetailsLocalDataSource get() {  
    return new VideoDetailsLocalDataSource(contextProvider.get());
  }

  public static Factory<VideoDetailsLocalDataSource> create(Provider<Context> contextProvider) {  
    return new VideoDetailsLocalDataSource_Factory(contextProvider);
  }
}
