/*
 * Builds VideoDetailsPresenter objects for Dagger. The constructor stores three providers, and
 * each get() call pulls a view, a video-details repository and a user repository from them and
 * passes all three to a new presenter. Nothing is cached, so every get() returns a separate
 * presenter instance.
 */
package com.valvorix.video.module.videodetails;

import com.valvorix.video.data.UserRepository;
import com.valvorix.video.data.VideoDetailsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoDetailsPresenter_Factory implements Factory<VideoDetailsPresenter> {
  private final Provider<VideoDetailsContract.View> viewProvider;

  private final Provider<VideoDetailsRepository> repositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public VideoDetailsPresenter_Factory(
      Provider<VideoDetailsContract.View> viewProvider,
      Provider<VideoDetailsRepository> repositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    // These null checks run only when the JVM has assertions enabled. Without them, a null
    // provider is stored and the failure shows up later as a NullPointerException inside get().
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public VideoDetailsPresenter get() {
    return new VideoDetailsPresenter(
        viewProvider.get(), repositoryProvider.get(), userRepositoryProvider.get());
  }

  /**
   * Static creator that does the same as the constructor, typed as the Factory interface.
   */
  public static Factory<VideoDetailsPresenter> create(
      Provider<VideoDetailsContract.View> viewProvider,
      Provider<VideoDetailsRepository> repositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new VideoDetailsPresenter_Factory(
        viewProvider, repositoryProvider, userRepositoryProvider);
  }
}
