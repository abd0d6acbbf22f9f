/*
 * Creates MoreHistoriesPresenter instances from three sources: the view from
 * MoreHistoriesPresenterModule, and a HistoryRepository and a PlayHistoryRepository, both taken
 * from a single ApplicationComponent. The Builder must receive the module and the application
 * component before build() succeeds. The private constructor then runs initialize, which assigns
 * the view provider, the two repository providers and finally the presenter provider built from
 * all three. Callers reach presenters only through getMoreHistoriesPresenter.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.data.HistoryRepository;
import com.valvorix.video.data.PlayHistoryRepository;
import com.valvorix.video.di.module.MoreHistoriesPresenterModule;
import com.valvorix.video.di.module.MoreHistoriesPresenterModule_ProvideMoreHistoriesViewFactory;
import com.valvorix.video.module.history.MoreHistoriesContract;
import com.valvorix.video.module.history.MoreHistoriesPresenter;
import com.valvorix.video.module.history.MoreHistoriesPresenter_Factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMoreHistoriesViewComponent implements MoreHistoriesViewComponent {
  private Provider<MoreHistoriesContract.View> provideMoreHistoriesViewProvider;

  private Provider<HistoryRepository> getHistoryRepositoryProvider;

  private Provider<PlayHistoryRepository> getPlayHistoryRepositoryProvider;

  private Provider<MoreHistoriesPresenter> moreHistoriesPresenterProvider;

  private DaggerMoreHistoriesViewComponent(Builder builder) {
    // This check runs only when assertions are enabled; build() has already rejected a missing
    // module or application component.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // All three dependency providers are assigned before the presenter provider at the end of
    // initialize, because it receives them as arguments.
    this.provideMoreHistoriesViewProvider =
        MoreHistoriesPresenterModule_ProvideMoreHistoriesViewFactory.create(
            builder.moreHistoriesPresenterModule);

    this.getHistoryRepositoryProvider =
        new Factory<HistoryRepository>() {
          // Both repository factories copy the same builder.applicationComponent reference, so one
          // component answers for both repositories.
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          @Override
          public HistoryRepository get() {
            // Each get() asks the component again; a null result throws NullPointerException with
            // this message.
            return Preconditions.checkNotNull(
                applicationComponent.getHistoryRepository(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.getPlayHistoryRepositoryProvider =
        new Factory<PlayHistoryRepository>() {
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          @Override
          public PlayHistoryRepository get() {
            // This works like the history repository check: a null play history repository fails
            // here rather than reaching the presenter.
            return Preconditions.checkNotNull(
                applicationComponent.getPlayHistoryRepository(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // The presenter provider is built last, from the three providers assigned above, in the order
    // view, history repository, play history repository.
    this.moreHistoriesPresenterProvider =
        MoreHistoriesPresenter_Factory.create(
            provideMoreHistoriesViewProvider,
            getHistoryRepositoryProvider,
            getPlayHistoryRepositoryProvider);
  }

  /**
   * No presenter is cached in this class; every call is delegated to the provider.
   */
  @Override
  public MoreHistoriesPresenter getMoreHistoriesPresenter() {
    return moreHistoriesPresenterProvider.get();
  }

  public static final class Builder {
    private MoreHistoriesPresenterModule moreHistoriesPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * If the module is set but the application component is not, this throws IllegalStateException
     * with "com.valvorix.video.di.component.ApplicationComponent must be set", since
     * ApplicationComponent is in this package.
     */
    public MoreHistoriesViewComponent build() {
      if (moreHistoriesPresenterModule == null) {
        throw new IllegalStateException(
            MoreHistoriesPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMoreHistoriesViewComponent(this);
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException on a null argument, so the null
     * checks in build() catch only setters that were never called.
     */
    public Builder moreHistoriesPresenterModule(
        MoreHistoriesPresenterModule moreHistoriesPresenterModule) {
      this.moreHistoriesPresenterModule =
          Preconditions.checkNotNull(moreHistoriesPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
