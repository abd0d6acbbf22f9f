/*
 * Interfaces between a presenter and a view for a downloads summary held in DownloadStats. The
 * presenter handles summary requests, deletion and lifecycle forwarding, and the view shows stats
 * and the empty state.
 */
package com.valvorix.video.module.download;

import android.content.Context;

import com.valvorix.video.vo.DownloadStats;

public interface FoldingDownloadsContract {


    interface Presenter {

        void onDeleteDownloading(DownloadStats stats);

        void onViewPause();

        void onViewResume();

        void requestSummary();
    }

    interface View {

        void updateDownloadState(DownloadStats downloadStats);

        Context getContext();

        void setEmptyViewVisible(boolean isVisible);

        boolean isInactive();
    }
}
