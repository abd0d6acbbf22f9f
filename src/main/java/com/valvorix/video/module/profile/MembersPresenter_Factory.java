/*
 * Builds a new MembersPresenter on each get() call, taking the view and the repository from the
 * two providers it holds. create() is the static way to build the factory from those providers.
 */
package com.valvorix.video.module.profile;

import com.valvorix.video.data.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MembersPresenter_Factory implements Factory<MembersPresenter> {
  private final Provider<ObserversContract.View> viewProvider;
  
  private final Provider<UserRepository> repositoryProvider;

  public MembersPresenter_Factory(
      Provider<ObserversContract.View> viewProvider,
      Provider<UserRepository> repositoryProvider) {  
    // These checks run only when JVM assertions are enabled.
    assert viewProvider != null;
    this.viewProvider = viewProvider;  
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MembersPresenter get() {  
    // Makes a new presenter on every call, with no caching.
    return new MembersPresenter(viewProvider.get(), repositoryProvider.get());
  }

  public static Factory<MembersPresenter> create(
      Provider<ObserversContract.View> viewProvider,
      Provider<UserRepository> repositoryProvider) {  
    return new MembersPresenter_Factory(viewProvider, repositoryProvider);
  }
}
