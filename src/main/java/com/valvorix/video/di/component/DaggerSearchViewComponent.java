/*
 * Supplies a SearchPresenter built from a SearchContract.View and a SearchRepository. The view
 * comes from SearchPresenterModule and the repository from an ApplicationComponent, and both must
 * be given to the Builder before build() returns a component. initialize creates the view and
 * repository providers and then passes them to SearchPresenter_Factory. getSearchPresenter is the
 * only way a presenter leaves this component.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.data.SearchRepository;
import com.valvorix.video.di.module.SearchPresenterModule;
import com.valvorix.video.di.module.SearchPresenterModule_ProvideSearchViewFactory;
import com.valvorix.video.module.search.SearchContract;
import com.valvorix.video.module.search.SearchPresenter;
import com.valvorix.video.module.search.SearchPresenter_Factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSearchViewComponent implements SearchViewComponent {
  private Provider<SearchContract.View> provideSearchViewProvider;

  private Provider<SearchRepository> getSearchRepositoryProvider;

  private Provider<SearchPresenter> searchPresenterProvider;

  private DaggerSearchViewComponent(Builder builder) {
    // This assertion is checked only with assertions enabled; build() has already made sure the
    // builder is complete.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // The view provider is created before searchPresenterProvider, because that factory receives
    // it.
    this.provideSearchViewProvider =
        SearchPresenterModule_ProvideSearchViewFactory.create(builder.searchPresenterModule);

    this.getSearchRepositoryProvider =
        new Factory<SearchRepository>() {
          // The builder's component is copied once, so changes made to the builder after build()
          // do not affect this factory.
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          @Override
          public SearchRepository get() {
            // A null SearchRepository throws NullPointerException with this message each time
            // get() meets one.
            return Preconditions.checkNotNull(
                applicationComponent.getSearchRepository(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.searchPresenterProvider =
        SearchPresenter_Factory.create(
            provideSearchViewProvider, getSearchRepositoryProvider);
  }

  /**
   * No presenter is cached here; each call goes to searchPresenterProvider.
   */
  @Override
  public SearchPresenter getSearchPresenter() {
    return searchPresenterProvider.get();
  }

  public static final class Builder {
    private SearchPresenterModule searchPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * The module is checked first, so with neither value set the message names
     * "com.valvorix.video.di.module.SearchPresenterModule".
     */
    public SearchViewComponent build() {
      if (searchPresenterModule == null) {
        throw new IllegalStateException(
            SearchPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSearchViewComponent(this);
    }

    /**
     * A null argument throws NullPointerException at once, and the builder is returned for
     * chaining.
     */
    public Builder searchPresenterModule(SearchPresenterModule searchPresenterModule) {
      this.searchPresenterModule = Preconditions.checkNotNull(searchPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
