/*
 * Declares a Dagger component that combines ApplicationComponent with DownloadPrefPresenterModule
 * to supply a DownloadPrefPresenter.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.DownloadPrefPresenterModule;
import com.valvorix.video.module.download.DownloadPrefPresenter;

import dagger.Component;

@Component(
  dependencies = ApplicationComponent.class,
  modules = {DownloadPrefPresenterModule.class}
)
public interface DownloadPrefViewComponent {

  DownloadPrefPresenter getDownloadPrefPresenter();
}
