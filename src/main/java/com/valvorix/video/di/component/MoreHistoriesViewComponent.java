/*
 * Declares a Dagger component that supplies MoreHistoriesPresenter from ApplicationComponent and
 * MoreHistoriesPresenterModule.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.MoreHistoriesPresenterModule;
import com.valvorix.video.module.history.MoreHistoriesPresenter;

import dagger.Component;

@Component(
  dependencies = ApplicationComponent.class,
  modules = {MoreHistoriesPresenterModule.class}
)
public interface MoreHistoriesViewComponent {

  MoreHistoriesPresenter getMoreHistoriesPresenter();
}
