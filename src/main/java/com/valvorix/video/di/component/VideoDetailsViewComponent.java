/*
 * Dagger component supplying a VideoDetailsPresenter, resolved from VideoDetailsPresenterModule
 * and whatever bindings the required ApplicationComponent dependency exposes.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.VideoDetailsPresenterModule;
import com.valvorix.video.module.videodetails.VideoDetailsPresenter;

import dagger.Component;

@Component(dependencies = ApplicationComponent.class, modules = VideoDetailsPresenterModule.class)
public interface VideoDetailsViewComponent {

    VideoDetailsPresenter getVideoDetailsPresenter();
}
