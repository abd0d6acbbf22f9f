/*
 * Loads a user's videos page by page into the profile view and toggles a video's collection state.
 * requestUserVideos records the requested page in mPageFrom, shows either the full-screen or the
 * load-more indicator, and hands the fetch to mVideosCallback. That callback reads the same field
 * to decide which indicator to hide and whether an empty result counts as an error. favoriteVideo
 * reports its outcome with a short toast built from mContext.
 */
package com.valvorix.video.module.profile;

import android.content.Context;
import android.text.TextUtils;

import com.valvorix.video.R;
import com.valvorix.video.api.Error;
import com.valvorix.video.data.CollectionRepository;
import com.valvorix.video.data.VideosRepository;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.util.NoticeUtils;
import com.valvorix.video.vo.Video;

import java.util.List;

import javax.inject.Inject;

public class VideosPresenter implements VideosContract.Presenter {
    private final VideosRepository mRepository;
    private final VideosContract.View mView;
    private final Context mContext;
    private final CollectionRepository mCollectionRepository;

    private int mPageFrom;

    @Inject
    public VideosPresenter(VideosContract.View view,
                           VideosRepository repository,
                           CollectionRepository collectionRepository) {
        mView = view;
        mRepository = repository;
        // The context is taken from the view once, at construction, and kept for building toast
        // messages.
        mContext = mView.getContext();
        mCollectionRepository = collectionRepository;
    }

    @Override
    public void requestUserVideos(String userId, String token, int pageFrom) {
        // Nothing is requested or shown while the view reports itself inactive.
        if (mView.isInactive()) {
            return;
        }
        mView.showError(null);

        // Stored before the fetch because the shared callback reads it, so if a second request
        // starts before the first returns, the callback sees the later page. Page 0 is a first
        // load and any larger value is a load-more.
        mPageFrom = pageFrom;
        if (mPageFrom == 0) {
            mView.setProgressIndicator(true);
        } else {
            mView.setLoadingMoreVisible(true);
        }

        mRepository.fetchUserVideos(userId, token, pageFrom, mVideosCallback);
    }

    private final TransactionCallback<List<Video>> mVideosCallback
            = new TransactionCallback<List<Video>>() {
        @Override
        public void onSuccess(List<Video> subscribeVideos) {
            if (mPageFrom > 0) {
                mView.setLoadingMoreVisible(false);
            }
            mView.setProgressIndicator(false);

            if (subscribeVideos != null && !subscribeVideos.isEmpty()) {
                mView.showSubscribeVideos(subscribeVideos);
            } else {
                // A null or empty list counts as an error only on page 0; on a later page nothing
                // is shown, so the list simply stops growing.
                if (mPageFrom == 0) {
                    mView.showError(new Error(Error.ERROR_EMPTY_CONTENT, null));
                }
            }
        }

        @Override
        public void onFail(Error error) {
            // Hides only the indicator that requestUserVideos turned on for this page.
            if (mPageFrom > 0) {
                mView.setLoadingMoreVisible(false);
            } else {
                mView.setProgressIndicator(false);
            }
            mView.showError(error);
        }
    };

    @Override
    public void openVideo(Video video) {
        mView.showVideo(video);
    }

    @Override
    public void favoriteVideo(String videoCode, String accessToken) {
        mCollectionRepository.deleteCollectionVideo(accessToken, videoCode,
                new TransactionCallback<String>() {
                    @Override
                    public void onSuccess(String action) {
                        // An action of "add" picks the add message, and any other value, null
                        // included, picks the cancel message.
                        NoticeUtils.toastShort(mContext,
                                TextUtils.equals("add", action) ?
                                        mContext.getString(R.string.message_success_favorite_add) :
                                        mContext.getString(R.string.message_success_favorite_cancel));
                    }

                    @Override
                    public void onFail(Error error) {
                        NoticeUtils.toastShort(mContext, mContext.getString(R.string.message_error_unknown));
                    }
                });
    }
}
