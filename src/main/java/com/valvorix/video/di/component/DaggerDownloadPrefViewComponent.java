/*
 * Builds DownloadPrefPresenter instances from the view given by a DownloadPrefPresenterModule and
 * the VideoDetailsRepository held by an ApplicationComponent. Builder gathers both, build()
 * refuses to continue unless each was set, and the constructor wires three providers once in
 * initialize. getDownloadPrefPresenter draws a presenter from the last provider, which in turn
 * pulls the view and repository through the first two.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.data.VideoDetailsRepository;
import com.valvorix.video.di.module.DownloadPrefPresenterModule;
import com.valvorix.video.di.module.DownloadPrefPresenterModule_ProvideDownloadPrefViewFactory;
import com.valvorix.video.module.download.DownloadPrefContract;
import com.valvorix.video.module.download.DownloadPrefPresenter;
import com.valvorix.video.module.download.DownloadPrefPresenter_Factory;

import dagger.internal.Factory;

import static dagger.internal.Preconditions.checkNotNull;

import javax.inject.Provider;

public final class DaggerDownloadPrefViewComponent implements DownloadPrefViewComponent {
    private Provider<DownloadPrefContract.View> provideDownloadPrefViewProvider;

    private Provider<VideoDetailsRepository> getVideoDetailsRepositoryProvider;

    private Provider<DownloadPrefPresenter> downloadPrefPresenterProvider;

    /**
     * Reached only through Builder.build, so both builder fields are non-null by the time
     * initialize reads them.
     */
    private DaggerDownloadPrefViewComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The view and repository providers must be assigned before the presenter factory is created,
     * because it receives these field values directly.
     */
    private void initialize(final Builder builder) {

        this.provideDownloadPrefViewProvider =
                DownloadPrefPresenterModule_ProvideDownloadPrefViewFactory.create(
                        builder.downloadPrefPresenterModule);

        this.getVideoDetailsRepositoryProvider =
                new Factory<VideoDetailsRepository>() {
                    // Captured once from the builder, so this factory keeps using the component
                    // that was set when build() ran.
                    private final ApplicationComponent applicationComponent =
                            builder.applicationComponent;
                    @Override
                    public VideoDetailsRepository get() {
                        // Each call asks the application component again; a null repository fails
                        // here with the message rather than being passed on.
                        return checkNotNull(
                                applicationComponent.getVideoDetailsRepository(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.downloadPrefPresenterProvider =
                DownloadPrefPresenter_Factory.create(
                        provideDownloadPrefViewProvider, getVideoDetailsRepositoryProvider);
    }

    @Override
    public DownloadPrefPresenter getDownloadPrefPresenter() {
        // Delegates straight to the presenter provider with no caching in this class.
        return downloadPrefPresenterProvider.get();
    }

    public static final class Builder {
        private DownloadPrefPresenterModule downloadPrefPresenterModule;

        private ApplicationComponent applicationComponent;

        private Builder() {}

        /**
         * Throws IllegalStateException naming the first missing input: the module first, then the
         * application component.
         */
        public DownloadPrefViewComponent build() {
            if (downloadPrefPresenterModule == null) {
                throw new IllegalStateException(
                        DownloadPrefPresenterModule.class.getCanonicalName() + " must be set");
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(
                        ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerDownloadPrefViewComponent(this);
        }

        public Builder downloadPrefPresenterModule(
                DownloadPrefPresenterModule downloadPrefPresenterModule) {
            // Null is refused at the setter, so a null argument fails here rather than in build().
            this.downloadPrefPresenterModule = checkNotNull(downloadPrefPresenterModule);
            return this;
        }

        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = checkNotNull(applicationComponent);
            return this;
        }
    }
}
