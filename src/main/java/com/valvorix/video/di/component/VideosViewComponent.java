/*
 * Dagger component giving the home package's VideosPresenter, wired from VideosPresenterModule
 * plus the provision methods of an ApplicationComponent.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.VideosPresenterModule;
import com.valvorix.video.module.home.VideosPresenter;

import dagger.Component;

@Component(dependencies = ApplicationComponent.class, modules = {VideosPresenterModule.class})
public interface VideosViewComponent {

    VideosPresenter getVideosPresenter();
}
