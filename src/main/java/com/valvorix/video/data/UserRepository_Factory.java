/*
 * Supplies UserRepository instances to Dagger from three providers: the context, the remote source
 * and the local store.
 */
package com.valvorix.video.data;

import android.content.Context;

import com.valvorix.video.data.contract.UserDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserRepository_Factory implements Factory<UserRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<UserDataSource> urdsProvider;

  private final Provider<UserDataSource.Local> uldsProvider;

  public UserRepository_Factory(
      Provider<Context> contextProvider,
      Provider<UserDataSource> urdsProvider,
      Provider<UserDataSource.Local> uldsProvider) {
    // These checks run only when Java assertions are enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert urdsProvider != null;
    this.urdsProvider = urdsProvider;
    assert uldsProvider != null;
    this.uldsProvider = uldsProvider;
  }

  @Override
  public UserRepository get() {
    // Builds a new repository on each call, so every call reruns the constructor and reloads the
    // user and domain from the local store into the shared static cache.
    return new UserRepository(contextProvider.get(), urdsProvider.get(), uldsProvider.get());
  }

  public static Factory<UserRepository> create(
      Provider<Context> contextProvider,
      Provider<UserDataSource> urdsProvider,
      Provider<UserDataSource.Local> uldsProvider) {
    // Static entry point that simply calls the constructor.
    return new UserRepository_Factory(contextProvider, urdsProvider, uldsProvider);
  }
}
