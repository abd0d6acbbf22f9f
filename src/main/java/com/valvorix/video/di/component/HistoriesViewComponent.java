/*
 * Declares a Dagger component that returns a LatestHistoriesPresenter, using ApplicationComponent
 * and HistoriesPresenterModule.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.HistoriesPresenterModule;
import com.valvorix.video.module.history.LatestHistoriesPresenter;

import dagger.Component;

@Component(
  dependencies = ApplicationComponent.class,
  modules = {HistoriesPresenterModule.class}
)
public interface HistoriesViewComponent {

  LatestHistoriesPresenter getVideoHistoriesPresenter();
}
