/*
 * Supplies the sign-up view to Dagger through a Provider; every get() delegates to the module's
 * providesSignInView and keeps nothing.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.view.contract.SignUpContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() returns the sign-up view stored in SignUpPresenterModule.
 */
public final class SignUpPresenterModule_ProvidesSignInViewFactory implements Factory<SignUpContract.View> {
  private final SignUpPresenterModule module;

  public SignUpPresenterModule_ProvidesSignInViewFactory(SignUpPresenterModule module) {
    // Enforced only when assertions are on; a null module otherwise fails inside get().
    assert module != null;
    this.module = module;
  }

  @Override
  public SignUpContract.View get() {
    // A null sign-up view stored in the module stops here with NullPointerException and this
    // message.
    return Preconditions.checkNotNull(
        module.providesSignInView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SignUpContract.View> create(SignUpPresenterModule module) {
    return new SignUpPresenterModule_ProvidesSignInViewFactory(module);
  }
}
