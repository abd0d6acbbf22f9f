/*
 * Sets ChannelsPresenter's user repository field from a provider, in one of two ways.
 * injectMembers rejects a null instance. The static injectMUserRepository helper takes its own
 * provider and does no null check.
 */
package com.valvorix.video.module.home;

import com.valvorix.video.data.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChannelsPresenter_MembersInjector implements MembersInjector<ChannelsPresenter> {
  private final Provider<UserRepository> mUserRepositoryProvider;

  public ChannelsPresenter_MembersInjector(Provider<UserRepository> mUserRepositoryProvider) {
    assert mUserRepositoryProvider != null;
    this.mUserRepositoryProvider = mUserRepositoryProvider;
  }

  public static MembersInjector<ChannelsPresenter> create(
      Provider<UserRepository> mUserRepositoryProvider) {
    return new ChannelsPresenter_MembersInjector(mUserRepositoryProvider);
  }

  @Override
  public void injectMembers(ChannelsPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The direct field write works because mUserRepository has package access and this class is in
    // the same package.
    instance.mUserRepository = mUserRepositoryProvider.get();
  }

  public static void injectMUserRepository(
      ChannelsPresenter instance, Provider<UserRepository> mUserRepositoryProvider) {
    instance.mUserRepository = mUserRepositoryProvider.get();
  }
}
