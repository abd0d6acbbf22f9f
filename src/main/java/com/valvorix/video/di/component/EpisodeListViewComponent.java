/*
 * Declares a Dagger component that supplies EpisodeListPresenter from ApplicationComponent and
 * EpisodeListPresenterModule.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.EpisodeListPresenterModule;
import com.valvorix.video.presenter.EpisodeListPresenter;

import dagger.Component;

@Component(
  dependencies = ApplicationComponent.class,
  modules = {EpisodeListPresenterModule.class}
)
public interface EpisodeListViewComponent {

  EpisodeListPresenter getEpisodeListPresenter();
}
