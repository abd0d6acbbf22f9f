/*
 * Handles actions on a series' downloaded videos. Opening a video forwards it straight to the
 * view. Deleting one removes it through the repository and then tells the view to drop it.
 */
package com.valvorix.video.presenter;

import com.valvorix.video.data.VideoDetailsRepository;
import com.valvorix.video.view.contract.SeriesVideosContract;
import com.valvorix.video.vo.Video;

import javax.inject.Inject;

public class SeriesVideosPresenter implements SeriesVideosContract.Presenter {

    private final VideoDetailsRepository mRepository;
    private final SeriesVideosContract.View mView;

    @Inject
    public SeriesVideosPresenter(SeriesVideosContract.View view, VideoDetailsRepository repository) {
        mRepository = repository;
        mView = view;
    }

    @Override
    public void onOpenVideo(Video video) {
        mView.showVideo(video);
    }

    @Override
    public void onDeleteDownload(Video video) {
        // The view is updated as soon as this call returns, without waiting for any result from
        // the repository.
        mRepository.deleteEpisodeByCode(video);
        mView.showRemoveVideo(video);
    }
}
