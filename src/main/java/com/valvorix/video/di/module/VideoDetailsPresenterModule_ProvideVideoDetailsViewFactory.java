/*
 * Exposes the details view as a Dagger Factory, which is a Provider, by calling
 * VideoDetailsPresenterModule once per get() and returning its answer directly.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.module.videodetails.VideoDetailsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() hands back the details view stored in VideoDetailsPresenterModule.
 */
public final class VideoDetailsPresenterModule_ProvideVideoDetailsViewFactory implements Factory<VideoDetailsContract.View> {
  private final VideoDetailsPresenterModule module;

  public VideoDetailsPresenterModule_ProvideVideoDetailsViewFactory(VideoDetailsPresenterModule module) {
    // Only enforced with assertions on; without them a null module fails on the first get()
    // instead.
    assert module != null;
    this.module = module;
  }

  @Override
  public VideoDetailsContract.View get() {
    // A null view stored in the module is not handed on: it ends here as NullPointerException with
    // this message.
    return Preconditions.checkNotNull(
        module.provideVideoDetailsView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<VideoDetailsContract.View> create(VideoDetailsPresenterModule module) {
    return new VideoDetailsPresenterModule_ProvideVideoDetailsViewFactory(module);
  }
}
