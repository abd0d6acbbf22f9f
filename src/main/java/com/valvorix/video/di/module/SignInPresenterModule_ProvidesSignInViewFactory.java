/*
 * Wraps SignInPresenterModule so a Dagger component can fetch the sign-in view as a Provider,
 * calling the module on every get().
 */
package com.valvorix.video.di.module;

import com.valvorix.video.module.account.SignInContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() returns the sign-in view stored in SignInPresenterModule.
 */
public final class SignInPresenterModule_ProvidesSignInViewFactory implements Factory<SignInContract.View> {
  private final SignInPresenterModule module;

  public SignInPresenterModule_ProvidesSignInViewFactory(SignInPresenterModule module) {
    // Checked only when assertions are enabled; a null module otherwise surfaces as
    // NullPointerException in get().
    assert module != null;
    this.module = module;
  }

  @Override
  public SignInContract.View get() {
    // A null view from the module is turned into NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providesSignInView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SignInContract.View> create(SignInPresenterModule module) {
    return new SignInPresenterModule_ProvidesSignInViewFactory(module);
  }
}
