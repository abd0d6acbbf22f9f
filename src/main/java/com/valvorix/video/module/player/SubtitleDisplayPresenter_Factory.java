/*
 * Builds a new SubtitleDisplayPresenter on each get() call from a view provider and a repository
 * provider, in Dagger's Factory form.
 */
package com.valvorix.video.module.player;

import com.valvorix.video.data.SubtitleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubtitleDisplayPresenter_Factory implements Factory<SubtitleDisplayPresenter> {
    private final Provider<SubtitleContract.View> viewProvider;
    private final Provider<SubtitleRepository> repositoryProvider;

    public SubtitleDisplayPresenter_Factory(Provider<SubtitleContract.View> viewProvider, Provider<SubtitleRepository> repositoryProvider) {
        // These checks run only when the JVM has assertions enabled.
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public SubtitleDisplayPresenter get() {
        // Each call asks both providers again, so whether the view and repository are shared
        // depends on those providers.
        return new SubtitleDisplayPresenter(viewProvider.get(), repositoryProvider.get());
    }

    public static Factory<SubtitleDisplayPresenter> create(Provider<SubtitleContract.View> viewProvider, Provider<SubtitleRepository> repositoryProvider) {
        return new SubtitleDisplayPresenter_Factory(viewProvider, repositoryProvider);
    }
}
