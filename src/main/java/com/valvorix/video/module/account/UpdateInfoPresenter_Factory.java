/*
 * Supplies UpdateInfoPresenter instances for dependency injection. Every get() call constructs a
 * fresh presenter from the view and repository providers, and each new presenter starts with no
 * stored avatar path. The provider null checks are Java asserts, enforced only when assertions are
 * enabled.
 */
package com.valvorix.video.module.account;

import com.valvorix.video.data.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateInfoPresenter_Factory implements Factory<UpdateInfoPresenter> {
  private final Provider<UpdateInfoContract.View> viewProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public UpdateInfoPresenter_Factory(
      Provider<UpdateInfoContract.View> viewProvider,
      Provider<UserRepository> userRepositoryProvider) {
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public UpdateInfoPresenter get() {
    return new UpdateInfoPresenter(viewProvider.get(), userRepositoryProvider.get());
  }

  public static Factory<UpdateInfoPresenter> create(
      Provider<UpdateInfoContract.View> viewProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new UpdateInfoPresenter_Factory(viewProvider, userRepositoryProvider);
  }
}
