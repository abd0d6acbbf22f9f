/*
 * Contract for the in-progress downloads screen. The view shows the list, the loading state and
 * per-episode changes, and the presenter receives user actions and the view's resume and pause
 * events.
 */
package com.valvorix.video.module.download;

import android.content.Context;

import com.valvorix.video.view.CommonView;
import com.valvorix.video.vo.Video;

import java.util.List;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface DownloadingViewerContract {

    interface View extends CommonView {

        void setProgressIndicator(boolean active);

        void showAllDownload(List<Video> data);

        @Override
        Context getContext();

        void showRemoveEpisode(Video video);

        void showDownloadStateChanged(Video video);

        /**
         * The fragment passes this value straight to a view's setVisibility, so it takes values
         * such as View.VISIBLE or View.GONE.
         */
        void setEmptyDownloadsVisibility(int visibility);
    }

    interface Presenter {

        void requestAllDownloading();

        void onDeleteDownload(Video video);

        void onPauseOrResumeDownload(Video video);

        void onViewResume();

        void onViewPause();
    }
}
