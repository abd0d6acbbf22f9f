/*
 * Dagger factory that builds a new LatestCollectionsPresenter on each get call, taking the view
 * and the collection repository from their providers at that moment. The static create method
 * simply wraps the two providers in a new factory.
 */
package com.valvorix.video.module.favorite;

import com.valvorix.video.data.CollectionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LatestCollectionsPresenter_Factory implements Factory<LatestCollectionsPresenter> {
  private final Provider<MyCollectionsContract.View> viewProvider;

  private final Provider<CollectionRepository> collectionRepositoryProvider;

  public LatestCollectionsPresenter_Factory(
      Provider<MyCollectionsContract.View> viewProvider,
      Provider<CollectionRepository> collectionRepositoryProvider) {
    // These asserts run only when Java assertions are enabled; otherwise null providers are
    // accepted and stored.
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert collectionRepositoryProvider != null;
    this.collectionRepositoryProvider = collectionRepositoryProvider;
  }

  @Override
  public LatestCollectionsPresenter get() {
    return new LatestCollectionsPresenter(
        viewProvider.get(), collectionRepositoryProvider.get());
  }

  public static Factory<LatestCollectionsPresenter> create(
      Provider<MyCollectionsContract.View> viewProvider,
      Provider<CollectionRepository> collectionRepositoryProvider) {
    return new LatestCollectionsPresenter_Factory(viewProvider, collectionRepositoryProvider);
  }
}
