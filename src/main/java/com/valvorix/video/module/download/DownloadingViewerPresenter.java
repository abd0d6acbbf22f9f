/*
 * Drives a downloads list view and relays the user's download actions. requestAllDownloading asks
 * the repository for downloads with status 4 and shows them, an empty notice or an error. Deletes
 * and pause/resume requests go either straight to the repository or to a DownloadManager. The
 * manager reports back through a ServiceResultReceiver whose Handler is created in the
 * constructor, so results are posted to that thread's Looper. The view's pause and resume must be
 * forwarded through onViewPause and onViewResume.
 */
package com.valvorix.video.module.download;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.valvorix.video.background.DownloadManager;
import com.valvorix.video.background.PipelineService;
import com.valvorix.video.background.ServiceResultReceiver;
import com.valvorix.video.data.VideoDetailsRepository;
import com.valvorix.video.data.contract.MainThreadCallback;
import com.valvorix.video.util.LogUtils;
import com.valvorix.video.vo.Video;

import java.util.List;

import javax.inject.Inject;

/**
 * Listens to user actions from the UI, retrieves the data and updates the
 * UI as required.
 */
public class DownloadingViewerPresenter implements DownloadingViewerContract.Presenter {

    private final VideoDetailsRepository mDetailsRepository;

    private final ServiceResultReceiver mResultReceiver;

    private final DownloadManager mDownloadManager;

    private DownloadingViewerContract.View mView;

    private final Context mContext;

    /**
     * Handles every result the DownloadManager posts. A RESULT_DELETED code finishes the removal
     * in the repository and the view. Any other code refreshes the row for the Video carried under
     * EXTRA_DATA_NEW_STATE.
     */
    private ServiceResultReceiver.Receiver mDownloadResultReceiver = new ServiceResultReceiver.Receiver() {
        @Override
        public void onReceiveResult(int resultCode, Bundle resultData) {

            Video result = resultData.getParcelable(PipelineService.EXTRA_DATA_NEW_STATE);

            switch (resultCode) {
                case PipelineService.RESULT_DELETED:
                    doRealDeleteAndNotifyView(result);
                    break;

                default:
                    // Guards against a result Bundle without a Video and against a view that has
                    // been released.
                    if (result != null && mView != null) {
                        // Clears the flag that onPauseOrResumeDownload set before handing the
                        // video to the manager.
                        result.isOperating = false;
                        // A result whose status is 4, the same code requestAllDownloading loads,
                        // removes the row instead of refreshing it. The break skips the refresh
                        // call below.
                        if (result.getDownloadStatus() == 4) {
                            mView.showRemoveEpisode(result);
                            break;
                        }
                        mView.showDownloadStateChanged(result);
                    }
                    break;
            }
        }
    };

    /**
     * Dagger strictly enforces that arguments not marked with {@code @Nullable} are not injected
     * with {@code @Nullable} values.
     */
    @Inject
    public DownloadingViewerPresenter(DownloadingViewerContract.View view, VideoDetailsRepository downloadRepository) {
        mView = view;
        mDetailsRepository = downloadRepository;
        // The view must be able to supply a Context while the presenter is being constructed,
        // because the manager is built from it straight away.
        mContext = mView.getContext();
        // A no-argument Handler binds to the constructing thread's Looper, so the presenter must
        // be built on a thread that has one, such as the UI thread.
        mResultReceiver = new ServiceResultReceiver(new Handler(), mDownloadResultReceiver);
        mDownloadManager = DownloadManager.getInstance(mContext, mResultReceiver);
    }

    /**
     * Deletes the episode from the repository first, then tells the view to drop its row.
     */
    private void doRealDeleteAndNotifyView(Video result) {
        mDetailsRepository.deleteEpisodeByCode(result);
        mView.showRemoveEpisode(result);
    }

    @Override
    public void requestAllDownloading() {

        // Does nothing if the view is no longer attached. The success callback checks this again
        // because the view may detach while the query runs.
        if (!mView.isInactive()) {
            mView.setProgressIndicator(true);
            mView.setEmptyDownloadsVisibility(View.GONE);
            // Clears any earlier error before a new load starts.
            mView.showError(null);

            mDetailsRepository.retrieveDownloads(4, true, new MainThreadCallback<List<Video>>() {
                @Override
                protected void onMTSuccess(List<Video> videos) {
                    if (!mView.isInactive()) {
                        mView.setProgressIndicator(false);

                        // A null list and an empty list both show the empty-downloads notice.
                        if (videos == null || videos.isEmpty()) {

                            mView.setEmptyDownloadsVisibility(View.VISIBLE);
                        } else {

                            LogUtils.LOGD(DownloadingViewerPresenter.class.getSimpleName(), "videos " + videos.toString());
                            mView.showAllDownload(videos);
                        }
                    }
                }

                @Override
                protected void onMTException(com.valvorix.video.api.Error error) {
                    mView.setProgressIndicator(false);
                    mView.showError(error);
                }
            });
        }
    }

    @Override
    public void onDeleteDownload(Video video) {
        // Videos with status 1 or 2 must go through the manager, which later answers with
        // RESULT_DELETED. Every other status is deleted at once.
        if (canDirectDelete(video))
            doRealDeleteAndNotifyView(video);
        else
            mDownloadManager.deleteDownload(video);
    }

    @Override
    public void onPauseOrResumeDownload(Video video) {
        // Marks the video as busy and redraws it before the manager acts, so the row shows the
        // pending state until a result clears the flag.
        video.isOperating = true;
        mView.showDownloadStateChanged(video);
        mDownloadManager.handleDownloadOperation(video);
    }

    private boolean canDirectDelete(Video video) {
        final int status = video.getDownloadStatus();

        // For example, status 3 or 4 returns true and is deleted directly, while status 1 returns
        // false.
        return status != 2 && status != 1;
    }

    @Override
    public void onViewPause() {
        mDownloadManager.onPause();
    }

    @Override
    public void onViewResume() {
        mDownloadManager.onResume();
    }
}
