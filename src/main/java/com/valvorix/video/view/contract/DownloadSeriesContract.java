/*
 * Pairs a downloads view with its presenter. The presenter requests all downloaded Series, opens
 * one, and deletes one or a whole list. The view shows progress, the series list, a single series
 * or video, removals and the empty state.
 */
package com.valvorix.video.view.contract;

import android.content.Context;

import com.valvorix.video.view.CommonView;
import com.valvorix.video.vo.Series;
import com.valvorix.video.vo.Video;

import java.util.List;

public interface DownloadSeriesContract {

    interface View extends CommonView {

        void setProgressIndicator(boolean active);

        /**
         * Takes a visibility value as an int rather than a boolean.
         */
        void setEmptyDownloadsVisibility(int visibility);

        void showSeries(Series series);

        void showAllDownloads(List<Series> downloads);

        void showDownloadedVideo(Video video);

        void showRemoveSeries(Series series);

        Context getContext();
    }

    interface Presenter {

        void requestAllDownloads();

        void openSeries(Series series);

        void onDeleteSeries(Series series);

        void onDeleteAllSeries(List<Series> downloads);
    }

}
