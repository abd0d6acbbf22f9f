/*
 * Creates a ReportRepository from the provided remote report source and asks the provider again on
 * each get, so instances are not shared.
 */
package com.valvorix.video.data;

import com.valvorix.video.data.contract.ReportDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReportRepository_Factory implements Factory<ReportRepository> {
  private final Provider<ReportDataSource> reportRemoteDSProvider;

  public ReportRepository_Factory(Provider<ReportDataSource> reportRemoteDSProvider) {
    // Active only when Java assertions are enabled.
    assert reportRemoteDSProvider != null;
    this.reportRemoteDSProvider = reportRemoteDSProvider;
  }

  @Override
  public ReportRepository get() {
    return new ReportRepository(reportRemoteDSProvider.get());
  }

  public static Factory<ReportRepository> create(Provider<ReportDataSource> reportRemoteDSProvider) {
    return new ReportRepository_Factory(reportRemoteDSProvider);
  }
}
