/*
 * Declares a Dagger component that supplies FoldingDownloadsPresenter using bindings from
 * ApplicationComponent and FoldingDownloadsPresenterModule.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.FoldingDownloadsPresenterModule;
import com.valvorix.video.module.download.FoldingDownloadsPresenter;

import dagger.Component;

@Component(
  dependencies = ApplicationComponent.class,
  modules = {FoldingDownloadsPresenterModule.class}
)
public interface FoldingDownloadsViewComponent {

  FoldingDownloadsPresenter getFoldingDownloadsPresenter();
}
