/*
 * Fetches one page of YouTube videos for the found page from the remote source, or reports an
 * unconnected error right away when offline.
 */
package com.valvorix.video.data;

import com.valvorix.video.api.response.FoundResponse;
import com.valvorix.video.data.contract.FoundDataSource;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.di.Remote;
import com.valvorix.video.util.NetworkUtils;

import javax.inject.Inject;

/**
 * The repository to fetch and process the found page tabs related data from remote
 */
public class FoundRepository implements FoundDataSource {

    private FoundDataSource mFdSource;

    @Inject
    public FoundRepository(@Remote FoundDataSource fdSource) {
        mFdSource = fdSource;
    }

    /**
     * The token and page number go to the remote source unchanged, and its FoundResponse or error
     * is relayed to the caller's callback.
     */
    @Override
    public void fetchYoutubeVideo(String userToken, int page, final TransactionCallback<FoundResponse> callback) {
        // The if and else make sure exactly one thing happens: either onFail is called or the
        // remote request is made.
        if (!NetworkUtils.isOnLine) {
            callback.onFail(new com.valvorix.video.api.Error(
                    com.valvorix.video.api.Error.ERROR_UNCONNECTED, null));
        } else {
            mFdSource.fetchYoutubeVideo(userToken, page, new TransactionCallback<FoundResponse>() {
                @Override
                public void onSuccess(FoundResponse videos) {
                    callback.onSuccess(videos);
                }

                @Override
                public void onFail(com.valvorix.video.api.Error error) {
                    callback.onFail(error);
                }
            });
        }
    }
}
