/*
 * Links a SignUpPresenter to the SignUpContract view from SignUpPresenterModule and to the
 * UserRepository of an ApplicationComponent. Both inputs must reach the Builder before build(), or
 * build() throws. Construction wires the view provider first, then the repository provider, then
 * the presenter provider. getSignUpPresenter reads from that last provider.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.data.UserRepository;
import com.valvorix.video.di.module.SignUpPresenterModule;
import com.valvorix.video.di.module.SignUpPresenterModule_ProvidesSignInViewFactory;
import com.valvorix.video.presenter.SignUpPresenter;
import com.valvorix.video.presenter.SignUpPresenter_Factory;
import com.valvorix.video.view.contract.SignUpContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSignUpViewComponent implements SignUpViewComponent {
  private Provider<UserRepository> getUserRepositoryProvider;

  /**
   * Despite SignIn in its name, this holds the SignUpContract view, obtained through
   * SignUpPresenterModule.
   */
  private Provider<SignUpContract.View> providesSignInViewProvider;

  private Provider<SignUpPresenter> signUpPresenterProvider;

  private DaggerSignUpViewComponent(Builder builder) {
    // Always true, because build() passes its own builder; checked only when assertions are
    // enabled.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Set before the presenter factory, which is handed this field's value and would receive null
    // if the order were reversed.
    this.providesSignInViewProvider =
        SignUpPresenterModule_ProvidesSignInViewFactory.create(builder.signUpPresenterModule);

    this.getUserRepositoryProvider =
        new Factory<UserRepository>() {
          // Snapshot of the builder's component at creation, independent of later builder changes.
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public UserRepository get() {
            // Asks the component on every get(), turning a null repository into a
            // NullPointerException.
            return Preconditions.checkNotNull(
                applicationComponent.getUserRepository(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.signUpPresenterProvider =
        SignUpPresenter_Factory.create(providesSignInViewProvider, getUserRepositoryProvider);
  }

  @Override
  public SignUpPresenter getSignUpPresenter() {
    // No presenter is kept here; each call goes through the presenter provider.
    return signUpPresenterProvider.get();
  }

  public static final class Builder {
    private SignUpPresenterModule signUpPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public SignUpViewComponent build() {
      // Fails fast with IllegalStateException, reporting the module if it is missing before
      // looking at the application component.
      if (signUpPresenterModule == null) {
        throw new IllegalStateException(
            SignUpPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSignUpViewComponent(this);
    }

    public Builder signUpPresenterModule(SignUpPresenterModule signUpPresenterModule) {
      // A null argument throws NullPointerException at once, keeping stored inputs non-null.
      this.signUpPresenterModule = Preconditions.checkNotNull(signUpPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
