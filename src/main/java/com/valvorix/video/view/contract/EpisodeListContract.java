/*
 * The presenter loads episodes by series tag and source tag and picks one from a list. The view
 * shows progress, the episodes, an empty state and the chosen episode.
 */
package com.valvorix.video.view.contract;

import com.valvorix.video.view.CommonView;
import com.valvorix.video.vo.Video;

import java.util.List;

public interface EpisodeListContract {
    interface View extends CommonView {

        void setProgressIndicator(boolean active);

        void showEpisodes(List<Video> videos);

        void setEmptyEpisodesVisibility(int visibility);

        void showSelectedEpisode(Video video, Video selectedVideo);
    }

    interface Presenter {
        void loadEpisodes(String seriesTag, String sourceTag);

        void selectEpisode(Video video, List<Video> episodes);
    }
}
