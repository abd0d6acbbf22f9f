/*
 * Dagger component giving the profile package's VideosPresenter, not the home one, wired from
 * UserPublishPresenterModule plus ApplicationComponent's exposed bindings.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.UserPublishPresenterModule;
import com.valvorix.video.module.profile.VideosPresenter;

import dagger.Component;

@Component(dependencies = ApplicationComponent.class, modules = UserPublishPresenterModule.class)
public interface UserPublishComponent {

    VideosPresenter getVideosPresenter();
}
