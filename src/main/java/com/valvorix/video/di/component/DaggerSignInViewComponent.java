/*
 * Wires a SignInPresenter from two inputs: the view that SignInPresenterModule offers and the
 * UserRepository from an ApplicationComponent. The Builder gathers both, build() verifies them,
 * and the constructor links the providers once. After that, getSignInPresenter reads from the
 * final provider. The user repository is requested from the application component on each
 * presenter request.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.data.UserRepository;
import com.valvorix.video.di.module.SignInPresenterModule;
import com.valvorix.video.di.module.SignInPresenterModule_ProvidesSignInViewFactory;
import com.valvorix.video.module.account.SignInContract;
import com.valvorix.video.module.account.SignInPresenter;
import com.valvorix.video.module.account.SignInPresenter_Factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSignInViewComponent implements SignInViewComponent {
  /**
   * Forwards to the application component's getUserRepository instead of keeping a repository
   * reference.
   */
  private Provider<UserRepository> getUserRepositoryProvider;

  private Provider<SignInContract.View> providesSignInViewProvider;

  private Provider<SignInPresenter> signInPresenterProvider;

  private DaggerSignInViewComponent(Builder builder) {
    // This cannot fail in practice, because build() supplies itself; it is evaluated only with
    // assertions on.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Assigned ahead of signInPresenterProvider, which is built from this field's value and would
    // otherwise get null.
    this.providesSignInViewProvider =
        SignInPresenterModule_ProvidesSignInViewFactory.create(builder.signInPresenterModule);

    this.getUserRepositoryProvider =
        new Factory<UserRepository>() {
          // Taken from the builder at creation time, so reusing or changing the builder later has
          // no effect on this provider.
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public UserRepository get() {
            // Each get() asks the component again, and a null answer becomes a
            // NullPointerException.
            return Preconditions.checkNotNull(
                applicationComponent.getUserRepository(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.signInPresenterProvider =
        SignInPresenter_Factory.create(providesSignInViewProvider, getUserRepositoryProvider);
  }

  @Override
  public SignInPresenter getSignInPresenter() {
    // Returns whatever the presenter provider yields; no instance is retained here.
    return signInPresenterProvider.get();
  }

  public static final class Builder {
    private SignInPresenterModule signInPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public SignInViewComponent build() {
      // Throws IllegalStateException for the first missing input, checking the module before the
      // application component.
      if (signInPresenterModule == null) {
        throw new IllegalStateException(
            SignInPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSignInViewComponent(this);
    }

    public Builder signInPresenterModule(SignInPresenterModule signInPresenterModule) {
      // Throws NullPointerException on null, so a set value is never null when build() inspects
      // it.
      this.signInPresenterModule = Preconditions.checkNotNull(signInPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
