/*
 * Builds VideosPresenter instances for Dagger from three providers, one per constructor argument.
 * create and the constructor only store the providers; each get call asks every provider for a
 * value and constructs a fresh presenter, so no presenter is cached here.
 */
package com.valvorix.video.module.profile;

import com.valvorix.video.data.CollectionRepository;
import com.valvorix.video.data.VideosRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideosPresenter_Factory implements Factory<VideosPresenter> {
  private final Provider<VideosContract.View> viewProvider;

  private final Provider<VideosRepository> repositoryProvider;

  private final Provider<CollectionRepository> collectionRepositoryProvider;

  public VideosPresenter_Factory(
      Provider<VideosContract.View> viewProvider,
      Provider<VideosRepository> repositoryProvider,
      Provider<CollectionRepository> collectionRepositoryProvider) {
    // These null checks are Java assert statements, so they run only when assertions are enabled;
    // otherwise a null provider fails later, inside get.
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert collectionRepositoryProvider != null;
    this.collectionRepositoryProvider = collectionRepositoryProvider;
  }

  @Override
  public VideosPresenter get() {
    return new VideosPresenter(
        viewProvider.get(), repositoryProvider.get(), collectionRepositoryProvider.get());
  }

  public static Factory<VideosPresenter> create(
      Provider<VideosContract.View> viewProvider,
      Provider<VideosRepository> repositoryProvider,
      Provider<CollectionRepository> collectionRepositoryProvider) {
    return new VideosPresenter_Factory(viewProvider, repositoryProvider, collectionRepositoryProvider);
  }
}
