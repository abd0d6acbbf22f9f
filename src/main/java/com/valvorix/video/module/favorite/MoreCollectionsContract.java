/*
 * Defines the presenter and view sides of the full collections screen. The presenter loads the
 * first page, loads further pages after a given last code, opens a video and deletes one. The view
 * reports each of these through its own progress, result and error callbacks.
 */
package com.valvorix.video.module.favorite;

import com.valvorix.video.view.CommonView;
import com.valvorix.video.vo.Video;

import java.util.List;

public interface MoreCollectionsContract {
    interface Presenter {
        void requestCollections(String userToken);

        void requestNextPageCollections(String userToken, String lastCode);

        void openCollectedVideo(Video video);

        void requestDeleteVideo(String videoCode, int position, String userToken);
    }

    interface View extends CommonView {
        // for requesting the latest data for the first time
        void setProgressIndicator(boolean active);

        // for requesting the loading more data
        void setLoadMoreCollectionsIndicator(boolean active);

        /**
         * Takes a visibility value rather than a boolean flag.
         */
        void setEmptyVisibility(int visibility);

        void showCollections(List<Video> videos);

        void showNextGroupCollections(List<Video> videos);

        void showCollectedVideo(Video video);

        void showLoadNextGroupError(com.valvorix.video.api.Error error);

        /**
         * The index identifies which row's delete indicator to turn on or off.
         */
        void setDeletingCollectionIndicator(int videoIndex, boolean isActive);

        void showVideoDeleted(int videoIndex);

        void showDeleteError(int position);
    }

}
