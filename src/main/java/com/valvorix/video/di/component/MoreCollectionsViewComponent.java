/*
 * Declares a Dagger component that supplies MoreCollectionsPresenter from ApplicationComponent and
 * MoreCollectionsPresenterModule.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.MoreCollectionsPresenterModule;
import com.valvorix.video.module.favorite.MoreCollectionsPresenter;

import dagger.Component;

@Component(
  dependencies = ApplicationComponent.class,
  modules = {MoreCollectionsPresenterModule.class}
)
public interface MoreCollectionsViewComponent {

  MoreCollectionsPresenter getMoreCollectionsPresenter();
}
