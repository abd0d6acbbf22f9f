/*
 * Loads paged lists of followers or followed users from UserRepository, using the globally cached
 * user's token. Before each request it clears the view's error and shows the full-screen progress
 * for page 0 or the load-more footer for later pages. Both list requests report to the shared
 * mCallback, which reads mPageFrom to pick which indicator to hide and how to report an empty
 * result or a failure. Subscribe requests go straight to the repository, and their result is
 * ignored.
 */
package com.valvorix.video.module.profile;

import android.content.Context;

import com.valvorix.video.api.Error;
import com.valvorix.video.data.UserRepository;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.util.LogUtils;
import com.valvorix.video.vo.Member;

import java.util.List;

import javax.inject.Inject;

public class MembersPresenter implements ObserversContract.Presenter {

    private final Context mContext;
    private final ObserversContract.View mView;
    private final UserRepository mRepository;

    /**
     * Page of the most recent list request; mCallback uses it to tell a first load from a
     * load-more.
     */
    private int mPageFrom;

    @Inject
    public MembersPresenter(ObserversContract.View view, UserRepository repository) {
        mView = view;
        mContext = mView.getContext();
        mRepository = repository;
    }

    @Override
    public void requestFollowers(String userId, int pageFrom) {
        // An inactive view gets no indicator change and no request.
        if (!mView.isInactive()) {
            indicateViewFetching(pageFrom);
            mRepository.loadObservers(userId, UserRepository.getGlobalCachedUser(mContext)
                    .getUserToken(), mCallback, pageFrom);
        }
    }

    private void indicateViewFetching(int pageFrom) {
        mView.showError(null);
        mPageFrom = pageFrom;
        if (pageFrom == 0) {
            mView.setProgressIndicator(true);
        } else {
            mView.setLoadingMoreVisible(true);
        }
    }

    @Override
    public void requestObservables(String userId, int pageFrom) {
        if (!mView.isInactive()) {
            indicateViewFetching(pageFrom);
            mRepository.loadObservables(userId, UserRepository.getGlobalCachedUser(mContext)
                    .getUserToken(), mCallback, pageFrom);
        }
    }

    @Override
    public void subscribeUser(String userId, int action) {
        // Both outcomes are ignored; MembersAdapter flips the follow state itself when the button
        // is clicked.
        mRepository.subscribeUser(UserRepository.getGlobalCachedUser(mContext).getUserToken(),
                userId, action, new TransactionCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean success) {
                    }

                    @Override
                    public void onFail(Error error) {
                    }
                });
    }

    private TransactionCallback<List<Member>> mCallback = new TransactionCallback<List<Member>>() {
        @Override
        public void onSuccess(List<Member> members) {
            if (mPageFrom > 0) {
                mView.setLoadingMoreVisible(false);
            }
            // The full-screen progress is hidden after every success, including load-more pages.
            mView.setProgressIndicator(false);
            LogUtils.LOGD(MembersPresenter.class.getSimpleName(), "members " + members);
            if (members == null || members.isEmpty()) {
                // An empty first page is shown as ERROR_EMPTY_CONTENT; an empty later page just
                // hides the footer, ending the list.
                if (mPageFrom == 0)
                    mView.showError(new Error(Error.ERROR_EMPTY_CONTENT, null));
            } else {
                mView.showUsers(members);
            }
        }

        @Override
        public void onFail(Error error) {
            // A failed later page keeps the rows already loaded and reports through the load-more
            // error instead.
            if (mPageFrom > 0) {
                mView.setLoadingMoreVisible(false);
                mView.showLoadingMoreError(error);
            } else {
                mView.setProgressIndicator(false);
                mView.showError(error);
            }
        }
    };
}
