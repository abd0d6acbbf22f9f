/*
 * Lists finished downloads as series and deletes them. requestAllDownloads fetches stored videos
 * and groups those with status 4 by parent code into Series objects for the view. Delete calls
 * remove each episode through the repository and then update the view. openSeries goes straight to
 * the video when the series' first video is single-type.
 */
package com.valvorix.video.module.download;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.valvorix.video.api.Error;
import com.valvorix.video.data.VideoDetailsRepository;
import com.valvorix.video.data.contract.MainThreadCallback;
import com.valvorix.video.view.contract.DownloadSeriesContract;
import com.valvorix.video.vo.Series;
import com.valvorix.video.vo.Video;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * Listens to user actions from the UI, retrieves the data and
 * updates the UI as required.
 */
public class DownloadSeriesPresenter implements DownloadSeriesContract.Presenter {
    private final DownloadSeriesContract.View mView;
    private final VideoDetailsRepository mDetailsRepository;
    private final Context mContext;

    @Inject
    public DownloadSeriesPresenter(DownloadSeriesContract.View view, VideoDetailsRepository downloadRepository) {
        mView = view;
        mDetailsRepository = downloadRepository;
        mContext = mView.getContext();
    }

    @Override
    public void requestAllDownloads() {
        if (mView.isInactive()) {
            return;
        }
        mView.setProgressIndicator(true);
        mView.setEmptyDownloadsVisibility(View.GONE);
        // Passing null clears any earlier error message before the new request.
        mView.showError(null);
        // The repository is queried with 4 and false; videoAsSeries filters the result again on
        // status 4.
        mDetailsRepository.retrieveDownloads(4, false, new MainThreadCallback<List<Video>>() {
            @Override
            protected void onMTSuccess(List<Video> data) {
                if (mView.isInactive()) {
                    return;
                }
                mView.setProgressIndicator(false);
                // An empty or null result shows the empty-state view instead of a list.
                if (data == null || data.isEmpty()) {
                    mView.setEmptyDownloadsVisibility(View.VISIBLE);
                } else {
                    mView.showAllDownloads(videoAsSeries(data));
                }
            }

            @Override
            protected void onMTException(Error error) {
                mView.setProgressIndicator(false);
                mView.showError(error);
            }
        });
    }

    @Override
    public void onDeleteSeries(Series series) {
        List<Video> videos = series.getVideos();
        // A series with no videos causes no deletions, and the view is not told about it.
        if (videos == null || videos.size() == 0) {
            return;
        }
        for (Video video : videos) {
            mDetailsRepository.deleteEpisodeByCode(video);
        }
        mView.showRemoveSeries(series);
    }

    @Override
    public void onDeleteAllSeries(List<Series> allSeries) {
        for (Series serie : allSeries) {
            for (Video video : serie.getVideos()) {
                mDetailsRepository.deleteEpisodeByCode(video);
            }
        }
        // The view is not sent a new list; it only shows the empty-state view.
        mView.setEmptyDownloadsVisibility(View.VISIBLE);
    }

    /**
     * Groups videos with status 4 by parent code; each other video is skipped. The first video of
     * a parent sets the series code, its picture and its title, which falls back to the video
     * title when the parent title is empty. Every matching video adds itself and its size. For
     * example, videos A1 (100) and A2 (50) of parent A plus B1 (30) give series A of size 150 and
     * series B of size 30. The list order follows the HashMap and is not fixed.
     */
    private List<Series> videoAsSeries(List<Video> videos) {
        HashMap<String, Series> map = new HashMap<>();
        for (Video v : videos) {
            if (v.getDownloadStatus() == 4) {
                Series series = map.get(v.getParentCode());
                if (series == null) {
                    series = new Series();
                    series.setCode(v.getParentCode());
                    series.setTitle(TextUtils.isEmpty(v.getParentTitle()) ? v.getTitle() : v.getParentTitle());
                    series.setSeriesPicture(v.getEpisodePicture());
                }
                series.addVideo(v);
                series.addSize(v.getTotalSize());
                map.put(v.getParentCode(), series);
            }
        }
        return new ArrayList<>(map.values());
    }

    @Override
    public void openSeries(Series series) {
        // The first video decides: a single-type video is shown directly instead of as a series.
        if (series.getVideos().get(0).isSingleType()) {
            mView.showDownloadedVideo(series.getVideos().get(0));
        } else {
            mView.showSeries(series);
        }
    }
}
