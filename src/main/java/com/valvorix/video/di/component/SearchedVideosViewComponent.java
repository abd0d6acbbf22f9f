/*
 * Declares a Dagger component that returns SearchedVideosPresenter through
 * getCompositedVideosPresenter, using ApplicationComponent and CompositedVideosPresenterModule.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.CompositedVideosPresenterModule;
import com.valvorix.video.module.search.SearchedVideosPresenter;

import dagger.Component;

@Component(
  dependencies = ApplicationComponent.class,
  modules = {CompositedVideosPresenterModule.class}
)
public interface SearchedVideosViewComponent {

  SearchedVideosPresenter getCompositedVideosPresenter();
}
