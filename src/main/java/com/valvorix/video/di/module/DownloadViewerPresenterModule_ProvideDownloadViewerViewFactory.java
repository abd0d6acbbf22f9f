/*
 * Turns DownloadViewerPresenterModule.provideDownloadViewerView into a
 * Factory<DownloadSeriesContract.View>. get() returns the module's stored view and throws
 * NullPointerException with the message below when that view is null.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.view.contract.DownloadSeriesContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DownloadViewerPresenterModule_ProvideDownloadViewerViewFactory implements Factory<DownloadSeriesContract.View> {
  private final DownloadViewerPresenterModule module;

  public DownloadViewerPresenterModule_ProvideDownloadViewerViewFactory(DownloadViewerPresenterModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public DownloadSeriesContract.View get() {
    return Preconditions.checkNotNull(
        module.provideDownloadViewerView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static counterpart of the constructor; the module argument is asserted non-null only when
   * assertions are enabled.
   */
  public static Factory<DownloadSeriesContract.View> create(DownloadViewerPresenterModule module) {
    return new DownloadViewerPresenterModule_ProvideDownloadViewerViewFactory(module);
  }
}
