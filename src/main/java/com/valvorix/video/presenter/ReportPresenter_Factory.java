/*
 * Supplies ReportPresenter objects to Dagger. A report-view provider and a report-repository
 * provider are stored, and each get() constructs a fresh presenter from them.
 */
package com.valvorix.video.presenter;

import com.valvorix.video.data.ReportRepository;
import com.valvorix.video.view.contract.ReportVideoContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReportPresenter_Factory implements Factory<ReportPresenter> {
  private final Provider<ReportVideoContract.View> viewProvider;

  private final Provider<ReportRepository> repositoryProvider;

  public ReportPresenter_Factory(
      Provider<ReportVideoContract.View> viewProvider,
      Provider<ReportRepository> repositoryProvider) {
    // These checks run only with assertions enabled.
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ReportPresenter get() {
    return new ReportPresenter(viewProvider.get(), repositoryProvider.get());
  }

  /**
   * Static creator equivalent to the constructor.
   */
  public static Factory<ReportPresenter> create(
      Provider<ReportVideoContract.View> viewProvider,
      Provider<ReportRepository> repositoryProvider) {
    return new ReportPresenter_Factory(viewProvider, repositoryProvider);
  }
}
