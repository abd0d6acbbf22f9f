/*
 * Creates MePresenter instances for Dagger. get takes a fresh view and repository from their
 * providers and calls the constructor. It then runs the members injector on the new object, so
 * injected fields and methods are filled in before the presenter is returned. create is a static
 * shorthand for the constructor.
 */
package com.valvorix.video.module.account;

import com.valvorix.video.data.UserRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MePresenter_Factory implements Factory<MePresenter> {
  private final MembersInjector<MePresenter> mePresenterMembersInjector;

  private final Provider<UserContract.UpdateView> viewProvider;

  private final Provider<UserRepository> repositoryProvider;

  public MePresenter_Factory(
      MembersInjector<MePresenter> mePresenterMembersInjector,
      Provider<UserContract.UpdateView> viewProvider,
      Provider<UserRepository> repositoryProvider) {
    // These asserts run only when JVM assertions are enabled; otherwise a null provider is stored
    // and fails later, in get.
    assert mePresenterMembersInjector != null;
    this.mePresenterMembersInjector = mePresenterMembersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MePresenter get() {
    // Constructor injection happens first, then member injection on the finished object.
    return (MembersInjectors.injectMembers(
        mePresenterMembersInjector, new MePresenter(viewProvider.get(), repositoryProvider.get())));
  }

  public static Factory<MePresenter> create(
      MembersInjector<MePresenter> mePresenterMembersInjector,
      Provider<UserContract.UpdateView> viewProvider,
      Provider<UserRepository> repositoryProvider) {
    return new MePresenter_Factory(mePresenterMembersInjector, viewProvider, repositoryProvider);
  }
}
