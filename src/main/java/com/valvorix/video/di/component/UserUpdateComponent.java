/*
 * Dagger component exposing two presenters, MePresenter and UserInfoPresenter, both resolved
 * through UserUpdatePresenterModule and the bindings that its ApplicationComponent dependency
 * exposes.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.UserUpdatePresenterModule;
import com.valvorix.video.module.account.MePresenter;
import com.valvorix.video.module.account.UserInfoPresenter;

import dagger.Component;

@Component(dependencies = ApplicationComponent.class, modules = UserUpdatePresenterModule.class)
public interface UserUpdateComponent {

    MePresenter getMePresenter();

    UserInfoPresenter getUserInfoPresenter();
}
