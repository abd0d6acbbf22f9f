/*
 * Declares a Dagger component that builds DownloadingViewerPresenter from ApplicationComponent and
 * DownloadingViewerPresenterModule.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.DownloadingViewerPresenterModule;
import com.valvorix.video.module.download.DownloadingViewerPresenter;

import dagger.Component;

@Component(
  dependencies = ApplicationComponent.class,
  modules = {DownloadingViewerPresenterModule.class}
)
public interface DownloadingViewerComponent {

  DownloadingViewerPresenter getDownloadingViewerPresenter();
}
