/*
 * Declares the two sides of the per-channel video screen: the view that the presenter drives, and
 * the actions that the view forwards to the presenter.
 */
package com.valvorix.video.module.home;

import com.valvorix.video.view.CommonView;
import com.valvorix.video.vo.Channel;
import com.valvorix.video.vo.MediaRates;

import java.util.List;

/**
 * All interactions for {@link MediaRates} list screen.
 */
public interface VideosContract {

    interface View extends CommonView {

        void setProgressIndicator(boolean active);

        /**
         * Takes the media rates to display; VideosPresenter passes null here when a load starts.
         */
        void showChannelVideos(List<MediaRates> videosByChannelsYesterday);

        void showVideoDetailUI(String videoUrl);

        void showAllClassifiedVideos(String url);

        /**
         * Lets the presenter skip updates when the screen can no longer show them.
         */
        boolean isInactive();

        void showActivityPage(String mPackageName, String mCustomUri, String mFallbackUrl);
    }

    interface Presenter {

        void loadVideosByChannel(Channel channel);

        void forceUpdate(Channel channel);

        void openVideoDetail(String mVideoLink);

        void loadAllClassifiedVideos(String url);

        void loadActivityPage(String mPackageName, String mCustomUri, String mFallbackUrl);
    }
}
