/*
 * Serves the report view as a Dagger Factory by calling ReportPresenterModule on each request; the
 * factory holds only the module reference.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.view.contract.ReportVideoContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() returns the module's report view, always the same instance.
 */
public final class ReportPresenterModule_ProvideReportViewFactory implements Factory<ReportVideoContract.View> {
  private final ReportPresenterModule module;

  public ReportPresenterModule_ProvideReportViewFactory(ReportPresenterModule module) {
    // Skipped unless assertions are enabled, in which case a null module fails here instead of in
    // get().
    assert module != null;
    this.module = module;
  }

  @Override
  public ReportVideoContract.View get() {
    // The module does not reject null, so a null view first fails here with NullPointerException
    // and this text.
    return Preconditions.checkNotNull(
        module.provideReportView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ReportVideoContract.View> create(ReportPresenterModule module) {
    return new ReportPresenterModule_ProvideReportViewFactory(module);
  }
}
