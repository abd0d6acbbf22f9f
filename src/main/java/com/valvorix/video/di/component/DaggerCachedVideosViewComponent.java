/*
 * Implements CachedVideosViewComponent by building three providers in initialize: the view from
 * CachedVideosPresenterModule, the VideoDetailsRepository pulled through the ApplicationComponent,
 * and the presenter provider that combines them. getCachedVideosPresenter asks the presenter
 * provider on each call. Builder must receive both the module and the ApplicationComponent before
 * build() will construct it.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.data.VideoDetailsRepository;
import com.valvorix.video.di.module.CachedVideosPresenterModule;
import com.valvorix.video.di.module.CachedVideosPresenterModule_ProvideCachedVideosViewFactory;
import com.valvorix.video.module.download.CachedVideosContract;
import com.valvorix.video.module.download.CachedVideosPresenter;
import com.valvorix.video.module.download.CachedVideosPresenter_Factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerCachedVideosViewComponent implements CachedVideosViewComponent {
  private Provider<VideoDetailsRepository> getVideoDetailsRepositoryProvider;

  private Provider<CachedVideosContract.View> provideCachedVideosViewProvider;

  private Provider<CachedVideosPresenter> cachedVideosPresenterProvider;

  private DaggerCachedVideosViewComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.provideCachedVideosViewProvider =
        CachedVideosPresenterModule_ProvideCachedVideosViewFactory.create(
            builder.cachedVideosPresenterModule);
    // This adapter forwards to ApplicationComponent.getVideoDetailsRepository on every get(), so
    // the repository comes from the parent graph rather than any binding of this component.
    this.getVideoDetailsRepositoryProvider =
        new Factory<VideoDetailsRepository>() {
          // Captured when initialize runs, so a later call to applicationComponent(...) on the
          // same builder does not redirect this provider.
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          @Override
          public VideoDetailsRepository get() {
            // A null from the parent accessor is turned into a NullPointerException carrying this
            // message instead of reaching the presenter.
            return Preconditions.checkNotNull(
                applicationComponent.getVideoDetailsRepository(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // Created last because both providers passed to it must already be assigned; the view provider
    // goes first and the repository second.
    this.cachedVideosPresenterProvider =
        CachedVideosPresenter_Factory.create(
            provideCachedVideosViewProvider, getVideoDetailsRepositoryProvider);
  }

  @Override
  public CachedVideosPresenter getCachedVideosPresenter() {
    return cachedVideosPresenterProvider.get();
  }

  public static final class Builder {
    private CachedVideosPresenterModule cachedVideosPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * Example: setting only the module and calling build() throws IllegalStateException naming
     * com.valvorix.video.di.component.ApplicationComponent; the module is checked first.
     */
    public CachedVideosViewComponent build() {
      if (cachedVideosPresenterModule == null) {
        throw new IllegalStateException(
            CachedVideosPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCachedVideosViewComponent(this);
    }

    public Builder cachedVideosPresenterModule(
        CachedVideosPresenterModule cachedVideosPresenterModule) {
      this.cachedVideosPresenterModule = Preconditions.checkNotNull(cachedVideosPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
