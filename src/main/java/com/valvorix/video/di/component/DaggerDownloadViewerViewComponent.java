/*
 * Wires a DownloadSeriesPresenter out of a view from DownloadViewerPresenterModule and the
 * VideoDetailsRepository exposed by an ApplicationComponent. Builder collects both pieces and
 * build() throws if either is absent. The private constructor then links the view provider, a
 * repository bridge and the presenter factory in initialize. getDownloadViewerPresenter returns
 * whatever the presenter factory yields, so the interface's viewer naming maps onto the series
 * presenter and its DownloadSeriesContract view.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.data.VideoDetailsRepository;
import com.valvorix.video.di.module.DownloadViewerPresenterModule;
import com.valvorix.video.di.module.DownloadViewerPresenterModule_ProvideDownloadViewerViewFactory;
import com.valvorix.video.module.download.DownloadSeriesPresenter;
import com.valvorix.video.module.download.DownloadSeriesPresenter_Factory;
import com.valvorix.video.view.contract.DownloadSeriesContract;

import dagger.internal.Factory;

import static dagger.internal.Preconditions.checkNotNull;

import javax.inject.Provider;

public final class DaggerDownloadViewerViewComponent implements DownloadViewerViewComponent {
    /**
     * Supplies the DownloadSeriesContract view that the module given to the builder exposes.
     */
    private Provider<DownloadSeriesContract.View> provideDownloadViewerViewProvider;

    private Provider<VideoDetailsRepository> getVideoDetailsRepositoryProvider;

    private Provider<DownloadSeriesPresenter> downloadSeriesPresenterProvider;

    /**
     * The assert checks only when assertions are enabled; build() already guarantees a builder
     * with both fields set.
     */
    private DaggerDownloadViewerViewComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order is required: the presenter factory takes the two provider fields as arguments, so they
     * have to be non-null before it is created.
     */
    private void initialize(final Builder builder) {

        this.provideDownloadViewerViewProvider =
                DownloadViewerPresenterModule_ProvideDownloadViewerViewFactory.create(
                        builder.downloadViewerPresenterModule);

        this.getVideoDetailsRepositoryProvider =
                new Factory<VideoDetailsRepository>() {
                    // Holds its own reference, so calling the builder's setters again after
                    // build() leaves this component unaffected.
                    private final ApplicationComponent applicationComponent =
                            builder.applicationComponent;

                    @Override
                    public VideoDetailsRepository get() {
                        // Looks the repository up on each request and fails with this message if
                        // the application component returns null.
                        return checkNotNull(
                                applicationComponent.getVideoDetailsRepository(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.downloadSeriesPresenterProvider =
                DownloadSeriesPresenter_Factory.create(
                        provideDownloadViewerViewProvider, getVideoDetailsRepositoryProvider);
    }

    @Override
    public DownloadSeriesPresenter getDownloadViewerPresenter() {
        // The interface method is named for the viewer but hands out a DownloadSeriesPresenter; no
        // instance is kept here.
        return downloadSeriesPresenterProvider.get();
    }

    public static final class Builder {
        private DownloadViewerPresenterModule downloadViewerPresenterModule;

        private ApplicationComponent applicationComponent;

        private Builder() {}

        /**
         * Both checks run before construction, so a component is never created with only one of
         * its inputs.
         */
        public DownloadViewerViewComponent build() {
            if (downloadViewerPresenterModule == null) {
                throw new IllegalStateException(
                        DownloadViewerPresenterModule.class.getCanonicalName() + " must be set");
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(
                        ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerDownloadViewerViewComponent(this);
        }

        public Builder downloadViewerPresenterModule(
                DownloadViewerPresenterModule downloadViewerPresenterModule) {
            // Rejects null immediately and returns the builder so calls can be chained.
            this.downloadViewerPresenterModule = checkNotNull(downloadViewerPresenterModule);
            return this;
        }

        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = checkNotNull(applicationComponent);
            return this;
        }
    }
}
