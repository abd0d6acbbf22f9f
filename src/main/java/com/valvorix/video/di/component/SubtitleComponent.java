/*
 * Dagger component that hands out a SubtitleDisplayPresenter, built from SubtitlePresenterModule
 * plus whatever bindings a required ApplicationComponent exposes.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.SubtitlePresenterModule;
import com.valvorix.video.module.player.SubtitleDisplayPresenter;

import dagger.Component;

@Component(dependencies = ApplicationComponent.class, modules = SubtitlePresenterModule.class)
public interface SubtitleComponent {

    SubtitleDisplayPresenter getSubtitleDisplayPresenter();
}
