/*
 * Loads trending keywords and related-word suggestions for the search view. Related-word texts are
 * queued in mPendingRequests: loadRelatedWords adds a text that is not yet queued and requests the
 * queue head. On success, mCallback shows the result, removes the head and requests the next text
 * with the token saved in mToken. A failure empties the queue, and clearNewTextList empties it on
 * demand.
 */
package com.valvorix.video.module.search;

import com.valvorix.video.data.SearchRepository;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.vo.Keyword;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SearchPresenter implements SearchContract.Presenter {
    private final SearchRepository mRespository;
    private final SearchContract.View mView;
    /**
     * Queue of texts waiting for related words; the head is the one being fetched.
     */
    private List<String> mPendingRequests = new ArrayList<>();
    private String mToken;
    private final TransactionCallback<List<Keyword>> mCallback = new TransactionCallback<List<Keyword>>() {
        @Override
        public void onSuccess(List<Keyword> relatedList) {
            mView.showRelatedWords(relatedList);
            mView.hideTrendingList();
            mView.setProgressIndicator(false);

            // Example: with the queue ["a", "ab"], the result for "a" is shown, "a" is removed and
            // "ab" is fetched next. An empty queue, for instance after clearNewTextList, stops the
            // chain.
            if (mPendingRequests.size() > 0) mPendingRequests.remove(0);
            if (mPendingRequests.size() > 0) {
                String currentRequest = mPendingRequests.get(0);
                doRealRequest(mToken, currentRequest);
            }
        }

        @Override
        public void onFail(com.valvorix.video.api.Error error) {
            // A failure drops the queue; the notice's retry asks again for the latest text.
            mPendingRequests.clear();
            mView.setProgressIndicator(false);
            mView.showRelatedWordError(error);
            mView.hideRelatedWords();
            mView.hideTrendingList();
        }
    };

    @Inject
    public SearchPresenter(SearchContract.View view,
                           SearchRepository respository) {
        mView = view;
        mRespository = respository;
    }

    @Override
    public void loadTrendingList(String token, boolean forceReload) {
        if (mView.isInactive()) {
            return;
        }

        // Without forceReload no fetch happens; only the related words are hidden, leaving
        // whatever trending list the view already has.
        if (!forceReload) {
            mView.hideRelatedWords();
        } else {
            mView.hideRelatedWords();
            mView.showTrendingListError(null);
            mView.setProgressIndicator(true);
            mRespository.fetchTrending(token, new TransactionCallback<List<Keyword>>() {
                @Override
                public void onSuccess(List<Keyword> keywords) {
                    mView.setProgressIndicator(false);
                    mView.hideRelatedWords();
                    mView.showTrendingList(keywords);
                }

                @Override
                public void onFail(com.valvorix.video.api.Error error) {
                    mView.setProgressIndicator(false);
                    mView.hideRelatedWords();
                    mView.hideTrendingList();
                    mView.showTrendingListError(error);
                    mView.setProgressIndicator(false);
                }
            });
        }
    }

    @Override
    public void loadRelatedWords(String newText, String token) {
        if (mView.isInactive()) {
            return;
        }

        // Saved so that mCallback can request queued texts later with the same token.
        mToken = token;

        mView.hideTrendingList();
        mView.showRelatedWordError(null);
        mView.setProgressIndicator(true);

        // A text already in the queue is ignored, although the progress indicator was turned on
        // above. The request always goes out for the queue head, which is not necessarily newText.
        if (!mPendingRequests.contains(newText)) {
            mPendingRequests.add(newText);

            String currentRequest = mPendingRequests.get(0);
            doRealRequest(token, currentRequest);
        }
    }

    private void doRealRequest(String token, String currentRequest) {
        mRespository.fetchRelatedKeywords(token, currentRequest, mCallback);
    }

    public void clearNewTextList() {
        if (mPendingRequests != null) {
            mPendingRequests.clear();
        }
    }
}
