/*
 * Wires an UpdateInfoPresenter to the UpdateInfoContract view from UpdateInfoPresenterModule and
 * the UserRepository of an ApplicationComponent. The Builder gathers both inputs, and build()
 * throws if either is missing. The constructor creates the view provider, the repository provider
 * and the presenter provider in that order. getUpdateInfoPresenter reads from the presenter
 * provider.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.data.UserRepository;
import com.valvorix.video.di.module.UpdateInfoPresenterModule;
import com.valvorix.video.di.module.UpdateInfoPresenterModule_ProvideUpdateInfoViewFactory;
import com.valvorix.video.module.account.UpdateInfoContract;
import com.valvorix.video.module.account.UpdateInfoPresenter;
import com.valvorix.video.module.account.UpdateInfoPresenter_Factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerUpdateInfoComponent implements UpdateInfoComponent {
  /**
   * A lookup that calls the application component on every request rather than storing a
   * repository.
   */
  private Provider<UserRepository> getUserRepositoryProvider;

  private Provider<UpdateInfoContract.View> provideUpdateInfoViewProvider;

  private Provider<UpdateInfoPresenter> updateInfoPresenterProvider;

  private DaggerUpdateInfoComponent(Builder builder) {
    // build() passes itself, so this check, run only with assertions enabled, cannot fail.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Assigned before the presenter factory below, which captures this field's current value and
    // would otherwise get null.
    this.provideUpdateInfoViewProvider =
        UpdateInfoPresenterModule_ProvideUpdateInfoViewFactory.create(
            builder.updateInfoPresenterModule);

    this.getUserRepositoryProvider =
        new Factory<UserRepository>() {
          // Captured from the builder once; later builder changes leave this provider unaffected.
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public UserRepository get() {
            // The component is asked on each get(), and a null repository raises a
            // NullPointerException.
            return Preconditions.checkNotNull(
                applicationComponent.getUserRepository(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.updateInfoPresenterProvider =
        UpdateInfoPresenter_Factory.create(provideUpdateInfoViewProvider, getUserRepositoryProvider);
  }

  @Override
  public UpdateInfoPresenter getUpdateInfoPresenter() {
    // Nothing is cached; each call defers to the presenter provider.
    return updateInfoPresenterProvider.get();
  }

  public static final class Builder {
    private UpdateInfoPresenterModule updateInfoPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public UpdateInfoComponent build() {
      // Checks the module first, then the application component, and throws IllegalStateException
      // naming the first one missing.
      if (updateInfoPresenterModule == null) {
        throw new IllegalStateException(
            UpdateInfoPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerUpdateInfoComponent(this);
    }

    public Builder updateInfoPresenterModule(
        UpdateInfoPresenterModule updateInfoPresenterModule) {
      // Rejects null immediately with NullPointerException, keeping the stored module non-null.
      this.updateInfoPresenterModule = Preconditions.checkNotNull(updateInfoPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
