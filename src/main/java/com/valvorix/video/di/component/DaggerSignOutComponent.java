/*
 * Builds a SignOutPresenter from the SignOutContract view given by SignOutPresenterModule and the
 * UserRepository of an ApplicationComponent. Builder setters store the two inputs, and build()
 * rejects a missing one. The constructor then connects the view, repository and presenter
 * providers once. Each getSignOutPresenter call passes through to the presenter provider.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.data.UserRepository;
import com.valvorix.video.di.module.SignOutPresenterModule;
import com.valvorix.video.di.module.SignOutPresenterModule_ProvideUpdateInfoViewFactory;
import com.valvorix.video.module.account.SignOutContract;
import com.valvorix.video.module.account.SignOutPresenter;
import com.valvorix.video.module.account.SignOutPresenter_Factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSignOutComponent implements SignOutComponent {
  private Provider<UserRepository> getUserRepositoryProvider;

  /**
   * Despite UpdateInfo in its name, this holds the SignOutContract view provider drawn from
   * SignOutPresenterModule.
   */
  private Provider<SignOutContract.View> provideUpdateInfoViewProvider;

  private Provider<SignOutPresenter> signOutPresenterProvider;

  private DaggerSignOutComponent(Builder builder) {
    // build() is the only caller and passes itself, so the builder is never null; assertions must
    // be enabled for the check to run.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Must precede the presenter factory creation below, which receives this field as it stands
    // then.
    this.provideUpdateInfoViewProvider =
        SignOutPresenterModule_ProvideUpdateInfoViewFactory.create(builder.signOutPresenterModule);

    this.getUserRepositoryProvider =
        new Factory<UserRepository>() {
          // Fixed when this factory is made; changes to the builder afterwards do not reach it.
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public UserRepository get() {
            // The repository is fetched afresh on each get(), and null becomes a
            // NullPointerException with the message shown.
            return Preconditions.checkNotNull(
                applicationComponent.getUserRepository(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.signOutPresenterProvider =
        SignOutPresenter_Factory.create(provideUpdateInfoViewProvider, getUserRepositoryProvider);
  }

  @Override
  public SignOutPresenter getSignOutPresenter() {
    // Every call goes to the presenter provider; the component caches nothing.
    return signOutPresenterProvider.get();
  }

  public static final class Builder {
    private SignOutPresenterModule signOutPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public SignOutComponent build() {
      // The module is checked before the application component, so that order decides which
      // message is thrown when both are absent.
      if (signOutPresenterModule == null) {
        throw new IllegalStateException(
            SignOutPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSignOutComponent(this);
    }

    public Builder signOutPresenterModule(SignOutPresenterModule signOutPresenterModule) {
      // Rejects null immediately with a NullPointerException.
      this.signOutPresenterModule = Preconditions.checkNotNull(signOutPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
