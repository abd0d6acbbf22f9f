/*
 * Declares the view and presenter sides of the download-preferences screen. They cover episode
 * listing, quality-rate selection, a mobile-network warning and feedback when a download starts.
 * The presenter also has onStart and onStop hooks for the screen's visible lifetime.
 */
package com.valvorix.video.module.download;

import android.content.Context;

import com.valvorix.video.view.CommonView;
import com.valvorix.video.vo.Video;

import java.util.List;

public interface DownloadPrefContract {

    interface View extends CommonView {

        void setLoadingProgressIndicator(boolean active);
        void showSeries(List<Video> fakeSeries);
        void showEmptyEpisodes();
        void expandRatesView();
        void collapseRatesView();
        void setRatesProgressIndicator(boolean active);
        void showAvailableRates(List<String> result);
        void setSelectRateEnabled(boolean enabled);
        void showSelectRate(String result);
        void setSelectEpisodeEnable(boolean enabled);
        void alertMobileNetworkUse();
        void animateDownload(Video result);

        /**
         * Redeclares getContext from CommonView, so callers that hold only this View type can
         * still get a Context from it.
         */
        @Override
        Context getContext();

        void showDownloadError(String message);

        void showDownloadViewer();
    }

    interface Presenter {
        void onStart();
        void onStop();
        void loadEpisodes(String videoId, String parentId);
        void selectDownloadEpisode(Video episode, boolean playIfActiveNetwork);

        /**
         * Rates are requested for a particular video, episode and quality string, and
         * selectDownloadingRate later takes one quality value.
         */
        void loadAvailableRates(String videoId,
                                       String episodeId,
                                       String quality);

        void selectDownloadingRate(String rateQuality);
        void openDownloadViewer();
    }
}
