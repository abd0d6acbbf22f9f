/*
 * Supplies UserPresenter objects to Dagger. It stores a view provider and a user-repository
 * provider, and each get() builds a new presenter from their current values.
 */
package com.valvorix.video.presenter;

import com.valvorix.video.data.UserRepository;
import com.valvorix.video.view.contract.UserContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserPresenter_Factory implements Factory<UserPresenter> {
  private final Provider<UserContract.View> viewProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public UserPresenter_Factory(
      Provider<UserContract.View> viewProvider, Provider<UserRepository> userRepositoryProvider) {
    // These null checks apply only when assertions are enabled.
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public UserPresenter get() {
    return new UserPresenter(viewProvider.get(), userRepositoryProvider.get());
  }

  /**
   * Static creator equivalent to the constructor.
   */
  public static Factory<UserPresenter> create(
      Provider<UserContract.View> viewProvider, Provider<UserRepository> userRepositoryProvider) {
    return new UserPresenter_Factory(viewProvider, userRepositoryProvider);
  }
}
