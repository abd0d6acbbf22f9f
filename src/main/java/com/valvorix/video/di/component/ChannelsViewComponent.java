/*
 * Supplies a ChannelsPresenter, combining ChannelsPresenterModule bindings with those exposed by
 * the ApplicationComponent it depends on.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.ChannelsPresenterModule;
import com.valvorix.video.module.home.ChannelsPresenter;

import dagger.Component;

@Component(dependencies = ApplicationComponent.class, modules = ChannelsPresenterModule.class)
public interface ChannelsViewComponent {
    ChannelsPresenter getChannelsPresenter();
}
