/*
 * Supplies SignOutPresenter instances for dependency injection. Each get() builds a new presenter
 * from the current values of the view and repository providers. The null checks on the providers
 * are Java asserts, so they run only when assertions are enabled.
 */
package com.valvorix.video.module.account;

import com.valvorix.video.data.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignOutPresenter_Factory implements Factory<SignOutPresenter> {
  private final Provider<SignOutContract.View> viewProvider;

  private final Provider<UserRepository> repositoryProvider;

  public SignOutPresenter_Factory(
      Provider<SignOutContract.View> viewProvider,
      Provider<UserRepository> repositoryProvider) {
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SignOutPresenter get() {
    return new SignOutPresenter(viewProvider.get(), repositoryProvider.get());
  }

  public static Factory<SignOutPresenter> create(
      Provider<SignOutContract.View> viewProvider,
      Provider<UserRepository> repositoryProvider) {
    return new SignOutPresenter_Factory(viewProvider, repositoryProvider);
  }
}
