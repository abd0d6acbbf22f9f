/*
 * Creates MoreCollectionsPresenter instances by joining a view supplied through
 * MoreCollectionsPresenterModule with a CollectionRepository taken from an ApplicationComponent.
 * Builder collects both dependencies, and build() refuses to continue until each is set. The
 * private constructor then runs initialize, which sets up the view provider, the repository
 * provider and, last, the presenter provider that depends on the other two. Callers get a
 * presenter only through getMoreCollectionsPresenter.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.data.CollectionRepository;
import com.valvorix.video.di.module.MoreCollectionsPresenterModule;
import com.valvorix.video.di.module.MoreCollectionsPresenterModule_ProvideMoreCollectionsViewFactory;
import com.valvorix.video.module.favorite.MoreCollectionsContract;
import com.valvorix.video.module.favorite.MoreCollectionsPresenter;
import com.valvorix.video.module.favorite.MoreCollectionsPresenter_Factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMoreCollectionsViewComponent implements MoreCollectionsViewComponent {
  private Provider<MoreCollectionsContract.View> provideMoreCollectionsViewProvider;

  private Provider<CollectionRepository> getCollectionRepositoryProvider;

  private Provider<MoreCollectionsPresenter> moreCollectionsPresenterProvider;

  private DaggerMoreCollectionsViewComponent(Builder builder) {
    // This check runs only when the JVM has assertions enabled; build() has already made sure the
    // module and the application component are present.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // This provider is assigned first because the presenter factory below receives it; creating
    // the presenter factory before this line would pass it null.
    this.provideMoreCollectionsViewProvider =
        MoreCollectionsPresenterModule_ProvideMoreCollectionsViewFactory.create(
            builder.moreCollectionsPresenterModule);

    this.getCollectionRepositoryProvider =
        new Factory<CollectionRepository>() {
          // The builder's component is copied into this factory when it is created, so later
          // builder calls do not change which ApplicationComponent it asks.
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          @Override
          public CollectionRepository get() {
            // The component is queried on every get(); a null repository throws
            // NullPointerException with this message instead of reaching the presenter.
            return Preconditions.checkNotNull(
                applicationComponent.getCollectionRepository(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.moreCollectionsPresenterProvider =
        MoreCollectionsPresenter_Factory.create(
            provideMoreCollectionsViewProvider, getCollectionRepositoryProvider);
  }

  /**
   * This component stores no presenter of its own, so each call goes through the provider.
   */
  @Override
  public MoreCollectionsPresenter getMoreCollectionsPresenter() {
    return moreCollectionsPresenterProvider.get();
  }

  public static final class Builder {
    private MoreCollectionsPresenterModule moreCollectionsPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * The module is checked before the application component, so with neither set the message
     * reads "com.valvorix.video.di.module.MoreCollectionsPresenterModule must be set".
     */
    public MoreCollectionsViewComponent build() {
      if (moreCollectionsPresenterModule == null) {
        throw new IllegalStateException(
            MoreCollectionsPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMoreCollectionsViewComponent(this);
    }

    /**
     * A null argument throws NullPointerException here, so a builder never holds a null module.
     */
    public Builder moreCollectionsPresenterModule(
        MoreCollectionsPresenterModule moreCollectionsPresenterModule) {
      this.moreCollectionsPresenterModule =
          Preconditions.checkNotNull(moreCollectionsPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
