/*
 * Declares a Dagger component that supplies SignOutPresenter from ApplicationComponent and
 * SignOutPresenterModule.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.SignOutPresenterModule;
import com.valvorix.video.module.account.SignOutPresenter;

import dagger.Component;

@Component(
  dependencies = ApplicationComponent.class,
  modules = {SignOutPresenterModule.class}
)
public interface SignOutComponent {

  SignOutPresenter getSignOutPresenter();
}
