/*
 * Drives the downloading-summary row. It loads the aggregate DownloadStats from StatsRepository on
 * request, and it also gets live results from the download service through a ServiceResultReceiver
 * handed to DownloadManager. Each outcome either fills the view or hides the row through
 * setEmptyViewVisible(true). The row is hidden when the count is zero, the query fails or a
 * deletion finishes. Deleting removes each listed video either from the local repository directly
 * or through the download service, depending on its download status.
 */
package com.valvorix.video.module.download;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.valvorix.video.background.DownloadManager;
import com.valvorix.video.background.PipelineService;
import com.valvorix.video.background.ServiceResultReceiver;
import com.valvorix.video.data.StatsRepository;
import com.valvorix.video.data.VideoDetailsRepository;
import com.valvorix.video.data.contract.MainThreadCallback;
import com.valvorix.video.util.LogUtils;
import com.valvorix.video.vo.DownloadStats;
import com.valvorix.video.vo.Video;

import java.util.List;

import javax.inject.Inject;

public class FoldingDownloadsPresenter implements FoldingDownloadsContract.Presenter {

    private final StatsRepository mRepository;
    private final VideoDetailsRepository mVideoDetailsRepository;
    private final ResultReceiver mReceiver;
    private final FoldingDownloadsContract.View mView;
    private final DownloadManager mServiceManager;

    @Inject
    public FoldingDownloadsPresenter(FoldingDownloadsContract.View view,
                                     StatsRepository repository, VideoDetailsRepository videoDetailsRepository) {
        this.mView = view;
        this.mRepository = repository;
        this.mVideoDetailsRepository = videoDetailsRepository;
        // mDownloadResultReceiver is declared below, but field initializers run before the
        // constructor body, so it is already non-null here.
        this.mReceiver = new ServiceResultReceiver(new Handler(), mDownloadResultReceiver);
        // The view's context is read during construction, so the view passed in must already be
        // able to supply one.
        this.mServiceManager = DownloadManager.getInstance(mView.getContext(), mReceiver);
    }


    private final ServiceResultReceiver.Receiver mDownloadResultReceiver = new ServiceResultReceiver.Receiver() {
        @Override
        public void onReceiveResult(int resultCode, Bundle resultData) {
            // The same parcelable is read for every result code. For status results it becomes a
            // DownloadStats, and for a deletion it identifies the episode to remove.
            Video v = resultData.getParcelable(PipelineService.EXTRA_DATA_NEW_STATE);
            LogUtils.LOGD(FoldingDownloadsPresenter.class.getSimpleName(), " result code " + resultCode);


            switch (resultCode) {
                case PipelineService.RESULT_OK:
                case PipelineService.RESULT_UPDATE_DOWNLOADING_STATUS: {
                    // A result with count 0 hides the row instead of showing an empty summary.
                    DownloadStats ds = DownloadStats.asDownloadStats(v);
                    if (ds.getCount() == 0) {
                        mView.setEmptyViewVisible(true);
                    } else {
                        mView.updateDownloadState(ds);
                    }
                    break;
                }
                case PipelineService.RESULT_DELETED:
                    mVideoDetailsRepository.deleteEpisodeByCode(v);
                    mView.setEmptyViewVisible(true);
                    break;

            }
        }
    };


    @Override
    public void requestSummary() {

        // Skips the query entirely while the view is inactive. The callback checks again because
        // the view may pause while the query is pending.
        if (!mView.isInactive()) {
            LogUtils.LOGD(getClass().getSimpleName(), "request summary");
            mRepository.retrieveDownloadingSummary(new MainThreadCallback<DownloadStats>() {
                @Override
                protected void onMTSuccess(DownloadStats downloadStats) {
                    if (downloadStats == null || mView.isInactive()) {
                        return;
                    }

                    // Count 0 hides the row; otherwise the row is made visible first and then
                    // filled. For example, a count of 3 calls setEmptyViewVisible(false) and then
                    // updateDownloadState.
                    if (downloadStats.getCount() == 0) {
                        mView.setEmptyViewVisible(true);
                    } else {
                        mView.setEmptyViewVisible(false);
                        mView.updateDownloadState(downloadStats);
                    }

                }

                @Override
                protected void onMTException(com.valvorix.video.api.Error e) {
                    mView.setEmptyViewVisible(true);
                }
            });
        }
    }


    @Override
    public void onViewPause() {
        if (mServiceManager != null) {
            mServiceManager.onPause();
        }
    }

    @Override
    public void onViewResume() {
        if (mServiceManager != null) {
            mServiceManager.onResume();
        }
    }

    @Override
    public void onDeleteDownloading(DownloadStats stats) {

        if (stats == null)
            return;

        // For example, a list with statuses 0 and 2 deletes the first video from the repository at
        // once and sends the second to mServiceManager.deleteDownload.
        List<Video> videos = stats.getVideos();
        LogUtils.LOGD(getClass().getSimpleName(), "video size " + videos.size());
        for (Video v : videos) {
            if (canDirectDelete(v)) {
                mVideoDetailsRepository.deleteEpisodeByCode(v);
            } else {
                mServiceManager.deleteDownload(v);
            }
        }
        // The row is hidden right after the loop, without waiting for any service result.
        mView.setEmptyViewVisible(true);
    }


    // Videos in download status 1 or 2 have to be removed through the download service
    private boolean canDirectDelete(Video video) {
        int status = video.getDownloadStatus();
        return status != 2 && status != 1;
    }
}
