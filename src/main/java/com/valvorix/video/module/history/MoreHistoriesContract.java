/*
 * Pairs the full-history screen's view with its presenter. The presenter takes requests to load,
 * page, clear and open histories. It answers through view callbacks for progress, empty state, the
 * clear-confirmation prompt, the next page and errors.
 */
package com.valvorix.video.module.history;

import android.content.Context;

import com.valvorix.video.view.CommonView;
import com.valvorix.video.vo.Video;

import java.util.List;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface MoreHistoriesContract {
    interface View extends CommonView {
        Context getContext();

        void setProgressIndicator(boolean active);

        void setLoadMoreHistoriesIndicator(boolean active);

        /**
         * Takes one of View's visibility constants, such as View.VISIBLE.
         */
        void setEmptyVisibility(int visibility);

        void showWatchedVideo(Video video);

        void alertClearingHistories();

        void showNextGroupHistories(List<Video> videos);

        void showLoadNextGroupError(com.valvorix.video.api.Error error);
    }

    interface Presenter {
        void requestVideoHistories(String userToken, String startDate, String endDate);

        void requestNextPageHistories(String userToken, String startDate, String endDate, String offset);

        /**
         * MoreHistoriesFragment passes false from the clear menu action and true from the
         * confirmation dialog's positive button.
         */
        void requestClearHistories(boolean force, String userId);

        void openHistory(Video video);
    }
}
