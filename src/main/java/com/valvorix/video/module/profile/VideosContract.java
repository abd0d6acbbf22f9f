/*
 * Pairs the profile video list's view and presenter: the presenter loads a user's videos page by
 * page and opens or favourites videos, and the view shows the results, load-more footers, refresh
 * state and errors.
 */
package com.valvorix.video.module.profile;

import android.content.Context;

import com.valvorix.video.view.CommonView;
import com.valvorix.video.vo.Video;

import java.util.List;

public interface VideosContract {
    interface View extends CommonView {

        @Override
        Context getContext();

        void setLoadingMoreVisible(boolean visible);

        void setProgressIndicator(boolean active);

        void showSubscribeVideos(List<Video> videos);

        void showVideo(Video video);

        void showLoadingMoreError(com.valvorix.video.api.Error e);
    }

    interface Presenter {

        void openVideo(Video video);

        void favoriteVideo(String videoId, String userToken);

        void requestUserVideos(String userId, String userToken, int startPage);
    }
}
