/*
 * Presents DownloadingViewerPresenterModule.provideDownloadingViewerView as a Factory. Each get()
 * asks the module again and passes the result through Preconditions.checkNotNull, so a null view
 * becomes a NullPointerException.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.module.download.DownloadingViewerContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DownloadingViewerPresenterModule_ProvideDownloadingViewerViewFactory implements Factory<DownloadingViewerContract.View> {
  private final DownloadingViewerPresenterModule module;

  public DownloadingViewerPresenterModule_ProvideDownloadingViewerViewFactory(DownloadingViewerPresenterModule module) {
    // The assert runs only when assertions are enabled; without that, a null module is stored and
    // the failure appears on the first get().
    assert module != null;
    this.module = module;
  }

  @Override
  public DownloadingViewerContract.View get() {
    return Preconditions.checkNotNull(
        module.provideDownloadingViewerView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DownloadingViewerContract.View> create(DownloadingViewerPresenterModule module) {
    return new DownloadingViewerPresenterModule_ProvideDownloadingViewerViewFactory(module);
  }
}
