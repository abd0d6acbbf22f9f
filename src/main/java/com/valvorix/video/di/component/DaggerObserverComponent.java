/*
 * Supplies a MembersPresenter built from an ObserversContract.View and a UserRepository. The view
 * comes from ObserverPresenterModule and the repository from an ApplicationComponent, and the
 * Builder must be given both before build() returns a component. initialize creates the view
 * provider and the repository provider, then passes both to MembersPresenter_Factory.
 * getMembersPresenter is the only way out.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.data.UserRepository;
import com.valvorix.video.di.module.ObserverPresenterModule;
import com.valvorix.video.di.module.ObserverPresenterModule_ProvideObserversViewFactory;
import com.valvorix.video.module.profile.MembersPresenter;
import com.valvorix.video.module.profile.MembersPresenter_Factory;
import com.valvorix.video.module.profile.ObserversContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerObserverComponent implements ObserverComponent {
  private Provider<ObserversContract.View> provideObserversViewProvider;

  private Provider<UserRepository> getUserRepositoryProvider;

  private Provider<MembersPresenter> membersPresenterProvider;

  private DaggerObserverComponent(Builder builder) {
    // This check works only with assertions enabled; build() has already done the real validation.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // The view provider is assigned before membersPresenterProvider, which takes it as its first
    // argument.
    this.provideObserversViewProvider =
        ObserverPresenterModule_ProvideObserversViewFactory.create(
            builder.observerPresenterModule);

    this.getUserRepositoryProvider =
        new Factory<UserRepository>() {
          // This captures the builder's application component once, when initialize runs.
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          @Override
          public UserRepository get() {
            // The component is asked anew on every get(); a null UserRepository throws
            // NullPointerException with this message.
            return Preconditions.checkNotNull(
                applicationComponent.getUserRepository(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.membersPresenterProvider =
        MembersPresenter_Factory.create(
            provideObserversViewProvider, getUserRepositoryProvider);
  }

  /**
   * No presenter is stored here; every call goes through membersPresenterProvider.
   */
  @Override
  public MembersPresenter getMembersPresenter() {
    return membersPresenterProvider.get();
  }

  public static final class Builder {
    private ObserverPresenterModule observerPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * The module is checked first: with neither value set, the exception names
     * "com.valvorix.video.di.module.ObserverPresenterModule".
     */
    public ObserverComponent build() {
      if (observerPresenterModule == null) {
        throw new IllegalStateException(
            ObserverPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerObserverComponent(this);
    }

    /**
     * A null argument fails at once with NullPointerException rather than later in build().
     */
    public Builder observerPresenterModule(
        ObserverPresenterModule observerPresenterModule) {
      this.observerPresenterModule = Preconditions.checkNotNull(observerPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
