/*
 * Creates EpisodeListPresenter instances from an EpisodeListContract view, which the module
 * supplies through its provideVideoListView factory, and the VideoDetailsRepository of an
 * ApplicationComponent. The Builder requires both inputs before build() succeeds. initialize then
 * links the view and repository providers into the presenter factory, and getEpisodeListPresenter
 * reads from that factory.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.data.VideoDetailsRepository;
import com.valvorix.video.di.module.EpisodeListPresenterModule;
import com.valvorix.video.di.module.EpisodeListPresenterModule_ProvideVideoListViewFactory;
import com.valvorix.video.presenter.EpisodeListPresenter;
import com.valvorix.video.presenter.EpisodeListPresenter_Factory;
import com.valvorix.video.view.contract.EpisodeListContract;

import dagger.internal.Factory;

import static dagger.internal.Preconditions.checkNotNull;

import javax.inject.Provider;

public final class DaggerEpisodeListViewComponent implements EpisodeListViewComponent {
  /**
   * Yields the EpisodeListContract view from the module given to the builder.
   */
  private Provider<EpisodeListContract.View> provideVideoListViewProvider;

  private Provider<VideoDetailsRepository> getVideoDetailsRepositoryProvider;

  private Provider<EpisodeListPresenter> episodeListPresenterProvider;

  private DaggerEpisodeListViewComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The presenter factory takes both provider fields when it is created, so they are set first.
   */
  private void initialize(final Builder builder) {

    this.provideVideoListViewProvider =
        EpisodeListPresenterModule_ProvideVideoListViewFactory.create(
            builder.episodeListPresenterModule);

    this.getVideoDetailsRepositoryProvider =
        new Factory<VideoDetailsRepository>() {
          // Taken from the builder at construction and kept, independent of later builder changes.
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public VideoDetailsRepository get() {
            // The repository is fetched anew on each get(); a null result fails with this message.
            return checkNotNull(
                applicationComponent.getVideoDetailsRepository(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.episodeListPresenterProvider =
        EpisodeListPresenter_Factory.create(
            provideVideoListViewProvider, getVideoDetailsRepositoryProvider);
  }

  @Override
  public EpisodeListPresenter getEpisodeListPresenter() {
    // No instance is kept here; whether calls share a presenter depends on the presenter factory.
    return episodeListPresenterProvider.get();
  }

  public static final class Builder {
    private EpisodeListPresenterModule episodeListPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * The module is checked before the application component, and the first missing one is
     * reported.
     */
    public EpisodeListViewComponent build() {
      if (episodeListPresenterModule == null) {
        throw new IllegalStateException(
            EpisodeListPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerEpisodeListViewComponent(this);
    }

    public Builder episodeListPresenterModule(
        EpisodeListPresenterModule episodeListPresenterModule) {
      // Refuses null and returns this builder for chaining.
      this.episodeListPresenterModule = checkNotNull(episodeListPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = checkNotNull(applicationComponent);
      return this;
    }
  }
}
