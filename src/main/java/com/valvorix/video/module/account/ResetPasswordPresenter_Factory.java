/*
 * Builds a new ResetPasswordPresenter for Dagger on each get call, using a fresh view and
 * repository from the providers. Unlike the MePresenter factory, it has no members-injector step,
 * so only constructor injection applies.
 */
package com.valvorix.video.module.account;

import com.valvorix.video.data.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResetPasswordPresenter_Factory
    implements Factory<ResetPasswordPresenter> {
  private final Provider<ResetPasswordContract.View> viewProvider;

  private final Provider<UserRepository> repositoryProvider;

  public ResetPasswordPresenter_Factory(
      Provider<ResetPasswordContract.View> viewProvider,
      Provider<UserRepository> repositoryProvider) {
    // These asserts run only when JVM assertions are enabled; otherwise a null provider surfaces
    // later, in get.
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ResetPasswordPresenter get() {
    return new ResetPasswordPresenter(viewProvider.get(), repositoryProvider.get());
  }

  public static Factory<ResetPasswordPresenter> create(
      Provider<ResetPasswordContract.View> viewProvider,
      Provider<UserRepository> repositoryProvider) {
    return new ResetPasswordPresenter_Factory(viewProvider, repositoryProvider);
  }
}
