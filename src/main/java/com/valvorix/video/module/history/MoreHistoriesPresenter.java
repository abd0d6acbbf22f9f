/*
 * Drives the watch-history screen: it asks the history repository for one user's videos within a
 * time window and switches the view's progress, empty and error states around each request. The
 * last fetched list is kept in mVideos, so that a successful clear can also remove each of those
 * videos' local play records through the play-history repository. Clearing takes two calls: a call
 * without force only asks the view to confirm, and the view is expected to call again with force
 * set.
 */
package com.valvorix.video.module.history;

import android.content.Context;
import android.view.View;

import com.valvorix.video.api.Error;
import com.valvorix.video.data.HistoryRepository;
import com.valvorix.video.data.PlayHistoryRepository;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.util.LogUtils;
import com.valvorix.video.vo.Video;

import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

public class MoreHistoriesPresenter implements MoreHistoriesContract.Presenter {
    private final MoreHistoriesContract.View mView;
    private final Context mContext;

    private final HistoryRepository mHistoryRepository;
    private final PlayHistoryRepository mPsm;

    /**
     * Last non-empty result of requestVideoHistories. A successful clear walks this list to delete
     * matching play records, so a video that was never fetched by this presenter keeps its play
     * record.
     */
    private List<Video> mVideos;

    @Inject
    public MoreHistoriesPresenter(MoreHistoriesContract.View view, HistoryRepository historyRepository,
                              PlayHistoryRepository psm) {
        mView = view;
        mHistoryRepository = historyRepository;

        mContext = mView.getContext();
        mPsm = psm;
    }

    @Override
    public void openHistory(Video result) {
        mView.showWatchedVideo(result);
    }

    @Override
    public void requestVideoHistories(String userToken, String endTime, String startTime) {
        // Returns before any view call or network request when the view reports itself inactive.
        if (mView.isInactive()) {
            return;
        }

        // The empty and error states are reset before the spinner starts, so a notice left by an
        // earlier failure does not stay beside the new load.
        mView.setEmptyVisibility(View.GONE);
        mView.showError(null);
        mView.setProgressIndicator(true);

        mHistoryRepository.fetchVideoHistoriesByUser(userToken, endTime, startTime,
                new TransactionCallback<List<Video>>() {
                    @Override
                    public void onSuccess(List<Video> videos) {
                        mView.setProgressIndicator(false);
                        // A null or empty result shows the empty view and leaves mVideos at its
                        // previous value.
                        if (videos == null || videos.isEmpty()) {
                            mView.setEmptyVisibility(View.VISIBLE);
                            return;
                        }

                        mVideos = videos;
                        mView.showNextGroupHistories(videos);
                    }

                    @Override
                    public void onFail(Error error) {
                        mView.setProgressIndicator(false);
                        mView.showError(error);
                    }
                });
    }

    @Override
    public void requestNextPageHistories(String userToken, String nextPage, String endTime, String startTime) {
    }

    @Override
    public void requestClearHistories(boolean force, String userId) {
        // Without force, only a confirmation is shown and nothing is deleted.
        if (!force) {
            mView.alertClearingHistories();
            return;
        }

        LogUtils.LOGD(getClass().getSimpleName(), "userid " + userId);

        mView.showError(null);
        mView.setProgressIndicator(true);

        mHistoryRepository.deleteAllVideoHistories(userId, new TransactionCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                mView.setProgressIndicator(false);
                // After the server-side delete succeeds, the list is shown as empty without being
                // fetched again.
                mView.setEmptyVisibility(View.VISIBLE);

                if (mVideos != null && !mVideos.isEmpty()) {

                    // Each cached video code goes to the play-history repository, so local play
                    // records match the cleared server history.
                    for (Video v : mVideos) {
                        mPsm.removePlayHistory(v.getCode());
                    }
                }
            }

            @Override
            public void onFail(Error error) {
                mView.setProgressIndicator(false);
                mView.showError(error);
            }
        });
    }
}
