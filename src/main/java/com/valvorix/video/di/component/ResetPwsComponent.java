/*
 * Declares a Dagger component that supplies ResetPasswordPresenter from ApplicationComponent and
 * ResetPwdPresenterModule.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.ResetPwdPresenterModule;
import com.valvorix.video.module.account.ResetPasswordPresenter;

import dagger.Component;

@Component(
  dependencies = ApplicationComponent.class,
  modules = {ResetPwdPresenterModule.class}
)
public interface ResetPwsComponent {

  ResetPasswordPresenter getResetPasswordPresenter();
}
