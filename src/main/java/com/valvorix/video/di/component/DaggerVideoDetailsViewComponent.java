/*
 * Wires VideoDetailsPresenter from a view provided by VideoDetailsPresenterModule and two
 * repositories, video details and user, taken from an ApplicationComponent. Callers use builder(),
 * set both inputs, and call build(). The private constructor then runs initialize, which sets up
 * the view provider, then one provider per repository, then the presenter provider built from all
 * three. Each getVideoDetailsPresenter call goes through that chain.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.data.UserRepository;
import com.valvorix.video.data.VideoDetailsRepository;
import com.valvorix.video.di.module.VideoDetailsPresenterModule;
import com.valvorix.video.di.module.VideoDetailsPresenterModule_ProvideVideoDetailsViewFactory;
import com.valvorix.video.module.videodetails.VideoDetailsContract;
import com.valvorix.video.module.videodetails.VideoDetailsPresenter;
import com.valvorix.video.module.videodetails.VideoDetailsPresenter_Factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unused")
public final class DaggerVideoDetailsViewComponent implements VideoDetailsViewComponent {
  private Provider<VideoDetailsContract.View> provideVideoDetailsViewProvider;

  private Provider<VideoDetailsRepository> getVideoDetailsRepositoryProvider;

  private Provider<UserRepository> getUserRepositoryProvider;

  private Provider<VideoDetailsPresenter> videoDetailsPresenterProvider;

  private DaggerVideoDetailsViewComponent(Builder builder) {
    // The private constructor is reached only from Builder.build(this), so builder is non-null;
    // the assert runs only when assertions are enabled.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The three input providers must be assigned before VideoDetailsPresenter_Factory.create reads
   * them, otherwise null fields would be passed along.
   */
  private void initialize(final Builder builder) {

    this.provideVideoDetailsViewProvider =
        VideoDetailsPresenterModule_ProvideVideoDetailsViewFactory.create(
            builder.videoDetailsPresenterModule);

    // Not cached: every get() calls getVideoDetailsRepository again and throws
    // NullPointerException with this message if the result is null.
    this.getVideoDetailsRepositoryProvider =
        new Factory<VideoDetailsRepository>() {
          // Copied from the builder during initialize, so later changes to that Builder do not
          // reach this component.
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public VideoDetailsRepository get() {
            return Preconditions.checkNotNull(
                applicationComponent.getVideoDetailsRepository(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Same pattern as the video details provider, but for getUserRepository; a null result also
    // throws NullPointerException.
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

    this.videoDetailsPresenterProvider =
        VideoDetailsPresenter_Factory.create(
            provideVideoDetailsViewProvider,
            getVideoDetailsRepositoryProvider,
            getUserRepositoryProvider);
  }

  /**
   * Returns whatever the presenter provider's get() yields, resolving view and repositories
   * through their providers.
   */
  @Override
  public VideoDetailsPresenter getVideoDetailsPresenter() {
    return videoDetailsPresenterProvider.get();
  }

  public static final class Builder {
    private VideoDetailsPresenterModule videoDetailsPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * The module is checked before the ApplicationComponent; either missing one throws
     * IllegalStateException naming the class.
     */
    public VideoDetailsViewComponent build() {
      if (videoDetailsPresenterModule == null) {
        throw new IllegalStateException(
            VideoDetailsPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerVideoDetailsViewComponent(this);
    }

    /**
     * Null throws NullPointerException right away; a repeated call replaces the earlier module.
     */
    public Builder videoDetailsPresenterModule(
        VideoDetailsPresenterModule videoDetailsPresenterModule) {
      this.videoDetailsPresenterModule = Preconditions.checkNotNull(videoDetailsPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
