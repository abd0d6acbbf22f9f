/*
 * Declares a Dagger component that supplies SignInPresenter from ApplicationComponent and
 * SignInPresenterModule.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.SignInPresenterModule;
import com.valvorix.video.module.account.SignInPresenter;

import dagger.Component;

@Component(
  dependencies = ApplicationComponent.class,
  modules = {SignInPresenterModule.class}
)
public interface SignInViewComponent {

  SignInPresenter getSignInPresenter();
}
