/*
 * Supplies a ReportPresenter built from a ReportVideoContract.View and a ReportRepository. The
 * view comes from ReportPresenterModule and the repository from an ApplicationComponent, and the
 * Builder must be given both before build() returns a component. initialize creates the view and
 * repository providers first, then hands them to ReportPresenter_Factory. Presenters are available
 * only through getReportPresenter.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.data.ReportRepository;
import com.valvorix.video.di.module.ReportPresenterModule;
import com.valvorix.video.di.module.ReportPresenterModule_ProvideReportViewFactory;
import com.valvorix.video.presenter.ReportPresenter;
import com.valvorix.video.presenter.ReportPresenter_Factory;
import com.valvorix.video.view.contract.ReportVideoContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerReportViewComponent implements ReportViewComponent {
  private Provider<ReportVideoContract.View> provideReportViewProvider;

  private Provider<ReportRepository> getReportRepositoryProvider;

  private Provider<ReportPresenter> reportPresenterProvider;

  private DaggerReportViewComponent(Builder builder) {
    // This check is active only with assertions enabled; build() has already validated the
    // builder.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // This provider must be set before reportPresenterProvider, which receives it as an argument.
    this.provideReportViewProvider =
        ReportPresenterModule_ProvideReportViewFactory.create(builder.reportPresenterModule);

    this.getReportRepositoryProvider =
        new Factory<ReportRepository>() {
          // The builder's component is copied once, when this factory is created inside
          // initialize.
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          @Override
          public ReportRepository get() {
            // A null ReportRepository from the component throws NullPointerException with this
            // message on each get().
            return Preconditions.checkNotNull(
                applicationComponent.getReportRepository(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.reportPresenterProvider =
        ReportPresenter_Factory.create(provideReportViewProvider, getReportRepositoryProvider);
  }

  /**
   * Every call is passed to the provider; no presenter is kept in this class.
   */
  @Override
  public ReportPresenter getReportPresenter() {
    return reportPresenterProvider.get();
  }

  public static final class Builder {
    private ReportPresenterModule reportPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * The module is checked first, so a builder missing both values reports
     * "com.valvorix.video.di.module.ReportPresenterModule must be set".
     */
    public ReportViewComponent build() {
      if (reportPresenterModule == null) {
        throw new IllegalStateException(
            ReportPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerReportViewComponent(this);
    }

    /**
     * A null argument throws NullPointerException immediately, and the builder is returned for
     * chaining.
     */
    public Builder reportPresenterModule(ReportPresenterModule reportPresenterModule) {
      this.reportPresenterModule = Preconditions.checkNotNull(reportPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
