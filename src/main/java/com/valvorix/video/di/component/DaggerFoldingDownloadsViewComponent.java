/*
 * Produces FoldingDownloadsPresenter objects that need three inputs: a view from
 * FoldingDownloadsPresenterModule, plus the StatsRepository and VideoDetailsRepository exposed by
 * an ApplicationComponent. The Builder stores the module and the component, and build() rejects
 * either being unset. initialize builds one provider per input, with two separate bridges reading
 * from the same application component. It hands all three to the presenter factory in the order
 * view, stats, video details. getFoldingDownloadsPresenter simply asks that factory.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.data.StatsRepository;
import com.valvorix.video.data.VideoDetailsRepository;
import com.valvorix.video.di.module.FoldingDownloadsPresenterModule;
import com.valvorix.video.di.module.FoldingDownloadsPresenterModule_ProvidesFoldingDownloadsViewFactory;
import com.valvorix.video.module.download.FoldingDownloadsContract;
import com.valvorix.video.module.download.FoldingDownloadsPresenter;
import com.valvorix.video.module.download.FoldingDownloadsPresenter_Factory;

import dagger.internal.Factory;

import static dagger.internal.Preconditions.checkNotNull;

import javax.inject.Provider;

/**
 * Dagger-generated implementation of FoldingDownloadsViewComponent.
 */
public final class DaggerFoldingDownloadsViewComponent implements FoldingDownloadsViewComponent {
    /**
     * Yields the FoldingDownloadsContract view from the module handed to the builder.
     */
    private Provider<FoldingDownloadsContract.View> providesFoldingDownloadsViewProvider;

    /**
     * Bridge to the application component's stats repository, separate from the video details
     * bridge below.
     */
    private Provider<StatsRepository> getStatsRepositoryProvider;

    private Provider<VideoDetailsRepository> getVideoDetailsRepositoryProvider;

    private Provider<FoldingDownloadsPresenter> foldingDownloadsPresenterProvider;

    private DaggerFoldingDownloadsViewComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Both repository bridges and the view provider must exist before the presenter factory is
     * created, since it takes their current field values.
     */
    private void initialize(final Builder builder) {

        this.providesFoldingDownloadsViewProvider =
                FoldingDownloadsPresenterModule_ProvidesFoldingDownloadsViewFactory.create(
                        builder.foldingDownloadsPresenterModule);

        this.getStatsRepositoryProvider =
                new Factory<StatsRepository>() {
                    // Each bridge copies the builder's component into its own final field when it
                    // is created.
                    private final ApplicationComponent applicationComponent =
                            builder.applicationComponent;

                    @Override
                    public StatsRepository get() {
                        // Asks the component on every call and fails with this message if it
                        // returns null.
                        return checkNotNull(
                                applicationComponent.getStatsRepository(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.getVideoDetailsRepositoryProvider =
                new Factory<VideoDetailsRepository>() {
                    private final ApplicationComponent applicationComponent =
                            builder.applicationComponent;

                    @Override
                    public VideoDetailsRepository get() {
                        return checkNotNull(
                                applicationComponent.getVideoDetailsRepository(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        // Passes the view, stats and video details providers in that order.
        this.foldingDownloadsPresenterProvider =
                FoldingDownloadsPresenter_Factory.create(
                        providesFoldingDownloadsViewProvider,
                        getStatsRepositoryProvider,
                        getVideoDetailsRepositoryProvider);
    }

    @Override
    public FoldingDownloadsPresenter getFoldingDownloadsPresenter() {
        // Nothing is cached here; whether calls share a presenter depends on
        // FoldingDownloadsPresenter_Factory.
        return foldingDownloadsPresenterProvider.get();
    }

    public static final class Builder {
        private FoldingDownloadsPresenterModule foldingDownloadsPresenterModule;

        private ApplicationComponent applicationComponent;

        private Builder() {}

        /**
         * Checks the module first, then the component, throwing IllegalStateException with the
         * missing type's canonical name.
         */
        public FoldingDownloadsViewComponent build() {
            if (foldingDownloadsPresenterModule == null) {
                throw new IllegalStateException(
                        FoldingDownloadsPresenterModule.class.getCanonicalName() + " must be set");
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(
                        ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerFoldingDownloadsViewComponent(this);
        }

        public Builder foldingDownloadsPresenterModule(
                FoldingDownloadsPresenterModule foldingDownloadsPresenterModule) {
            // A null module fails at this call rather than later in build().
            this.foldingDownloadsPresenterModule = checkNotNull(foldingDownloadsPresenterModule);
            return this;
        }

        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = checkNotNull(applicationComponent);
            return this;
        }
    }
}
