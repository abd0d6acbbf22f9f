/*
 * Creates MoreCollectionsPresenter instances for the dependency graph. Each get pulls a view and a
 * collection repository from their providers and builds a new presenter. create is a static
 * shorthand for the constructor.
 */
package com.valvorix.video.module.favorite;

import com.valvorix.video.data.CollectionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MoreCollectionsPresenter_Factory implements Factory<MoreCollectionsPresenter> {
  private final Provider<MoreCollectionsContract.View> viewProvider;

  private final Provider<CollectionRepository> collectionRepositoryProvider;

  public MoreCollectionsPresenter_Factory(
      Provider<MoreCollectionsContract.View> viewProvider,
      Provider<CollectionRepository> collectionRepositoryProvider) {
    // These checks only run when JVM assertions are enabled; otherwise a null provider fails on
    // its first get call.
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert collectionRepositoryProvider != null;
    this.collectionRepositoryProvider = collectionRepositoryProvider;
  }

  @Override
  public MoreCollectionsPresenter get() {
    return new MoreCollectionsPresenter(viewProvider.get(), collectionRepositoryProvider.get());
  }

  public static Factory<MoreCollectionsPresenter> create(
      Provider<MoreCollectionsContract.View> viewProvider,
      Provider<CollectionRepository> collectionRepositoryProvider) {
    return new MoreCollectionsPresenter_Factory(viewProvider, collectionRepositoryProvider);
  }
}
