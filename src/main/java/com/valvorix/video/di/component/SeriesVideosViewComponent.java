/*
 * Declares a Dagger component that supplies SeriesVideosPresenter from ApplicationComponent and
 * SeriesVideosPresenterModule.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.SeriesVideosPresenterModule;
import com.valvorix.video.presenter.SeriesVideosPresenter;

import dagger.Component;

@Component(
  dependencies = ApplicationComponent.class,
  modules = {SeriesVideosPresenterModule.class}
)
public interface SeriesVideosViewComponent {

  SeriesVideosPresenter getSeriesVideosPresenter();
}
