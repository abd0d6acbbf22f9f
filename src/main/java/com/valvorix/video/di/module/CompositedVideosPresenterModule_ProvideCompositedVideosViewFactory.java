/*
 * Adapts CompositedVideosPresenterModule.provideCompositedVideosView to the Factory interface, so
 * the view held by the module can be obtained through get(). A null view triggers a
 * NullPointerException instead of being returned.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.module.search.CompositedVideosContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CompositedVideosPresenterModule_ProvideCompositedVideosViewFactory implements Factory<CompositedVideosContract.View> {
  private final CompositedVideosPresenterModule module;

  public CompositedVideosPresenterModule_ProvideCompositedVideosViewFactory(CompositedVideosPresenterModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public CompositedVideosContract.View get() {
    return Preconditions.checkNotNull(
        module.provideCompositedVideosView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as the constructor; the returned factory keeps a reference to the module, so later get()
   * calls see the module's view.
   */
  public static Factory<CompositedVideosContract.View> create(CompositedVideosPresenterModule module) {
    return new CompositedVideosPresenterModule_ProvideCompositedVideosViewFactory(module);
  }
}
