/*
 * Builds SubscribePresenter instances for dependency injection from four providers, one for each
 * constructor argument. The factory is made through create or its constructor and keeps the
 * providers. Each get call asks every provider for a value and constructs a new presenter, so
 * whether instances are shared depends only on the providers passed in.
 */
package com.valvorix.video.module.subscribe;

import com.valvorix.video.data.CollectionRepository;
import com.valvorix.video.data.SubscribeRepository;
import com.valvorix.video.data.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubscribePresenter_Factory implements Factory<SubscribePresenter> {
  private final Provider<SubscribeContract.View> viewProvider;

  private final Provider<SubscribeRepository> repositoryProvider;

  private final Provider<CollectionRepository> collectionRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public SubscribePresenter_Factory(Provider<SubscribeContract.View> viewProvider,
      Provider<SubscribeRepository> repositoryProvider,
      Provider<CollectionRepository> collectionRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    // These asserts reject null providers only when Java assertions are enabled, and otherwise a
    // null is stored as given.
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert collectionRepositoryProvider != null;
    this.collectionRepositoryProvider = collectionRepositoryProvider;
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public SubscribePresenter get() {
    // Arguments are passed in the presenter constructor's order: view, subscribe repository,
    // collection repository, user repository.
    return new SubscribePresenter(
        viewProvider.get(),
        repositoryProvider.get(),
        collectionRepositoryProvider.get(),
        userRepositoryProvider.get());
  }

  /**
   * This static entry point forwards to the constructor with the same four providers.
   */
  public static Factory<SubscribePresenter> create(
      Provider<SubscribeContract.View> viewProvider,
      Provider<SubscribeRepository> repositoryProvider,
      Provider<CollectionRepository> collectionRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new SubscribePresenter_Factory(
        viewProvider, repositoryProvider, collectionRepositoryProvider, userRepositoryProvider);
  }
}
