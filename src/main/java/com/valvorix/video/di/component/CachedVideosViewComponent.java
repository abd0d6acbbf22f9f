/*
 * Builds a CachedVideosPresenter from CachedVideosPresenterModule plus bindings taken from
 * ApplicationComponent, which must be supplied when the component is built.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.CachedVideosPresenterModule;
import com.valvorix.video.module.download.CachedVideosPresenter;

import dagger.Component;

@Component(dependencies = ApplicationComponent.class, modules = CachedVideosPresenterModule.class)
public interface CachedVideosViewComponent {
    CachedVideosPresenter getCachedVideosPresenter();
}
