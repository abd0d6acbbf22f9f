/*
 * Wraps FoldingDownloadsPresenterModule.providesFoldingDownloadsView as a Factory. get() returns
 * the stored view after a null check that throws NullPointerException with the message below.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.module.download.FoldingDownloadsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FoldingDownloadsPresenterModule_ProvidesFoldingDownloadsViewFactory implements Factory<FoldingDownloadsContract.View> {
  private final FoldingDownloadsPresenterModule module;

  public FoldingDownloadsPresenterModule_ProvidesFoldingDownloadsViewFactory(FoldingDownloadsPresenterModule module) {
    // This check is active only with JVM assertions enabled; otherwise a null module is accepted
    // and get() fails with NullPointerException.
    assert module != null;
    this.module = module;
  }

  @Override
  public FoldingDownloadsContract.View get() {
    return Preconditions.checkNotNull(
        module.providesFoldingDownloadsView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FoldingDownloadsContract.View> create(FoldingDownloadsPresenterModule module) {
    return new FoldingDownloadsPresenterModule_ProvidesFoldingDownloadsViewFactory(module);
  }
}
