/*
 * Dagger factory that builds a DownloadingViewerPresenter from a view provider and a repository
 * provider. Each call to get creates a new presenter.
 */
package com.valvorix.video.module.download;

import com.valvorix.video.data.VideoDetailsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadingViewerPresenter_Factory implements Factory<DownloadingViewerPresenter> {
    private final Provider<DownloadingViewerContract.View> viewProvider;
    private final Provider<VideoDetailsRepository> downloadRepositoryProvider;

    public DownloadingViewerPresenter_Factory(Provider<DownloadingViewerContract.View> viewProvider, Provider<VideoDetailsRepository> downloadRepositoryProvider) {
        // These asserts only run when the JVM has assertions enabled; otherwise null providers are
        // stored without a check.
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert downloadRepositoryProvider != null;
        this.downloadRepositoryProvider = downloadRepositoryProvider;
    }

    @Override
    public DownloadingViewerPresenter get() {
        // Asks both providers again on every call, so presenters share nothing through this
        // factory.
        return new DownloadingViewerPresenter(viewProvider.get(), downloadRepositoryProvider.get());
    }

    public static Factory<DownloadingViewerPresenter> create(Provider<DownloadingViewerContract.View> viewProvider, Provider<VideoDetailsRepository> downloadRepositoryProvider) {
        return new DownloadingViewerPresenter_Factory(viewProvider, downloadRepositoryProvider);
    }
}
