/*
 * Loads a user's video histories from HistoryRepository and drives the view's progress, empty,
 * list and error states. It also passes open-more and open-item requests straight through to the
 * view. A single flag, shared between requestVideoHistories and its callback, prevents overlapping
 * fetches: it is set before the fetch and cleared in both onSuccess and onFail.
 */
package com.valvorix.video.module.history;

import com.valvorix.video.data.HistoryRepository;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.vo.Video;

import java.util.List;

import javax.inject.Inject;

public class LatestHistoriesPresenter implements VideoHistoriesContract.Presenter {

    private final VideoHistoriesContract.View mView;
    private final HistoryRepository mHistoryRepository;

    private boolean mIsPreviousRequestRunning;

    @Inject
    public LatestHistoriesPresenter(
            VideoHistoriesContract.View view,
            HistoryRepository historyRepository) {
        mView = view;
        mHistoryRepository = historyRepository;
    }

    @Override
    public void requestVideoHistories(String userToken, String startTime, String endTime) {
        // Nothing happens when the view is not attached, not even a progress change.
        if (mView.isInactive()) {
            return;
        }

        // Skip while a previous request is still running.
        if (mIsPreviousRequestRunning) {
            return;
        }
        // Set before the fetch starts, so any call made before a callback arrives returns at the
        // check above.
        mIsPreviousRequestRunning = true;

        mView.setProgressIndicator(true);
        // Passing null clears any error display left over from an earlier failure.
        mView.showError(null);

        mHistoryRepository.fetchVideoHistoriesByUser(userToken, startTime, endTime,
                new TransactionCallback<List<Video>>() {
                    @Override
                    public void onSuccess(List<Video> videos) {
                        mIsPreviousRequestRunning = false;

                        mView.setProgressIndicator(false);
                        // Null and empty lists are treated the same way: the list is hidden and
                        // showHistories is not called.
                        if (videos == null || videos.isEmpty()) {
                            mView.setEmptyHistoriesVisible(true);
                            return;
                        }
                        mView.setEmptyHistoriesVisible(false);
                        mView.showHistories(videos);
                    }

                    @Override
                    public void onFail(com.valvorix.video.api.Error error) {
                        mIsPreviousRequestRunning = false;
                        mView.setProgressIndicator(false);
                        // On failure, the empty-state visibility and the list contents are left as
                        // they were.
                        mView.showError(error);
                    }
                });
    }

    @Override
    public void openMoreHistories() {
        mView.showMoreHistories();
    }

    @Override
    public void openHistory(Video video) {
        mView.showHistoricalVideo(video);
    }
}
