/*
 * Makes DownloadPrefPresenterModule.provideDownloadPrefView available as a Factory. get() calls
 * the module each time and throws NullPointerException if the stored view is null.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.module.download.DownloadPrefContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DownloadPrefPresenterModule_ProvideDownloadPrefViewFactory implements Factory<DownloadPrefContract.View> {
  private final DownloadPrefPresenterModule module;

  public DownloadPrefPresenterModule_ProvideDownloadPrefViewFactory(DownloadPrefPresenterModule module) {
    // This null check depends on assertions being enabled; otherwise a null module is kept and
    // fails with NullPointerException on get().
    assert module != null;
    this.module = module;
  }

  @Override
  public DownloadPrefContract.View get() {
    return Preconditions.checkNotNull(
        module.provideDownloadPrefView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DownloadPrefContract.View> create(DownloadPrefPresenterModule module) {
    return new DownloadPrefPresenterModule_ProvideDownloadPrefViewFactory(module);
  }
}
