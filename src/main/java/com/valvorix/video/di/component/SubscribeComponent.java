/*
 * Declares a Dagger component that supplies SubscribePresenter from ApplicationComponent and
 * SubscribePresenterModule.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.SubscribePresenterModule;
import com.valvorix.video.module.subscribe.SubscribePresenter;

import dagger.Component;

@Component(
  dependencies = ApplicationComponent.class,
  modules = {SubscribePresenterModule.class}
)
public interface SubscribeComponent {

  SubscribePresenter getSubscribePresenter();
}
