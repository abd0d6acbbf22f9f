/*
 * Supplies SignUpPresenter objects to Dagger. It keeps a view provider and a user-repository
 * provider and builds a new presenter from them on each get().
 */
package com.valvorix.video.presenter;

import com.valvorix.video.data.UserRepository;
import com.valvorix.video.view.contract.SignUpContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignUpPresenter_Factory implements Factory<SignUpPresenter> {
  private final Provider<SignUpContract.View> viewProvider;

  private final Provider<UserRepository> repositoryProvider;

  public SignUpPresenter_Factory(
      Provider<SignUpContract.View> viewProvider, Provider<UserRepository> repositoryProvider) {
    // These checks take effect only with assertions enabled.
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SignUpPresenter get() {
    return new SignUpPresenter(viewProvider.get(), repositoryProvider.get());
  }

  /**
   * Static creator equivalent to the constructor.
   */
  public static Factory<SignUpPresenter> create(
      Provider<SignUpContract.View> viewProvider, Provider<UserRepository> repositoryProvider) {
    return new SignUpPresenter_Factory(viewProvider, repositoryProvider);
  }
}
