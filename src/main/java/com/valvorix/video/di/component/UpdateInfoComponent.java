/*
 * Dagger component that supplies an UpdateInfoPresenter, combining UpdateInfoPresenterModule with
 * the provision methods of a required ApplicationComponent instance.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.UpdateInfoPresenterModule;
import com.valvorix.video.module.account.UpdateInfoPresenter;

import dagger.Component;

@Component(dependencies = ApplicationComponent.class, modules = UpdateInfoPresenterModule.class)
public interface UpdateInfoComponent {

    UpdateInfoPresenter getUpdateInfoPresenter();
}
