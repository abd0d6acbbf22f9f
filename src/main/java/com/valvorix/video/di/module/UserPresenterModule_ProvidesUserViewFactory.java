/*
 * Turns UserPresenterModule into a Dagger Provider of the user view by calling providesUserView on
 * each request.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.view.contract.UserContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() returns the user view stored in UserPresenterModule.
 */
public final class UserPresenterModule_ProvidesUserViewFactory implements Factory<UserContract.View> {
  private final UserPresenterModule module;

  public UserPresenterModule_ProvidesUserViewFactory(UserPresenterModule module) {
    // Applies only when assertions are on; otherwise a null module is stored.
    assert module != null;
    this.module = module;
  }

  @Override
  public UserContract.View get() {
    // The module stores null without complaint, so a null view fails here as NullPointerException
    // with this message.
    return Preconditions.checkNotNull(
        module.providesUserView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserContract.View> create(UserPresenterModule module) {
    return new UserPresenterModule_ProvidesUserViewFactory(module);
  }
}
