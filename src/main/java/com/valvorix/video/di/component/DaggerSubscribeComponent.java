/*
 * Creates a SubscribePresenter that needs four collaborators: the SubscribeContract view from
 * SubscribePresenterModule, plus the SubscribeRepository, CollectionRepository and UserRepository,
 * all read from one ApplicationComponent. The Builder takes the module and that component, and
 * build() rejects either one missing. initialize sets the view provider and the three repository
 * lookups before building the presenter provider from them. getSubscribePresenter then defers to
 * that provider.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.data.CollectionRepository;
import com.valvorix.video.data.SubscribeRepository;
import com.valvorix.video.data.UserRepository;
import com.valvorix.video.di.module.SubscribePresenterModule;
import com.valvorix.video.di.module.SubscribePresenterModule_ProvideSubscribeViewFactory;
import com.valvorix.video.module.subscribe.SubscribeContract;
import com.valvorix.video.module.subscribe.SubscribePresenter;
import com.valvorix.video.module.subscribe.SubscribePresenter_Factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSubscribeComponent implements SubscribeComponent {
  /**
   * These three repository providers all forward to the same application component; none of them
   * holds a repository.
   */
  private Provider<CollectionRepository> getCollectionRepositoryProvider;

  private Provider<SubscribeRepository> getSubscribeRepositoryProvider;

  private Provider<UserRepository> getUserRepositoryProvider;

  private Provider<SubscribeContract.View> provideSubscribeViewProvider;

  private Provider<SubscribePresenter> subscribePresenterProvider;

  private DaggerSubscribeComponent(Builder builder) {
    // Only build() constructs this class, passing itself, so the builder cannot be null here;
    // assertions must be on for the check to run.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Assigned first. Like the three repository providers below, it must exist before the
    // presenter factory captures it.
    this.provideSubscribeViewProvider =
        SubscribePresenterModule_ProvideSubscribeViewFactory.create(builder.subscribePresenterModule);

    this.getSubscribeRepositoryProvider =
        new Factory<SubscribeRepository>() {
          // Each of the three anonymous factories copies the builder's component when created, so
          // all three read the same instance even if the builder changes later.
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public SubscribeRepository get() {
            // Re-queried on each get(); a null answer throws NullPointerException.
            return Preconditions.checkNotNull(
                applicationComponent.getSubscribeRepository(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // The relative order of the three repository providers does not matter; only their position
    // before the presenter factory does.
    this.getCollectionRepositoryProvider =
        new Factory<CollectionRepository>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public CollectionRepository get() {
            // Null from getCollectionRepository is turned into a NullPointerException here.
            return Preconditions.checkNotNull(
                applicationComponent.getCollectionRepository(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.getUserRepositoryProvider =
        new Factory<UserRepository>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public UserRepository get() {
            // Each get() asks the component again, so nothing is cached between calls.
            return Preconditions.checkNotNull(
                applicationComponent.getUserRepository(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Receives four providers in the order view, subscribe, collection, user. Every one must be
    // assigned by now, or the factory receives null.
    this.subscribePresenterProvider =
        SubscribePresenter_Factory.create(
            provideSubscribeViewProvider,
            getSubscribeRepositoryProvider,
            getCollectionRepositoryProvider,
            getUserRepositoryProvider);
  }

  @Override
  public SubscribePresenter getSubscribePresenter() {
    // Delegates each request to the presenter provider; the component stores no presenter.
    return subscribePresenterProvider.get();
  }

  public static final class Builder {
    private SubscribePresenterModule subscribePresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public SubscribeComponent build() {
      // The module is checked first, then the application component, and the first missing one
      // causes an IllegalStateException. A reused builder yields components that share both
      // inputs.
      if (subscribePresenterModule == null) {
        throw new IllegalStateException(
            SubscribePresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSubscribeComponent(this);
    }

    public Builder subscribePresenterModule(SubscribePresenterModule subscribePresenterModule) {
      // Throws NullPointerException on null rather than storing it.
      this.subscribePresenterModule = Preconditions.checkNotNull(subscribePresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
