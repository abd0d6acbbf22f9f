/*
 * Wires a profile VideosPresenter from a view supplied by UserPublishPresenterModule plus the
 * video and collection repositories exposed by an ApplicationComponent. Callers go through
 * builder(), set both the module and the ApplicationComponent, then call build(). build() runs
 * initialize once to chain the providers. Each getVideosPresenter call then pulls the view and
 * both repositories through those providers.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.data.CollectionRepository;
import com.valvorix.video.data.VideosRepository;
import com.valvorix.video.di.module.UserPublishPresenterModule;
import com.valvorix.video.di.module.UserPublishPresenterModule_ProvideVideosPublishViewFactory;
import com.valvorix.video.module.profile.VideosContract;
import com.valvorix.video.module.profile.VideosPresenter;
import com.valvorix.video.module.profile.VideosPresenter_Factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unused")
public final class DaggerUserPublishComponent implements UserPublishComponent {
  private Provider<VideosContract.View> provideVideosPublishViewProvider;

  private Provider<VideosRepository> getVideosRepositoryProvider;

  private Provider<CollectionRepository> getCollectionRepositoryProvider;

  private Provider<VideosPresenter> videosPresenterProvider;

  private DaggerUserPublishComponent(Builder builder) {
    // The constructor is private and reached only from Builder.build(this), so builder is non-null
    // here; the assert runs only when assertions are enabled.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each provider field is assigned before it is handed to
   * VideosPresenter_Factory.create, because the field's current value is passed and an unassigned
   * field would pass null.
   */
  private void initialize(final Builder builder) {

    this.provideVideosPublishViewProvider =
        UserPublishPresenterModule_ProvideVideosPublishViewFactory.create(
            builder.userPublishPresenterModule);

    // Nothing is cached here: each get() asks the ApplicationComponent again and throws
    // NullPointerException with this message if it returns null.
    this.getVideosRepositoryProvider =
        new Factory<VideosRepository>() {
          // Read from the builder when initialize runs, so a Builder later given another
          // ApplicationComponent does not change this component.
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public VideosRepository get() {
            return Preconditions.checkNotNull(
                applicationComponent.getVideosRepository(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.getCollectionRepositoryProvider =
        new Factory<CollectionRepository>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public CollectionRepository get() {
            return Preconditions.checkNotNull(
                applicationComponent.getCollectionRepository(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.videosPresenterProvider =
        VideosPresenter_Factory.create(
            provideVideosPublishViewProvider,
            getVideosRepositoryProvider,
            getCollectionRepositoryProvider);
  }

  /**
   * Delegates to the presenter provider's get(), so view and repositories are fetched through
   * their providers on each call.
   */
  @Override
  public VideosPresenter getVideosPresenter() {
    return videosPresenterProvider.get();
  }

  public static final class Builder {
    private UserPublishPresenterModule userPublishPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * Both inputs are required; a missing module is reported first, then a missing
     * ApplicationComponent, each as IllegalStateException naming the class.
     */
    public UserPublishComponent build() {
      if (userPublishPresenterModule == null) {
        throw new IllegalStateException(
            UserPublishPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerUserPublishComponent(this);
    }

    /**
     * Null is rejected at once with NullPointerException; calling again replaces the earlier
     * module, so the last value wins.
     */
    public Builder userPublishPresenterModule(
        UserPublishPresenterModule userPublishPresenterModule) {
      this.userPublishPresenterModule = Preconditions.checkNotNull(userPublishPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
