/*
 * Builds the home VideosPresenter from a view obtained through VideosPresenterModule and a
 * VideosRepository read from an ApplicationComponent. A Builder from builder() must receive both
 * inputs before build() succeeds. initialize then sets up the view provider, the repository
 * provider and a presenter provider that combines them. getVideosPresenter resolves through that
 * chain on each call.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.data.VideosRepository;
import com.valvorix.video.di.module.VideosPresenterModule;
import com.valvorix.video.di.module.VideosPresenterModule_ProvideChannelsViewFactory;
import com.valvorix.video.module.home.VideosContract;
import com.valvorix.video.module.home.VideosPresenter;
import com.valvorix.video.module.home.VideosPresenter_Factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unused")
public final class DaggerVideosViewComponent implements VideosViewComponent {
  private Provider<VideosContract.View> provideChannelsViewProvider;

  private Provider<VideosRepository> getVideosRepositoryProvider;

  private Provider<VideosPresenter> videosPresenterProvider;

  private DaggerVideosViewComponent(Builder builder) {
    // Only Builder.build(this) reaches this private constructor, so builder is non-null; the
    // assert is active only with assertions enabled.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * View and repository providers are set before VideosPresenter_Factory.create receives them;
   * otherwise it would get null fields.
   */
  private void initialize(final Builder builder) {

    this.provideChannelsViewProvider =
        VideosPresenterModule_ProvideChannelsViewFactory.create(builder.videosPresenterModule);

    // Each get() calls getVideosRepository again and throws NullPointerException with this message
    // on a null result.
    this.getVideosRepositoryProvider =
        new Factory<VideosRepository>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public VideosRepository get() {
            return Preconditions.checkNotNull(
                applicationComponent.getVideosRepository(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.videosPresenterProvider =
        VideosPresenter_Factory.create(provideChannelsViewProvider, getVideosRepositoryProvider);
  }

  @Override
  public VideosPresenter getVideosPresenter() {
    return videosPresenterProvider.get();
  }

  public static final class Builder {
    private VideosPresenterModule videosPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * A missing module is reported before a missing ApplicationComponent, each as
     * IllegalStateException naming the class.
     */
    public VideosViewComponent build() {
      if (videosPresenterModule == null) {
        throw new IllegalStateException(
            VideosPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerVideosViewComponent(this);
    }

    /**
     * Null is rejected with NullPointerException; the last module set is the one used.
     */
    public Builder videosPresenterModule(VideosPresenterModule videosPresenterModule) {
      this.videosPresenterModule = Preconditions.checkNotNull(videosPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
