/*
 * Loads a small batch of downloaded videos from the repository and moves the view through
 * progress, empty, list or error states. Open requests skip the repository and go straight to the
 * view. Every view update is guarded by isInactive, checked both before the request starts and
 * again inside each callback.
 */
package com.valvorix.video.module.download;

import com.valvorix.video.api.Error;
import com.valvorix.video.data.VideoDetailsRepository;
import com.valvorix.video.data.contract.MainThreadCallback;
import com.valvorix.video.vo.Video;

import java.util.List;

import javax.inject.Inject;

public class CachedVideosPresenter implements CachedVideosContract.Presenter {
    private final CachedVideosContract.View mView;
    private final VideoDetailsRepository mRepository;

    @Inject
    public CachedVideosPresenter(CachedVideosContract.View view,
                                 VideoDetailsRepository videoDetailsRepository) {
        mView = view;
        mRepository = videoDetailsRepository;
    }

    @Override
    public void requestCachedVideo(String userToken) {
        // When the view is inactive nothing is requested, so no progress indicator is switched on
        // that could never be switched off.
        if (!mView.isInactive()) {
            mView.setProgressIndicator(true);
            // Clears any earlier error before loading, so an old message is not left on screen
            // during the new request.
            mView.showError(null);

            // The two callback methods are the only places that turn the progress indicator off
            // again after this request.
            mRepository.retrieveDownloads(4,
                    false,
                    new MainThreadCallback<List<Video>>() {
                        @Override
                        protected void onMTSuccess(List<Video> response) {
                            // Checked again here because the view may have become inactive while
                            // the repository was working.
                            if (!mView.isInactive()) {
                                mView.setProgressIndicator(false);

                                // A null response is treated like an empty list: the empty-cache
                                // view is shown and showCacheVideos is not called.
                                if (response != null && !response.isEmpty()) {
                                    mView.setEmptyCacheVisible(false);
                                    mView.showCacheVideos(response);
                                } else {
                                    mView.setEmptyCacheVisible(true);
                                }
                            }
                        }

                        @Override
                        protected void onMTException(Error error) {
                            if (!mView.isInactive()) {
                                mView.setProgressIndicator(false);
                                mView.showError(error);
                            }
                        }
                });
        }
    }

    @Override
    public void openMoreCachedVideos() {
        mView.showMoreCachedVideos();
    }

    @Override
    public void openCachedVideo(Video video) {
        mView.showCachedVideo(video);
    }
}
