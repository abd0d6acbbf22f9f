/*
 * Defines both sides of the cached-videos screen. The presenter takes load and open requests, and
 * the view receives progress, empty-state, list, error and navigation updates.
 */
package com.valvorix.video.module.download;

import com.valvorix.video.view.CommonView;
import com.valvorix.video.vo.Video;

import java.util.List;

public interface CachedVideosContract {

    interface View extends CommonView {

        void setProgressIndicator(boolean active);

        void setEmptyCacheVisible(boolean visible);

        void showCacheVideos(List<Video> videos);

        void showCachedVideo(Video video);

        void showMoreCachedVideos();
    }

    interface Presenter {

        void requestCachedVideo(String userToken);

        void openMoreCachedVideos();

        void openCachedVideo(Video video);
    }
}
