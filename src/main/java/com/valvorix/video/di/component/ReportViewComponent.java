/*
 * Declares a Dagger component that supplies ReportPresenter from ApplicationComponent and
 * ReportPresenterModule.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.ReportPresenterModule;
import com.valvorix.video.presenter.ReportPresenter;

import dagger.Component;

@Component(
  dependencies = ApplicationComponent.class,
  modules = {ReportPresenterModule.class}
)
public interface ReportViewComponent {

  ReportPresenter getReportPresenter();
}
