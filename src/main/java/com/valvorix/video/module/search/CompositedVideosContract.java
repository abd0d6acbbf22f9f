/*
 * Pairs the view and presenter roles for a keyword video list: the view shows episodes, a progress
 * indicator, an empty state or one video's details, and the presenter loads by keyword and opens
 * details.
 */
package com.valvorix.video.module.search;

import com.valvorix.video.view.CommonView;
import com.valvorix.video.vo.Video;

import java.util.List;

public interface CompositedVideosContract {
    interface View extends CommonView {
        void showEpisodes(List<Video> videos);

        void setProgressIndicator(boolean active);

        void showEmpty();

        void hideEmpty();

        void showVideoDetails(Video video);
    }

    interface Presenter {
        void loadNextVideosByKeyword(String keyword, String token);
        void openVideoDetails(Video video);
    }
}
