/*
 * Loads pages of keyword search results from the video repository and drives the view's progress,
 * empty, error and list states. Each load clears the error and empty states, shows progress, then
 * requests the page held in mCurrentPage with a fixed page size. The callback hides progress and
 * shows either the results, the empty notice or the error.
 */
package com.valvorix.video.module.search;

import com.valvorix.video.api.Error;
import com.valvorix.video.data.VideosRepository;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.vo.Video;

import java.util.List;

import javax.inject.Inject;

/**
 * Listens to user actions from the {@link SearchedVideosFragment}, retrieves the data and updates
 * the UI as required.
 */
public class SearchedVideosPresenter implements CompositedVideosContract.Presenter {

    /**
     * Kept as a string because the repository call takes its paging arguments as strings.
     */
    private static final String DEFAULT_VIDEO_LIST_SIZE = "20";

    private final VideosRepository mRepository;
    private final CompositedVideosContract.View mView;

    /**
     * The page counter starts at 0 and moves only on success. Example: the first successful load
     * requests "0", and the next requests "1". A failed load leaves the counter unchanged, so a
     * retry asks for the same page. The counter is not reset when the keyword changes.
     */
    private long mCurrentPage = 0L;

    @Inject
    public SearchedVideosPresenter(
            CompositedVideosContract.View view, VideosRepository repository) {
        mView = view;
        mRepository = repository;
    }

    @Override
    public void loadNextVideosByKeyword(String token, String keyword) {
        if (mView.isInactive()) return;

        mView.showError(null);
        mView.hideEmpty();
        mView.setProgressIndicator(true);
        mRepository.fetchVideosByKeyword(
                token,
                keyword,
                Long.toString(mCurrentPage),
                DEFAULT_VIDEO_LIST_SIZE,
                new TransactionCallback<List<Video>>() {
                    @Override
                    public void onSuccess(List<Video> episodes) {
                        // The counter advances even when the page comes back empty.
                        mCurrentPage++;
                        mView.setProgressIndicator(false);
                        if (episodes == null || episodes.isEmpty()) {
                            mView.showEmpty();
                        } else {
                            mView.showEpisodes(episodes);
                        }
                    }

                    @Override
                    public void onFail(Error error) {
                        mView.setProgressIndicator(false);
                        mView.hideEmpty();
                        mView.showError(error);
                    }
                });
    }

    @Override
    public void openVideoDetails(Video video) {
        mView.showVideoDetails(video);
    }
}
