/*
 * Dagger component that supplies a UserPresenter from UserPresenterModule, drawing any other
 * dependencies from ApplicationComponent's provision methods.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.UserPresenterModule;
import com.valvorix.video.presenter.UserPresenter;

import dagger.Component;

@Component(dependencies = ApplicationComponent.class, modules = UserPresenterModule.class)
public interface UserViewComponent {

    UserPresenter getUserPresenter();
}
