/*
 * Assembles a SearchedVideosPresenter from two inputs: the view that
 * CompositedVideosPresenterModule supplies and the VideosRepository exposed by an
 * ApplicationComponent. The Builder collects both inputs, and build() stops unless each one was
 * set. The constructor then links three providers once, so getCompositedVideosPresenter only has
 * to ask the last provider. The repository is fetched from the application component on each
 * request rather than held here.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.data.VideosRepository;
import com.valvorix.video.di.module.CompositedVideosPresenterModule;
import com.valvorix.video.di.module.CompositedVideosPresenterModule_ProvideCompositedVideosViewFactory;
import com.valvorix.video.module.search.CompositedVideosContract;
import com.valvorix.video.module.search.SearchedVideosPresenter;
import com.valvorix.video.module.search.SearchedVideosPresenter_Factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSearchedVideosViewComponent implements SearchedVideosViewComponent {
  /**
   * Reads the repository from the application component. It is assigned in initialize before the
   * presenter provider that depends on it.
   */
  private Provider<VideosRepository> getVideosRepositoryProvider;

  private Provider<CompositedVideosContract.View> provideCompositedVideosViewProvider;

  private Provider<SearchedVideosPresenter> searchedVideosPresenterProvider;

  private DaggerSearchedVideosViewComponent(Builder builder) {
    // Only build() calls this constructor, and it passes itself, so this condition holds. The
    // check runs only when the JVM has assertions enabled.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // This must be assigned before the presenter factory below is created, because that factory
    // receives the field's value at that moment.
    this.provideCompositedVideosViewProvider =
        CompositedVideosPresenterModule_ProvideCompositedVideosViewFactory.create(
            builder.compositedVideosPresenterModule);

    this.getVideosRepositoryProvider =
        new Factory<VideosRepository>() {
          // Copied from the builder when this factory is created, so later calls on the same
          // builder do not change which component it reads.
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public VideosRepository get() {
            // Queries the component on every get() and turns a null repository into a
            // NullPointerException carrying the message below.
            return Preconditions.checkNotNull(
                applicationComponent.getVideosRepository(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.searchedVideosPresenterProvider =
        SearchedVideosPresenter_Factory.create(
            provideCompositedVideosViewProvider, getVideosRepositoryProvider);
  }

  @Override
  public SearchedVideosPresenter getCompositedVideosPresenter() {
    // Nothing is cached in this class; each call defers to the presenter provider.
    return searchedVideosPresenterProvider.get();
  }

  public static final class Builder {
    private CompositedVideosPresenterModule compositedVideosPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * The module is checked first, so when both inputs are missing the error names the module. A
     * builder can be built more than once, and every resulting component shares the same module
     * and application component.
     */
    public SearchedVideosViewComponent build() {
      if (compositedVideosPresenterModule == null) {
        throw new IllegalStateException(
            CompositedVideosPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSearchedVideosViewComponent(this);
    }

    public Builder compositedVideosPresenterModule(
        CompositedVideosPresenterModule compositedVideosPresenterModule) {
      // A null argument fails here with a NullPointerException, so build() only reports values
      // that were never set.
      this.compositedVideosPresenterModule =
          Preconditions.checkNotNull(compositedVideosPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
