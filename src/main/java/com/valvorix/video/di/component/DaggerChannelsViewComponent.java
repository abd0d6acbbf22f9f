/*
 * Assembles a ChannelsPresenter from two sources: the view supplied by a ChannelsPresenterModule,
 * and the user and channels repositories exposed by an ApplicationComponent. The nested Builder
 * collects both inputs and build() checks that each was set. The private constructor then runs
 * initialize once to wire a chain of providers. getChannelsPresenter asks the last provider for a
 * presenter, which pulls the view and the repositories through the providers built before it. No
 * presenter or repository is stored in this class itself.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.data.ChannelsRepository;
import com.valvorix.video.data.UserRepository;
import com.valvorix.video.di.module.ChannelsPresenterModule;
import com.valvorix.video.di.module.ChannelsPresenterModule_ProvideChannelsViewFactory;
import com.valvorix.video.module.home.ChannelsContract;
import com.valvorix.video.module.home.ChannelsPresenter;
import com.valvorix.video.module.home.ChannelsPresenter_Factory;
import com.valvorix.video.module.home.ChannelsPresenter_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;

import static dagger.internal.Preconditions.checkNotNull;

import javax.inject.Provider;

public final class DaggerChannelsViewComponent implements ChannelsViewComponent {
    /**
     * Bridge to the application component's user repository; it goes to the members injector, not
     * directly to the presenter factory.
     */
    private Provider<UserRepository> getUserRepositoryProvider;

    /**
     * Fills the user repository into the members of an already constructed ChannelsPresenter; the
     * presenter factory is given this injector so each presenter it creates is completed this way.
     */
    private MembersInjector<ChannelsPresenter> channelsPresenterMembersInjector;

    private Provider<ChannelsContract.View> provideChannelsViewProvider;

    private Provider<ChannelsRepository> getChannelsRepositoryProvider;

    private Provider<ChannelsPresenter> channelsPresenterProvider;

    /**
     * Private so instances come only from Builder.build, after both inputs are checked; the assert
     * runs only when JVM assertions are enabled.
     */
    private DaggerChannelsViewComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters: each provider field is assigned before any later factory that takes it, so
     * the presenter factory at the end receives built providers instead of null fields.
     */
    private void initialize(final Builder builder) {

        this.getUserRepositoryProvider =
                new Factory<UserRepository>() {
                    // Copies the builder's component into a final field when this factory is
                    // created, so later setter calls on the same builder do not change it.
                    private final ApplicationComponent applicationComponent =
                            builder.applicationComponent;

                    @Override
                    public UserRepository get() {
                        // Queries the application component on every get() and turns a null
                        // repository into an immediate failure with this message instead of
                        // passing null on.
                        return checkNotNull(
                                applicationComponent.getUserRepository(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.channelsPresenterMembersInjector =
                ChannelsPresenter_MembersInjector.create(getUserRepositoryProvider);

        this.provideChannelsViewProvider =
                ChannelsPresenterModule_ProvideChannelsViewFactory.create(
                        builder.channelsPresenterModule);

        this.getChannelsRepositoryProvider =
                new Factory<ChannelsRepository>() {
                    private final ApplicationComponent applicationComponent =
                            builder.applicationComponent;

                    @Override
                    public ChannelsRepository get() {
                        return checkNotNull(
                                applicationComponent.getChannelsRepository(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        // Combines the members injector, the module's view provider and the channels repository
        // provider; the user repository reaches the presenter only through the members injector.
        this.channelsPresenterProvider =
                ChannelsPresenter_Factory.create(
                        channelsPresenterMembersInjector,
                        provideChannelsViewProvider,
                        getChannelsRepositoryProvider);
    }

    @Override
    public ChannelsPresenter getChannelsPresenter() {
        // No scoping wrapper is applied here, so whether repeated calls share a presenter depends
        // on ChannelsPresenter_Factory.
        return channelsPresenterProvider.get();
    }

    public static final class Builder {
        private ChannelsPresenterModule channelsPresenterModule;

        private ApplicationComponent applicationComponent;

        private Builder() {}

        /**
         * Validates in field order: with neither input set, only the module's missing name is
         * reported.
         */
        public ChannelsViewComponent build() {
            if (channelsPresenterModule == null) {
                throw new IllegalStateException(
                        ChannelsPresenterModule.class.getCanonicalName() + " must be set");
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(
                        ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerChannelsViewComponent(this);
        }

        /**
         * Rejects null at once, so build() fails only for a setter that was never called.
         */
        public Builder channelsPresenterModule(ChannelsPresenterModule channelsPresenterModule) {
            this.channelsPresenterModule = checkNotNull(channelsPresenterModule);
            return this;
        }

        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = checkNotNull(applicationComponent);
            return this;
        }
    }
}
