/*
 * Supplies UserInfoPresenter instances for dependency injection. Each get() call creates a new
 * presenter from the update view and repository the providers return at that moment. The two
 * provider null checks are asserts and take effect only with assertions enabled.
 */
package com.valvorix.video.module.account;

import com.valvorix.video.data.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserInfoPresenter_Factory implements Factory<UserInfoPresenter> {
  private final Provider<UserContract.UpdateView> viewProvider;

  private final Provider<UserRepository> repositoryProvider;

  public UserInfoPresenter_Factory(
      Provider<UserContract.UpdateView> viewProvider,
      Provider<UserRepository> repositoryProvider) {
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UserInfoPresenter get() {
    return new UserInfoPresenter(viewProvider.get(), repositoryProvider.get());
  }

  public static Factory<UserInfoPresenter> create(
      Provider<UserContract.UpdateView> viewProvider,
      Provider<UserRepository> repositoryProvider) {
    return new UserInfoPresenter_Factory(viewProvider, repositoryProvider);
  }
}
