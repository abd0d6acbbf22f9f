/*
 * Produces a SeriesVideosPresenter by joining the view given through SeriesVideosPresenterModule
 * with the VideoDetailsRepository of an ApplicationComponent. Callers must set both inputs on the
 * Builder before build(); otherwise build() throws. The constructor wires a view provider, a
 * repository provider and a presenter provider in that order. getSeriesVideosPresenter then reads
 * from the presenter provider alone.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.data.VideoDetailsRepository;
import com.valvorix.video.di.module.SeriesVideosPresenterModule;
import com.valvorix.video.di.module.SeriesVideosPresenterModule_ProvideSeriesVideosViewFactory;
import com.valvorix.video.presenter.SeriesVideosPresenter;
import com.valvorix.video.presenter.SeriesVideosPresenter_Factory;
import com.valvorix.video.view.contract.SeriesVideosContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSeriesVideosViewComponent implements SeriesVideosViewComponent {
  /**
   * Not a stored repository. It is a lookup that calls the application component each time it is
   * asked.
   */
  private Provider<VideoDetailsRepository> getVideoDetailsRepositoryProvider;

  private Provider<SeriesVideosContract.View> provideSeriesVideosViewProvider;

  private Provider<SeriesVideosPresenter> seriesVideosPresenterProvider;

  private DaggerSeriesVideosViewComponent(Builder builder) {
    // The builder passed in is always the one whose build() is running, so this holds whenever
    // assertions are enabled.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Created first because the presenter factory below captures this field's current value. If it
    // were assigned later, the presenter factory would receive null.
    this.provideSeriesVideosViewProvider =
        SeriesVideosPresenterModule_ProvideSeriesVideosViewFactory.create(
            builder.seriesVideosPresenterModule);

    this.getVideoDetailsRepositoryProvider =
        new Factory<VideoDetailsRepository>() {
          // Captured once from the builder, so it is unaffected if the builder is given another
          // component afterwards.
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public VideoDetailsRepository get() {
            // A null result from the component raises a NullPointerException here instead of
            // reaching the presenter.
            return Preconditions.checkNotNull(
                applicationComponent.getVideoDetailsRepository(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.seriesVideosPresenterProvider =
        SeriesVideosPresenter_Factory.create(
            provideSeriesVideosViewProvider, getVideoDetailsRepositoryProvider);
  }

  @Override
  public SeriesVideosPresenter getSeriesVideosPresenter() {
    // Delegates each request to the presenter provider; this class keeps no presenter of its own.
    return seriesVideosPresenterProvider.get();
  }

  public static final class Builder {
    private SeriesVideosPresenterModule seriesVideosPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public SeriesVideosViewComponent build() {
      // Both checks run before any wiring, so no component exists with a missing input. The module
      // check comes first and decides which message appears when both are unset.
      if (seriesVideosPresenterModule == null) {
        throw new IllegalStateException(
            SeriesVideosPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSeriesVideosViewComponent(this);
    }

    public Builder seriesVideosPresenterModule(
        SeriesVideosPresenterModule seriesVideosPresenterModule) {
      // Null is rejected immediately with a NullPointerException rather than deferred to build().
      this.seriesVideosPresenterModule = Preconditions.checkNotNull(seriesVideosPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
