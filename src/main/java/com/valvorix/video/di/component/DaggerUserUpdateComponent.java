/*
 * Supplies two account presenters, UserInfoPresenter and MePresenter, from one UpdateView provider
 * taken from UserUpdatePresenterModule and one UserRepository provider backed by an
 * ApplicationComponent. Callers use builder(), set both inputs, then build(). initialize creates
 * the shared providers first and then the two presenter providers that read from them.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.data.UserRepository;
import com.valvorix.video.di.module.UserUpdatePresenterModule;
import com.valvorix.video.di.module.UserUpdatePresenterModule_ProvidesUserViewFactory;
import com.valvorix.video.module.account.MePresenter;
import com.valvorix.video.module.account.MePresenter_Factory;
import com.valvorix.video.module.account.UserContract;
import com.valvorix.video.module.account.UserInfoPresenter;
import com.valvorix.video.module.account.UserInfoPresenter_Factory;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unused")
public final class DaggerUserUpdateComponent implements UserUpdateComponent {
  private Provider<UserContract.UpdateView> providesUserViewProvider;

  private Provider<UserRepository> getUserRepositoryProvider;

  private Provider<UserInfoPresenter> userInfoPresenterProvider;

  private Provider<MePresenter> mePresenterProvider;

  private DaggerUserUpdateComponent(Builder builder) {
    // Only Builder.build(this) calls this private constructor, so builder is non-null; the assert
    // is checked only with assertions enabled.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The view and repository providers must be assigned before the presenter factories are created,
   * since their current field values are passed and would otherwise be null.
   */
  private void initialize(final Builder builder) {

    this.providesUserViewProvider =
        UserUpdatePresenterModule_ProvidesUserViewFactory.create(builder.userUpdatePresenterModule);

    // Each get() calls the ApplicationComponent anew and throws NullPointerException with this
    // message on a null repository.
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

    this.userInfoPresenterProvider =
        UserInfoPresenter_Factory.create(providesUserViewProvider, getUserRepositoryProvider);

    // MembersInjectors.noOp() supplies an injector that does nothing, so no member injection is
    // applied to MePresenter beyond its constructor arguments.
    this.mePresenterProvider =
        MePresenter_Factory.create(
            MembersInjectors.<MePresenter>noOp(),
            providesUserViewProvider,
            getUserRepositoryProvider);
  }

  @Override
  public UserInfoPresenter getUserInfoPresenter() {
    return userInfoPresenterProvider.get();
  }

  @Override
  public MePresenter getMePresenter() {
    // Uses the same view and repository providers as getUserInfoPresenter.
    return mePresenterProvider.get();
  }

  public static final class Builder {
    private UserUpdatePresenterModule userUpdatePresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * A missing module fails first, then a missing ApplicationComponent, each with
     * IllegalStateException naming the class.
     */
    public UserUpdateComponent build() {
      if (userUpdatePresenterModule == null) {
        throw new IllegalStateException(
            UserUpdatePresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerUserUpdateComponent(this);
    }

    /**
     * Null throws NullPointerException immediately; a later call overwrites the stored module.
     */
    public Builder userUpdatePresenterModule(
        UserUpdatePresenterModule userUpdatePresenterModule) {
      this.userUpdatePresenterModule = Preconditions.checkNotNull(userUpdatePresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
