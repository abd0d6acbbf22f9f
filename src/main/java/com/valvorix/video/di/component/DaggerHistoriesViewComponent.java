/*
 * Supplies a LatestHistoriesPresenter built from the VideoHistoriesContract view of a
 * HistoriesPresenterModule and the HistoryRepository exposed by an ApplicationComponent. The
 * nested Builder collects both inputs and build() fails if either is missing. The constructor then
 * runs initialize, which wires the view provider and a repository bridge into the presenter
 * factory. getVideoHistoriesPresenter returns the LatestHistoriesPresenter produced by that
 * factory.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.data.HistoryRepository;
import com.valvorix.video.di.module.HistoriesPresenterModule;
import com.valvorix.video.di.module.HistoriesPresenterModule_ProvideHistoriesViewFactory;
import com.valvorix.video.module.history.LatestHistoriesPresenter;
import com.valvorix.video.module.history.LatestHistoriesPresenter_Factory;
import com.valvorix.video.module.history.VideoHistoriesContract;

import dagger.internal.Factory;

import static dagger.internal.Preconditions.checkNotNull;

import javax.inject.Provider;

public final class DaggerHistoriesViewComponent implements HistoriesViewComponent {
    private Provider<VideoHistoriesContract.View> provideHistoriesViewProvider;

    private Provider<HistoryRepository> getHistoryRepositoryProvider;

    private Provider<LatestHistoriesPresenter> latestHistoriesPresenterProvider;

    /**
     * Private, so instances exist only after build() has confirmed both builder fields.
     */
    private DaggerHistoriesViewComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Provider fields are set before the presenter factory that takes them; reversing this would
     * pass null.
     */
    private void initialize(final Builder builder) {

        this.provideHistoriesViewProvider =
                HistoriesPresenterModule_ProvideHistoriesViewFactory.create(
                        builder.historiesPresenterModule);

        this.getHistoryRepositoryProvider =
                new Factory<HistoryRepository>() {
                    // Keeps its own reference to the component the builder held at this moment.
                    private final ApplicationComponent applicationComponent =
                            builder.applicationComponent;

                    @Override
                    public HistoryRepository get() {
                        // Fetches the history repository from the component on every get(); a null
                        // result becomes an error with this message.
                        return checkNotNull(
                                applicationComponent.getHistoryRepository(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.latestHistoriesPresenterProvider =
                LatestHistoriesPresenter_Factory.create(
                        provideHistoriesViewProvider, getHistoryRepositoryProvider);
    }

    @Override
    public LatestHistoriesPresenter getVideoHistoriesPresenter() {
        // Returns what the presenter provider yields, with no caching in this class.
        return latestHistoriesPresenterProvider.get();
    }

    public static final class Builder {
        private HistoriesPresenterModule historiesPresenterModule;

        private ApplicationComponent applicationComponent;

        private Builder() {}

        /**
         * Throws IllegalStateException naming the module if it is unset, otherwise naming the
         * component if that is unset.
         */
        public HistoriesViewComponent build() {
            if (historiesPresenterModule == null) {
                throw new IllegalStateException(
                        HistoriesPresenterModule.class.getCanonicalName() + " must be set");
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(
                        ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerHistoriesViewComponent(this);
        }

        public Builder historiesPresenterModule(HistoriesPresenterModule historiesPresenterModule) {
            // Null is rejected here, so a module that was set is always non-null when build()
            // runs.
            this.historiesPresenterModule = checkNotNull(historiesPresenterModule);
            return this;
        }

        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = checkNotNull(applicationComponent);
            return this;
        }
    }
}
