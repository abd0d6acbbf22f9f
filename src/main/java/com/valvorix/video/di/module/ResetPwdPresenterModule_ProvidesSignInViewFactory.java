/*
 * Exposes ResetPwdPresenterModule as a Dagger Factory for the reset-password view, re-asking the
 * module on every get() instead of storing the result.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.module.account.ResetPasswordContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() returns the reset-password view held by ResetPwdPresenterModule.
 */
public final class ResetPwdPresenterModule_ProvidesSignInViewFactory implements Factory<ResetPasswordContract.View> {
  private final ResetPwdPresenterModule module;

  public ResetPwdPresenterModule_ProvidesSignInViewFactory(ResetPwdPresenterModule module) {
    // Only enforced with assertions on; a null module otherwise leads to NullPointerException on
    // the first get().
    assert module != null;
    this.module = module;
  }

  @Override
  public ResetPasswordContract.View get() {
    // A null from providesSignInView ends here as NullPointerException with this message, never
    // reaching the caller.
    return Preconditions.checkNotNull(
        module.providesSignInView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ResetPasswordContract.View> create(ResetPwdPresenterModule module) {
    return new ResetPwdPresenterModule_ProvidesSignInViewFactory(module);
  }
}
