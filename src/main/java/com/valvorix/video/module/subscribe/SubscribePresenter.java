/*
 * Loads pages of videos for the subscribe screen and handles its item actions, reporting every
 * outcome through the SubscribeContract.View it was built with. requestSubscribeVideos picks the
 * source by sign-in state: signed-in users get subscribed videos, falling back to recommended ones
 * when the first page is empty, and other users get recommended videos. Page 0 drives the
 * pull-to-refresh spinner and the full-screen notice, while later pages drive the list footer and
 * its inline error. Subscribing and favoriting go through UserRepository and CollectionRepository
 * with the cached user's token.
 */
package com.valvorix.video.module.subscribe;

import android.content.Context;
import android.text.TextUtils;

import com.valvorix.video.R;
import com.valvorix.video.api.Error;
import com.valvorix.video.data.CollectionRepository;
import com.valvorix.video.data.SubscribeRepository;
import com.valvorix.video.data.UserRepository;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.data.contract.UserDataSource;
import com.valvorix.video.util.LogUtils;
import com.valvorix.video.util.NoticeUtils;
import com.valvorix.video.vo.Member;
import com.valvorix.video.vo.SubscribeVideo;

import java.util.List;

import javax.inject.Inject;

public class SubscribePresenter implements SubscribeContract.Presenter {

    private final UserRepository mUserRepository;
    private final CollectionRepository mCollectionRepository;
    private final SubscribeContract.View mView;
    private final SubscribeRepository mRepository;
    private final Context mContext;
    private int mPageFrom;

    @Inject
    public SubscribePresenter(SubscribeContract.View view,
                              SubscribeRepository repository,
                              CollectionRepository collectionRepository,
                              UserRepository userRepository) {
        mView = view;
        mRepository = repository;
        mUserRepository = userRepository;
        // The context is taken once from the view and reused for sign-in checks, tokens and
        // toasts.
        this.mContext = mView.getContext();
        mCollectionRepository = collectionRepository;
    }

    @Override
    public void requestSubscribeVideos(final String token, final int pageFrom) {
        // Nothing is shown or fetched once the fragment is no longer added.
        if (mView.isInactive()) {
            return;
        }
        // A null error hides any earlier notice before the new request starts.
        mView.showError(null);
        this.mPageFrom = pageFrom;
        // Page 0 means a full reload and shows the spinner, while any other page shows the footer
        // row appended to the list.
        if (pageFrom == 0)
            mView.setProgressIndicator(true);
        else
            mView.setLoadingMoreVisible(true);
        if (userLogin()) {
            fetchSubscribeVideos(token, pageFrom);
        } else {
            fetchRecommendVideos(token, pageFrom);
        }
    }

    private void fetchRecommendVideos(final String token, final int pageFrom) {
        mRepository.fetchRecommendVideos(token,
                pageFrom, new TransactionCallback<List<SubscribeVideo>>() {
                    @Override
                    public void onSuccess(List<SubscribeVideo> result) {
                        // Both indicators are hidden whichever page this was, so one call path
                        // serves both the direct load and the fallback from subscribed videos.
                        mView.setLoadingMoreVisible(false);
                        mView.setProgressIndicator(false);
                        // An empty result shows an empty-content notice and appends nothing.
                        if (result.isEmpty()) {
                            mView.showError(new Error(Error.ERROR_EMPTY_CONTENT, null));
                        } else {
                            mView.showSubscribeVideos(result);
                        }
                    }

                    @Override
                    public void onFail(Error error) {
                        // The error notice is shown for every page here, unlike the
                        // subscribed-videos path, which uses the inline error for later pages.
                        if (pageFrom > 0)
                            mView.setLoadingMoreVisible(false);
                        else
                            mView.setProgressIndicator(false);
                        mView.showError(error);
                    }
                });
    }

    private void fetchSubscribeVideos(final String token, final int pageFrom) {
        mRepository.fetchSubscribedVideos(token,
                pageFrom, new TransactionCallback<List<SubscribeVideo>>() {
                    @Override
                    public void onSuccess(List<SubscribeVideo> result) {
                        LogUtils.LOGD(SubscribePresenter.class.getSimpleName(),
                                "page from " + pageFrom);
                        // An empty first page leaves the spinner running and switches to
                        // recommended videos, whose callback hides it. An empty later page only
                        // hides the indicators and appends nothing.
                        if (result.isEmpty()) {
                            if (pageFrom == 0)
                                fetchRecommendVideos(token, pageFrom);
                            else {
                                mView.setLoadingMoreVisible(false);
                                mView.setProgressIndicator(false);
                            }
                        } else {
                            mView.setLoadingMoreVisible(false);
                            mView.setProgressIndicator(false);
                            mView.showSubscribeVideos(result);
                        }
                    }

                    @Override
                    public void onFail(Error error) {
                        // For later pages the footer is removed first, so the appended error row
                        // takes its place at the end of the list.
                        if (pageFrom > 0) {
                            mView.setLoadingMoreVisible(false);
                            mView.showLoadingMoreError(error);
                        } else {
                            mView.setProgressIndicator(false);
                            mView.showError(error);
                        }
                    }
                });
    }

    @Override
    public void openVideo(SubscribeVideo video) {
        mView.showVideo(video);
    }

    @Override
    public void requestSubscribeUser(final String userId, int mark) {
        // When the user is not signed in, the login screen opens instead of a subscribe request.
        if (userLogin()) {
            mUserRepository.subscribeUser(UserRepository.getGlobalCachedUser(mContext).getUserToken(),
                    userId, UserDataSource.ACTION_SUBSCRIBE, new TransactionCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean result) {
                            LogUtils.LOGD(SubscribePresenter.class.getSimpleName(),
                                    "subscribe success");
                            // The view then marks every loaded video by this user as followed.
                            mView.showSubscribeSuccess(userId);
                        }

                        @Override
                        public void onFail(Error error) {
                            mView.showSubscribeFailed();
                        }
                    });
        } else {
            mView.showLoginView();
        }
    }

    @Override
    public void openUserProfile(Member member) {
        mView.showUserProfile(member);
    }

    @Override
    public void favoriteVideo(String code, String token) {
        // The video code and token are sent to CollectionRepository.deleteCollectionVideo.
        mCollectionRepository.deleteCollectionVideo(token,
                code, new TransactionCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // A result equal to "add" shows the add message, and any other result
                        // shows the cancel message.
                        NoticeUtils.toastShort(mContext,
                                TextUtils.equals("add", result) ?
                                mContext.getString(R.string.message_success_favorite_add) :
                                mContext.getString(R.string.message_success_favorite_cancel));
                    }

                    @Override
                    public void onFail(Error error) {
                        NoticeUtils.toastShort(mContext, mContext.getString(R.string.message_error_unknown));
                    }
                });
    }

    private boolean userLogin() {
        return UserRepository.isUserSignIn(mContext);
    }
}
