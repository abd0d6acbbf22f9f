/*
 * Loads the downloadable episodes for a code and drives the episode list screen, including which
 * episode is marked as playing. loadEpisodes asks the repository, and its callback hides progress,
 * then shows either an empty marker or the list with the matching episode flagged. selectEpisode
 * moves the playing flag within a list the view already holds. The playing flags live on the Video
 * objects themselves, so the view's list and this presenter share that state.
 */
package com.valvorix.video.presenter;

import android.text.TextUtils;
import android.view.View;

import com.valvorix.video.api.Error;
import com.valvorix.video.data.VideoDetailsRepository;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.view.contract.EpisodeListContract;
import com.valvorix.video.vo.Video;

import java.util.List;

import javax.inject.Inject;

public class EpisodeListPresenter implements EpisodeListContract.Presenter {

    private final EpisodeListContract.View mView;
    private final VideoDetailsRepository mRepository;

    @Inject
    public EpisodeListPresenter(EpisodeListContract.View view, VideoDetailsRepository repository) {
        mView = view;
        mRepository = repository;
    }

    @Override
    public void loadEpisodes(final String episodeId, String userToken) {
        // An inactive view gets no request, and the progress indicator is left untouched.
        if (!mView.isInactive()) {
            mView.setProgressIndicator(true);
            mRepository.fetchDownloadableEpisodesByCode(episodeId, userToken, new TransactionCallback<List<Video>>() {
                @Override
                public void onSuccess(List<Video> episodes) {
                    mView.setProgressIndicator(false);
                    // A null result is handled the same way as an empty list.
                    if (episodes == null || episodes.isEmpty())
                        mView.setEmptyEpisodesVisibility(View.VISIBLE);
                    else {
                        // Every episode whose code equals episodeId is flagged, so if several
                        // share the code, all are marked playing. TextUtils.equals also counts two
                        // nulls as equal.
                        for (Video e: episodes) {
                            if (TextUtils.equals(episodeId, e.getCode()))
                                e.setPlaying(true);
                        }
                        mView.showEpisodes(episodes);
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

    @Override
    public void selectEpisode(Video video, List<Video> episodes) {
        // Clears every playing flag and remembers the last one cleared, so the view can restyle
        // both the old row and the new one. preEpisode stays null if nothing was playing. If video
        // is in the list and already playing, it is cleared and set again, and preEpisode is that
        // same object.
        Video preEpisode = null;
        for (Video p:episodes) {
            if (p.isPlaying()) {
                p.setPlaying(false);
                preEpisode = p;
            }
        }
        video.setPlaying(true);
        mView.showSelectedEpisode(video, preEpisode);
    }
}
