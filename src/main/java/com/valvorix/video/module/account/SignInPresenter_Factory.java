/*
 * Supplies SignInPresenter instances for dependency injection. Each get() call pulls a view and a
 * UserRepository from the stored providers and builds a new presenter, so the presenter's
 * constructor work happens once per call. The asserts reject null providers only when the JVM runs
 * with assertions enabled.
 */
package com.valvorix.video.module.account;

import com.valvorix.video.data.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignInPresenter_Factory implements Factory<SignInPresenter> {
  private final Provider<SignInContract.View> viewProvider;

  private final Provider<UserRepository> repositoryProvider;

  public SignInPresenter_Factory(
      Provider<SignInContract.View> viewProvider,
      Provider<UserRepository> repositoryProvider) {
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SignInPresenter get() {
    return new SignInPresenter(viewProvider.get(), repositoryProvider.get());
  }

  public static Factory<SignInPresenter> create(
      Provider<SignInContract.View> viewProvider,
      Provider<UserRepository> repositoryProvider) {
    return new SignInPresenter_Factory(viewProvider, repositoryProvider);
  }
}
