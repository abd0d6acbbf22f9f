/*
 * Produces a ChannelsPresenter in two steps. It first constructs the presenter with the view and
 * channel repository taken from their providers. It then runs the members injector over the new
 * instance to set the field-injected user repository. Each get() returns a new presenter.
 */
package com.valvorix.video.module.home;

import com.valvorix.video.data.ChannelsRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ChannelsPresenter_Factory implements Factory<ChannelsPresenter> {
  private final MembersInjector<ChannelsPresenter> channelsPresenterMembersInjector;

  private final Provider<ChannelsContract.View> channelsViewProvider;

  private final Provider<ChannelsRepository> modelProvider;

  public ChannelsPresenter_Factory(
      MembersInjector<ChannelsPresenter> channelsPresenterMembersInjector,
      Provider<ChannelsContract.View> channelsViewProvider,
      Provider<ChannelsRepository> modelProvider) {
    assert channelsPresenterMembersInjector != null;
    this.channelsPresenterMembersInjector = channelsPresenterMembersInjector;
    assert channelsViewProvider != null;
    this.channelsViewProvider = channelsViewProvider;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  @Override
  public ChannelsPresenter get() {
    // Constructor injection runs first and field injection second, so mUserRepository is still
    // null inside the ChannelsPresenter constructor.
    return MembersInjectors.injectMembers(
        channelsPresenterMembersInjector,
        new ChannelsPresenter(channelsViewProvider.get(), modelProvider.get()));
  }

  public static Factory<ChannelsPresenter> create(
      MembersInjector<ChannelsPresenter> channelsPresenterMembersInjector,
      Provider<ChannelsContract.View> channelsViewProvider,
      Provider<ChannelsRepository> modelProvider) {
    return new ChannelsPresenter_Factory(
        channelsPresenterMembersInjector, channelsViewProvider, modelProvider);
  }
}
