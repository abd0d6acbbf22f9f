/*
 * Declares the view and presenter roles for the history list screen. The view extends CommonView
 * and adds hooks for loading, the empty state, the list and navigation. The presenter loads a time
 * window of history, opens one video and opens the full history.
 */
package com.valvorix.video.module.history;

import com.valvorix.video.view.CommonView;
import com.valvorix.video.vo.Video;

import java.util.List;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface VideoHistoriesContract {

    interface View extends CommonView {

        void setProgressIndicator(boolean active);

        void setEmptyHistoriesVisible(boolean visible);

        void showHistories(List<Video> items);

        void showMoreHistories();

        void showHistoricalVideo(Video video);
    }

    interface Presenter {

        void requestVideoHistories(String userToken, String endTime, String startTime);

        void openHistory(Video video);

        void openMoreHistories();
    }
}
