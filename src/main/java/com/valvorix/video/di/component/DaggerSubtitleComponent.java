/*
 * Produces a SubtitleDisplayPresenter from the SubtitleContract view that SubtitlePresenterModule
 * offers and the SubtitleRepository of an ApplicationComponent. The Builder must hold both before
 * build(), which otherwise throws IllegalStateException. The constructor wires the view,
 * repository and presenter providers once. getSubtitleDisplayPresenter reads from the last of
 * these.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.data.SubtitleRepository;
import com.valvorix.video.di.module.SubtitlePresenterModule;
import com.valvorix.video.di.module.SubtitlePresenterModule_ProvideSubtitleViewFactory;
import com.valvorix.video.module.player.SubtitleContract;
import com.valvorix.video.module.player.SubtitleDisplayPresenter;
import com.valvorix.video.module.player.SubtitleDisplayPresenter_Factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSubtitleComponent implements SubtitleComponent {
  /**
   * Calls through to the application component on demand instead of caching the repository.
   */
  private Provider<SubtitleRepository> getSubtitleRepositoryProvider;

  private Provider<SubtitleContract.View> provideSubtitleViewProvider;

  private Provider<SubtitleDisplayPresenter> subtitleDisplayPresenterProvider;

  private DaggerSubtitleComponent(Builder builder) {
    // Holds whenever assertions are enabled, since build() always passes its own builder.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Must be set before subtitleDisplayPresenterProvider is created, because that factory takes
    // this field's value then.
    this.provideSubtitleViewProvider =
        SubtitlePresenterModule_ProvideSubtitleViewFactory.create(builder.subtitlePresenterModule);

    this.getSubtitleRepositoryProvider =
        new Factory<SubtitleRepository>() {
          // Fixed at creation from the builder; later changes to the builder are not seen.
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public SubtitleRepository get() {
            // Each get() re-fetches the repository, and null is reported as a
            // NullPointerException.
            return Preconditions.checkNotNull(
                applicationComponent.getSubtitleRepository(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.subtitleDisplayPresenterProvider =
        SubtitleDisplayPresenter_Factory.create(
            provideSubtitleViewProvider, getSubtitleRepositoryProvider);
  }

  @Override
  public SubtitleDisplayPresenter getSubtitleDisplayPresenter() {
    // No presenter is stored in this class; each call goes to the presenter provider.
    return subtitleDisplayPresenterProvider.get();
  }

  public static final class Builder {
    private SubtitlePresenterModule subtitlePresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public SubtitleComponent build() {
      // Validates the module before the application component, so with both unset the message
      // names the module.
      if (subtitlePresenterModule == null) {
        throw new IllegalStateException(
            SubtitlePresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSubtitleComponent(this);
    }

    public Builder subtitlePresenterModule(SubtitlePresenterModule subtitlePresenterModule) {
      // Null fails here with NullPointerException, so build() never sees a null that was
      // explicitly passed.
      this.subtitlePresenterModule = Preconditions.checkNotNull(subtitlePresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
