/*
 * Declares a Dagger component that supplies SignUpPresenter from ApplicationComponent and
 * SignUpPresenterModule.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.SignUpPresenterModule;
import com.valvorix.video.presenter.SignUpPresenter;

import dagger.Component;

@Component(
  dependencies = ApplicationComponent.class,
  modules = {SignUpPresenterModule.class}
)
public interface SignUpViewComponent {

  SignUpPresenter getSignUpPresenter();
}
