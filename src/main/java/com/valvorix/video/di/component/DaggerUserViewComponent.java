/*
 * Builds UserPresenter instances from a UserContract.View supplied by UserPresenterModule and a
 * UserRepository fetched from an ApplicationComponent. Callers obtain a Builder through builder(),
 * set the module and the ApplicationComponent, and call build(). build() runs initialize once.
 * getUserPresenter then resolves the view and the repository through the two providers it set up.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.data.UserRepository;
import com.valvorix.video.di.module.UserPresenterModule;
import com.valvorix.video.di.module.UserPresenterModule_ProvidesUserViewFactory;
import com.valvorix.video.presenter.UserPresenter;
import com.valvorix.video.presenter.UserPresenter_Factory;
import com.valvorix.video.view.contract.UserContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unused")
public final class DaggerUserViewComponent implements UserViewComponent {
  private Provider<UserContract.View> providesUserViewProvider;

  private Provider<UserRepository> getUserRepositoryProvider;

  private Provider<UserPresenter> userPresenterProvider;

  private DaggerUserViewComponent(Builder builder) {
    // Reached only from Builder.build(this), so builder cannot be null; the assert is checked only
    // with assertions enabled.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The view and repository providers are assigned first because UserPresenter_Factory.create
   * receives their current values; reversing the order would pass null.
   */
  private void initialize(final Builder builder) {

    this.providesUserViewProvider =
        UserPresenterModule_ProvidesUserViewFactory.create(builder.userPresenterModule);

    // Each get() re-asks the ApplicationComponent and throws NullPointerException with this
    // message if it returns null.
    this.getUserRepositoryProvider =
        new Factory<UserRepository>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public UserRepository get() {
            return Preconditions.checkNotNull(
                applicationComponent.getUserRepository(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.userPresenterProvider =
        UserPresenter_Factory.create(providesUserViewProvider, getUserRepositoryProvider);
  }

  @Override
  public UserPresenter getUserPresenter() {
    return userPresenterProvider.get();
  }

  public static final class Builder {
    private UserPresenterModule userPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * Checks the module before the ApplicationComponent; either missing value stops construction
     * with IllegalStateException naming its class.
     */
    public UserViewComponent build() {
      if (userPresenterModule == null) {
        throw new IllegalStateException(
            UserPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerUserViewComponent(this);
    }

    /**
     * Rejects null with NullPointerException; calling twice keeps the second module.
     */
    public Builder userPresenterModule(UserPresenterModule userPresenterModule) {
      this.userPresenterModule = Preconditions.checkNotNull(userPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
