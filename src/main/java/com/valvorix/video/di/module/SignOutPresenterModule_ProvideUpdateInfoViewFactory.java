/*
 * Serves the sign-out view as a Dagger Factory by calling provideUpdateInfoView on the stored
 * module for each request.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.module.account.SignOutContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() returns the sign-out view held by SignOutPresenterModule.
 */
public final class SignOutPresenterModule_ProvideUpdateInfoViewFactory implements Factory<SignOutContract.View> {
  private final SignOutPresenterModule module;

  public SignOutPresenterModule_ProvideUpdateInfoViewFactory(SignOutPresenterModule module) {
    // Runs only with assertions enabled; otherwise a null module is accepted here.
    assert module != null;
    this.module = module;
  }

  @Override
  public SignOutContract.View get() {
    // The module returns whatever it was built with, so a null view is caught here as
    // NullPointerException carrying this text.
    return Preconditions.checkNotNull(
        module.provideUpdateInfoView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SignOutContract.View> create(SignOutPresenterModule module) {
    return new SignOutPresenterModule_ProvideUpdateInfoViewFactory(module);
  }
}
