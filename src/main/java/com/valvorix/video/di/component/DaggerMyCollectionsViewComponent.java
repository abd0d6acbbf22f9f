/*
 * Supplies, through getMyCollectionsPresenter, a LatestCollectionsPresenter built from a
 * MyCollectionsContract.View and a CollectionRepository. The view comes from
 * MyCollectionsPresenterModule and the repository from an ApplicationComponent; both must be given
 * to the Builder before build() will succeed. initialize creates the view and repository providers
 * first and then passes them to LatestCollectionsPresenter_Factory.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.data.CollectionRepository;
import com.valvorix.video.di.module.MyCollectionsPresenterModule;
import com.valvorix.video.di.module.MyCollectionsPresenterModule_ProvideMyCollectionsViewFactory;
import com.valvorix.video.module.favorite.LatestCollectionsPresenter;
import com.valvorix.video.module.favorite.LatestCollectionsPresenter_Factory;
import com.valvorix.video.module.favorite.MyCollectionsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMyCollectionsViewComponent implements MyCollectionsViewComponent {
  private Provider<MyCollectionsContract.View> provideMyCollectionsViewProvider;

  private Provider<CollectionRepository> getCollectionRepositoryProvider;

  private Provider<LatestCollectionsPresenter> latestCollectionsPresenterProvider;

  private DaggerMyCollectionsViewComponent(Builder builder) {
    // This assertion applies only when assertions are enabled; build() has already checked the
    // builder's contents.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // The view provider must exist before latestCollectionsPresenterProvider is created, because
    // that factory is handed this provider.
    this.provideMyCollectionsViewProvider =
        MyCollectionsPresenterModule_ProvideMyCollectionsViewFactory.create(
            builder.myCollectionsPresenterModule);

    this.getCollectionRepositoryProvider =
        new Factory<CollectionRepository>() {
          // The field holds the application component the builder had when initialize ran, not
          // whatever the builder holds later.
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          @Override
          public CollectionRepository get() {
            // A null repository from the component causes NullPointerException with this message
            // on each get() that meets it.
            return Preconditions.checkNotNull(
                applicationComponent.getCollectionRepository(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // The presenter type here is LatestCollectionsPresenter, while the view type and module belong
    // to MyCollections; the interface method below returns this same type.
    this.latestCollectionsPresenterProvider =
        LatestCollectionsPresenter_Factory.create(
            provideMyCollectionsViewProvider, getCollectionRepositoryProvider);
  }

  /**
   * Each call asks the provider; this class keeps no instance of the presenter.
   */
  @Override
  public LatestCollectionsPresenter getMyCollectionsPresenter() {
    return latestCollectionsPresenterProvider.get();
  }

  public static final class Builder {
    private MyCollectionsPresenterModule myCollectionsPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * The checks run in order, so a builder missing both values reports
     * "com.valvorix.video.di.module.MyCollectionsPresenterModule must be set".
     */
    public MyCollectionsViewComponent build() {
      if (myCollectionsPresenterModule == null) {
        throw new IllegalStateException(
            MyCollectionsPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMyCollectionsViewComponent(this);
    }

    /**
     * A null argument is rejected here with NullPointerException, and the builder is returned so
     * calls can be chained.
     */
    public Builder myCollectionsPresenterModule(
        MyCollectionsPresenterModule myCollectionsPresenterModule) {
      this.myCollectionsPresenterModule =
          Preconditions.checkNotNull(myCollectionsPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
