/*
 * Declares a Dagger component that supplies two presenters, PlayPresenter and
 * PlayLocallyPresenter, from ApplicationComponent and one shared PlayPresenterModule.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.PlayPresenterModule;
import com.valvorix.video.module.player.PlayPresenter;
import com.valvorix.video.presenter.PlayLocallyPresenter;

import dagger.Component;

@Component(
  dependencies = ApplicationComponent.class,
  modules = {PlayPresenterModule.class}
)
public interface PlayViewComponent {

  PlayPresenter getPlayPresenter();

  PlayLocallyPresenter getPlayLocallyPresenter();
}
