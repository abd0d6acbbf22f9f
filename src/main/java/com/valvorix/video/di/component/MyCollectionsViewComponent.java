/*
 * Declares a Dagger component that returns LatestCollectionsPresenter through
 * getMyCollectionsPresenter, using ApplicationComponent and MyCollectionsPresenterModule.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.MyCollectionsPresenterModule;
import com.valvorix.video.module.favorite.LatestCollectionsPresenter;

import dagger.Component;

@Component(
  dependencies = ApplicationComponent.class,
  modules = {MyCollectionsPresenterModule.class}
)
public interface MyCollectionsViewComponent {

  LatestCollectionsPresenter getMyCollectionsPresenter();
}
