/*
 * Declares a Dagger component that supplies SearchPresenter from ApplicationComponent and
 * SearchPresenterModule.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.SearchPresenterModule;
import com.valvorix.video.module.search.SearchPresenter;

import dagger.Component;

@Component(
  dependencies = ApplicationComponent.class,
  modules = {SearchPresenterModule.class}
)
public interface SearchViewComponent {

  SearchPresenter getSearchPresenter();
}
