/*
 * Declares the contract between the subscription screen's presenter and view. The Presenter loads
 * subscribed videos and users by uid and page, favorites a video, and opens profiles or videos.
 * The View renders video lists, loading indicators, failures, subscribe success and a login
 * prompt.
 */
package com.valvorix.video.module.subscribe;

import android.content.Context;

import com.valvorix.video.view.CommonView;
import com.valvorix.video.vo.Member;
import com.valvorix.video.vo.SubscribeVideo;

import java.util.List;

public interface SubscribeContract {

    interface Presenter {

        void requestSubscribeVideos(String uid, int page);

        void requestSubscribeUser(String uid, int requestPage);

        void favoriteVideo(String vid, String uid);

        void openUserProfile(Member member);

        void openVideo(SubscribeVideo subscribeVideo);
    }

    interface View extends CommonView {
        Context getContext();

        void showUserProfile(Member member);

        void showVideo(SubscribeVideo subscribeVideo);

        void showSubscribeVideos(List<SubscribeVideo> videos);

        void setLoadingMoreVisible(boolean vis);

        void setProgressIndicator(boolean active);

        void showSubscribeFailed();

        /**
         * The type is fully qualified because a plain Error would resolve to java.lang.Error.
         */
        void showLoadingMoreError(com.valvorix.video.api.Error error);

        void showSubscribeSuccess(String uid);

        void showLoginView();
    }
}
