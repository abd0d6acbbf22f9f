/*
 * Decides what the details view shows for a video and sends subscription requests. loadDetails
 * does nothing once the view is inactive. Offline, it shows the unconnected error; otherwise it
 * clears any error, flags progress and lets the view load the page itself, so no repository is
 * called for details. requestSubscribeUser needs a signed-in user: it sends the cached token,
 * follow id and state to the user repository and reports the boolean result, or false on failure.
 * Without a signed-in user it opens login.
 */
package com.valvorix.video.module.videodetails;

import android.content.Context;

import com.valvorix.video.api.Error;
import com.valvorix.video.data.UserRepository;
import com.valvorix.video.data.VideoDetailsRepository;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.util.NetworkUtils;

import javax.inject.Inject;

/**
 * Listens to user actions from the UI ， retrieves the data and updates the
 * UI as required.
 *
 */
public class VideoDetailsPresenter implements VideoDetailsContract.Presenter {

    private final Context mContext;

    private final VideoDetailsRepository mRepository;
    private final VideoDetailsContract.View mView;
    private final UserRepository mUserRepository;

    @Inject
    public VideoDetailsPresenter(VideoDetailsContract.View videoDetailsView,
                                 VideoDetailsRepository repository, UserRepository userRepository) {
        // Only the application context is stored, not the view's own context.
        mContext = videoDetailsView.getContext().getApplicationContext();
        mView = videoDetailsView;
        mRepository = repository;
        mUserRepository = userRepository;
    }

    @Override
    public void loadDetails(String videoId) {
        if (mView.isInactive())  {
            return;
        }

        if (!NetworkUtils.isOnLine) {
            // The error code makes the view show its fixed offline message; the message argument
            // is null.
            mView.showError(new Error(Error.ERROR_UNCONNECTED, null));
        } else {
            mView.showError(null);

            mView.setProgressIndicator(true);

            mView.showDetails(videoId);
        }
    }

    @Override
    public void requestSubscribeUser(String followId, final int state) {
        if (UserRepository.isUserSignIn(mContext)) {
            mUserRepository.subscribeUser(UserRepository.getGlobalCachedUser(mContext).getUserToken(), followId, state,
                    new TransactionCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            mView.showSubscribeResult(aBoolean);
                        }

                        @Override
                        public void onFail(Error error) {
                            mView.showSubscribeResult(false);
                        }
                    });
        } else {
            mView.showLoginView();
        }
    }
}
