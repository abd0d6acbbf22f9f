/*
 * Supplies a ResetPasswordPresenter built from a ResetPasswordContract.View and a UserRepository.
 * The view comes from ResetPwdPresenterModule through its ProvidesSignInView factory, and the
 * repository comes from an ApplicationComponent. Both must be given to the Builder before build()
 * succeeds. initialize assigns the two dependency providers, then creates the presenter provider
 * from them, and getResetPasswordPresenter returns presenters from that provider.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.data.UserRepository;
import com.valvorix.video.di.module.ResetPwdPresenterModule;
import com.valvorix.video.di.module.ResetPwdPresenterModule_ProvidesSignInViewFactory;
import com.valvorix.video.module.account.ResetPasswordContract;
import com.valvorix.video.module.account.ResetPasswordPresenter;
import com.valvorix.video.module.account.ResetPasswordPresenter_Factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerResetPwsComponent implements ResetPwsComponent {
  /**
   * Despite the SignIn in its name, this provider yields the ResetPasswordContract.View used by
   * the presenter below.
   */
  private Provider<ResetPasswordContract.View> providesSignInViewProvider;

  private Provider<UserRepository> getUserRepositoryProvider;

  private Provider<ResetPasswordPresenter> resetPasswordPresenterProvider;

  private DaggerResetPwsComponent(Builder builder) {
    // This check runs only with assertions enabled; build() has already rejected missing values.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // This provider is assigned before resetPasswordPresenterProvider, which takes it as its first
    // argument.
    this.providesSignInViewProvider =
        ResetPwdPresenterModule_ProvidesSignInViewFactory.create(
            builder.resetPwdPresenterModule);

    this.getUserRepositoryProvider =
        new Factory<UserRepository>() {
          // The field holds the component that the builder had when initialize ran.
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          @Override
          public UserRepository get() {
            // Each get() asks the component; a null UserRepository throws NullPointerException
            // with this message.
            return Preconditions.checkNotNull(
                applicationComponent.getUserRepository(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.resetPasswordPresenterProvider =
        ResetPasswordPresenter_Factory.create(
            providesSignInViewProvider, getUserRepositoryProvider);
  }

  /**
   * This class keeps no presenter; each call is delegated to the provider.
   */
  @Override
  public ResetPasswordPresenter getResetPasswordPresenter() {
    return resetPasswordPresenterProvider.get();
  }

  public static final class Builder {
    private ResetPwdPresenterModule resetPwdPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * If the application component is missing but the module is set, the message is
     * "com.valvorix.video.di.component.ApplicationComponent must be set".
     */
    public ResetPwsComponent build() {
      if (resetPwdPresenterModule == null) {
        throw new IllegalStateException(
            ResetPwdPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerResetPwsComponent(this);
    }

    /**
     * A null module is rejected here with NullPointerException.
     */
    public Builder resetPwdPresenterModule(ResetPwdPresenterModule resetPwdPresenterModule) {
      this.resetPwdPresenterModule = Preconditions.checkNotNull(resetPwdPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
