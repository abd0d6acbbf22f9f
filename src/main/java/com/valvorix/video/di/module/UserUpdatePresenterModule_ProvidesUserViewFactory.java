/*
 * Provides UserContract.UpdateView to Dagger by asking UserUpdatePresenterModule on every get();
 * the view is not kept in the factory.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.module.account.UserContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() returns the update view held by UserUpdatePresenterModule.
 */
public final class UserUpdatePresenterModule_ProvidesUserViewFactory implements Factory<UserContract.UpdateView> {
  private final UserUpdatePresenterModule module;

  public UserUpdatePresenterModule_ProvidesUserViewFactory(UserUpdatePresenterModule module) {
    // Evaluated only when assertions are enabled, so a null module can otherwise pass.
    assert module != null;
    this.module = module;
  }

  @Override
  public UserContract.UpdateView get() {
    // The returned reference is the one stored in the module, unchanged; only a null stops here
    // with NullPointerException and this message.
    return Preconditions.checkNotNull(
        module.providesUserView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserContract.UpdateView> create(UserUpdatePresenterModule module) {
    return new UserUpdatePresenterModule_ProvidesUserViewFactory(module);
  }
}
