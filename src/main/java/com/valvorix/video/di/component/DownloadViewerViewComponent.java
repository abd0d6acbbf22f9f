/*
 * Declares a Dagger component that uses ApplicationComponent and DownloadViewerPresenterModule to
 * supply a DownloadSeriesPresenter through getDownloadViewerPresenter.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.DownloadViewerPresenterModule;
import com.valvorix.video.module.download.DownloadSeriesPresenter;

import dagger.Component;

@Component(
  dependencies = ApplicationComponent.class,
  modules = {DownloadViewerPresenterModule.class}
)
public interface DownloadViewerViewComponent {

  DownloadSeriesPresenter getDownloadViewerPresenter();
}
