/*
 * Drives the video list view for a channel and checks before most updates whether the view is
 * still active. loadVideosByChannel acts only while mCacheAvailable is false. Offline, it shows a
 * connection error and leaves the flag unset, so the next call tries again. Online, it clears the
 * error, shows progress, sends a null list and sets the flag. After that, loads do nothing until
 * forceUpdate clears the flag.
 */
package com.valvorix.video.module.home;

import com.valvorix.video.data.VideosRepository;
import com.valvorix.video.util.NetworkUtils;
import com.valvorix.video.vo.Channel;

import javax.inject.Inject;

/**
 * Listens to user actions from the UI, retrieves the data and updates the
 * UI as required.
 */
public class VideosPresenter implements VideosContract.Presenter {

    private final VideosRepository mVideosRepository;
    private final VideosContract.View mView;

    private boolean mCacheAvailable;

    @Inject
    public VideosPresenter(VideosContract.View mView, VideosRepository mVideosRepository) {
        this.mView = mView;
        this.mVideosRepository = mVideosRepository;
    }

    @Override
    public void loadVideosByChannel(Channel channel) {
        // Returning before the flag is touched means a load on an inactive view leaves the next
        // load free to run.
        if (mView.isInactive()) {
            return;
        }

        if (!mCacheAvailable) {
            if (!NetworkUtils.isOnLine) {
                mView.showError(new com.valvorix.video.api.Error(
                        com.valvorix.video.api.Error.ERROR_UNCONNECTED, null));
                return;
            }

            mView.showError(null);
            mView.setProgressIndicator(true);
            mView.showChannelVideos(null);

            mCacheAvailable = true;
        }
    }

    @Override
    public void openVideoDetail(String mVideoLink) {
        // Passed straight to the view with no activity check, unlike loadActivityPage.
        mView.showVideoDetailUI(mVideoLink);
    }

    @Override
    public void forceUpdate(Channel channel) {
        mCacheAvailable = false;
        loadVideosByChannel(channel);
    }

    @Override
    public void loadAllClassifiedVideos(String url) {
        mView.showAllClassifiedVideos(url);
    }

    @Override
    public void loadActivityPage(String mPackageName, String mCustomUri, String mFallbackUrl) {
        if (!mView.isInactive()) {
            mView.showActivityPage(mPackageName, mCustomUri, mFallbackUrl);
        }
    }
}
