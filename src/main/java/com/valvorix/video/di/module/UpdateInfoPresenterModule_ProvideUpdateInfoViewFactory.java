/*
 * Hands the account-info view to Dagger as a Factory; each get() delegates to the module's
 * provideUpdateInfoView and stores nothing.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.module.account.UpdateInfoContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() returns the view held by UpdateInfoPresenterModule.
 */
public final class UpdateInfoPresenterModule_ProvideUpdateInfoViewFactory implements Factory<UpdateInfoContract.View> {
  private final UpdateInfoPresenterModule module;

  public UpdateInfoPresenterModule_ProvideUpdateInfoViewFactory(UpdateInfoPresenterModule module) {
    // Checked only with assertions enabled; a null module otherwise fails later inside get().
    assert module != null;
    this.module = module;
  }

  @Override
  public UpdateInfoContract.View get() {
    // A null view from the module becomes NullPointerException with this message instead of
    // reaching a presenter.
    return Preconditions.checkNotNull(
        module.provideUpdateInfoView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UpdateInfoContract.View> create(UpdateInfoPresenterModule module) {
    return new UpdateInfoPresenterModule_ProvideUpdateInfoViewFactory(module);
  }
}
