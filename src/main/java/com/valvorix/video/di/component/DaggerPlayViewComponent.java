/*
 * Supplies two presenters, PlayPresenter and PlayLocallyPresenter, that share one view provider
 * from PlayPresenterModule and one VideoDetailsRepository provider. A PlayHistoryRepository
 * provider is built as well, but only PlayPresenter receives it. Both repositories come from the
 * ApplicationComponent that the Builder must hold, together with the module, before build()
 * succeeds. initialize assigns the three dependency providers before the two presenter providers
 * that take them as arguments.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.data.PlayHistoryRepository;
import com.valvorix.video.data.VideoDetailsRepository;
import com.valvorix.video.di.module.PlayPresenterModule;
import com.valvorix.video.di.module.PlayPresenterModule_ProvidePlayViewFactory;
import com.valvorix.video.module.player.PlayContract;
import com.valvorix.video.module.player.PlayPresenter;
import com.valvorix.video.module.player.PlayPresenter_Factory;
import com.valvorix.video.presenter.PlayLocallyPresenter;
import com.valvorix.video.presenter.PlayLocallyPresenter_Factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerPlayViewComponent implements PlayViewComponent {
  private Provider<PlayContract.View> providePlayViewProvider;

  private Provider<VideoDetailsRepository> getVideoDetailsRepositoryProvider;

  private Provider<PlayHistoryRepository> getPlayHistoryRepositoryProvider;

  /**
   * The presenter is built from the view, the video details repository and the play history
   * repository.
   */
  private Provider<PlayPresenter> playPresenterProvider;

  /**
   * The presenter is built from the view and the video details repository only.
   */
  private Provider<PlayLocallyPresenter> playLocallyPresenterProvider;

  private DaggerPlayViewComponent(Builder builder) {
    // This is checked only with assertions enabled; build() has already made sure the builder is
    // complete.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // One view provider instance is passed to both presenter factories below, so both presenters
    // draw their view from the same module.
    this.providePlayViewProvider =
        PlayPresenterModule_ProvidePlayViewFactory.create(
            builder.playPresenterModule);

    this.getVideoDetailsRepositoryProvider =
        new Factory<VideoDetailsRepository>() {
          // Both repository factories read builder.applicationComponent when initialize runs, so
          // later builder calls do not affect them.
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          @Override
          public VideoDetailsRepository get() {
            // Each get() asks the component again; a null result throws NullPointerException with
            // this message rather than reaching either presenter.
            return Preconditions.checkNotNull(
                applicationComponent.getVideoDetailsRepository(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.getPlayHistoryRepositoryProvider =
        new Factory<PlayHistoryRepository>() {
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          @Override
          public PlayHistoryRepository get() {
            // The same null check applies to the play history repository, which only PlayPresenter
            // uses.
            return Preconditions.checkNotNull(
                applicationComponent.getPlayHistoryRepository(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // The arguments are in the order view, video details repository, play history repository, and
    // each provider is assigned above.
    this.playPresenterProvider =
        PlayPresenter_Factory.create(
            providePlayViewProvider,
            getVideoDetailsRepositoryProvider,
            getPlayHistoryRepositoryProvider);

    // The play history provider is not passed here; only the view and video details providers are.
    this.playLocallyPresenterProvider =
        PlayLocallyPresenter_Factory.create(
            providePlayViewProvider, getVideoDetailsRepositoryProvider);
  }

  /**
   * Neither getter caches a presenter; each call goes to its own provider.
   */
  @Override
  public PlayPresenter getPlayPresenter() {
    return playPresenterProvider.get();
  }

  @Override
  public PlayLocallyPresenter getPlayLocallyPresenter() {
    return playLocallyPresenterProvider.get();
  }

  public static final class Builder {
    private PlayPresenterModule playPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * If only the module is set, this throws IllegalStateException with
     * "com.valvorix.video.di.component.ApplicationComponent must be set".
     */
    public PlayViewComponent build() {
      if (playPresenterModule == null) {
        throw new IllegalStateException(
            PlayPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPlayViewComponent(this);
    }

    /**
     * A null module throws NullPointerException here, so build() only sees a setter that was never
     * called.
     */
    public Builder playPresenterModule(PlayPresenterModule playPresenterModule) {
      this.playPresenterModule = Preconditions.checkNotNull(playPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
