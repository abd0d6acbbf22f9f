/*
 * Provides DownloadingViewerPresenter objects assembled from the view of a
 * DownloadingViewerPresenterModule and the VideoDetailsRepository of an ApplicationComponent.
 * Inputs go into the nested Builder, and build() rejects a missing one with IllegalStateException.
 * The constructor calls initialize to chain the view provider and a repository bridge into the
 * presenter factory. Callers then use getDownloadingViewerPresenter, which asks that factory on
 * each call.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.data.VideoDetailsRepository;
import com.valvorix.video.di.module.DownloadingViewerPresenterModule;
import com.valvorix.video.di.module.DownloadingViewerPresenterModule_ProvideDownloadingViewerViewFactory;
import com.valvorix.video.module.download.DownloadingViewerContract;
import com.valvorix.video.module.download.DownloadingViewerPresenter;
import com.valvorix.video.module.download.DownloadingViewerPresenter_Factory;

import dagger.internal.Factory;

import static dagger.internal.Preconditions.checkNotNull;

import javax.inject.Provider;

public final class DaggerDownloadingViewerComponent implements DownloadingViewerComponent {
    /**
     * Produces the DownloadingViewerContract view from the module given to the builder.
     */
    private Provider<DownloadingViewerContract.View> provideDownloadingViewerViewProvider;

    private Provider<VideoDetailsRepository> getVideoDetailsRepositoryProvider;

    private Provider<DownloadingViewerPresenter> downloadingViewerPresenterProvider;

    /**
     * Only build() calls this, after both builder fields are confirmed non-null.
     */
    private DaggerDownloadingViewerComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Assignments run in dependency order; moving the presenter factory above the two providers
     * would hand it null fields.
     */
    private void initialize(final Builder builder) {

        this.provideDownloadingViewerViewProvider =
                DownloadingViewerPresenterModule_ProvideDownloadingViewerViewFactory.create(
                        builder.downloadingViewerPresenterModule);

        this.getVideoDetailsRepositoryProvider =
                new Factory<VideoDetailsRepository>() {
                    // Fixed copy of the builder's component, taken when initialize runs.
                    private final ApplicationComponent applicationComponent =
                            builder.applicationComponent;

                    @Override
                    public VideoDetailsRepository get() {
                        // A null repository from the application component raises an error with
                        // this message instead of reaching the presenter.
                        return checkNotNull(
                                applicationComponent.getVideoDetailsRepository(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.downloadingViewerPresenterProvider =
                DownloadingViewerPresenter_Factory.create(
                        provideDownloadingViewerViewProvider, getVideoDetailsRepositoryProvider);
    }

    @Override
    public DownloadingViewerPresenter getDownloadingViewerPresenter() {
        // Each call goes to the presenter provider; this class keeps no presenter of its own.
        return downloadingViewerPresenterProvider.get();
    }

    public static final class Builder {
        private DownloadingViewerPresenterModule downloadingViewerPresenterModule;

        private ApplicationComponent applicationComponent;

        private Builder() {}

        /**
         * If both inputs are absent, only the module is named, since its check runs first.
         */
        public DownloadingViewerComponent build() {
            if (downloadingViewerPresenterModule == null) {
                throw new IllegalStateException(
                        DownloadingViewerPresenterModule.class.getCanonicalName()
                                + " must be set");
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(
                        ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerDownloadingViewerComponent(this);
        }

        public Builder downloadingViewerPresenterModule(
                DownloadingViewerPresenterModule downloadingViewerPresenterModule) {
            // Null arguments fail here, so build() only catches setters that were skipped
            // entirely.
            this.downloadingViewerPresenterModule = checkNotNull(downloadingViewerPresenterModule);
            return this;
        }

        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = checkNotNull(applicationComponent);
            return this;
        }
    }
}
