/*
 * Declares a Dagger component that supplies MembersPresenter from ApplicationComponent and
 * ObserverPresenterModule.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.ObserverPresenterModule;
import com.valvorix.video.module.profile.MembersPresenter;

import dagger.Component;

@Component(
  dependencies = ApplicationComponent.class,
  modules = {ObserverPresenterModule.class}
)
public interface ObserverComponent {

  MembersPresenter getMembersPresenter();
}
