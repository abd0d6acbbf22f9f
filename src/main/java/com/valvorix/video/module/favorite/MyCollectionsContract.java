/*
 * Declares the view and presenter roles for a collections screen. The presenter takes a user token
 * or a selected video, and the view shows progress, the list, an empty state, a video's details or
 * more collections.
 */
package com.valvorix.video.module.favorite;

import com.valvorix.video.view.CommonView;
import com.valvorix.video.vo.Video;

import java.util.List;

public interface MyCollectionsContract {

    interface View extends CommonView {

        void setEmptyVisible(boolean visible);

        void setProgressIndicator(boolean active);

        void showCollections(List<Video> videos);

        void showCollectedVideo(Video video);

        void showMoreCollections();
    }

    interface Presenter {

        void requestCollections(String userToken);

        void openCollectedVideo(Video video);

        void openMoreCollections();

    }
}
