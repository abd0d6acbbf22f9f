/*
 * Declares two paged lists of SubscribeVideo entries for a user, subscribed and recommended, each
 * reporting through TransactionCallback.
 */
package com.valvorix.video.data.contract;

import com.valvorix.video.vo.SubscribeVideo;

import java.util.List;

public interface SubscribeDataSource {

    /**
     * offset selects the page; both methods take the same arguments.
     */
    void fetchSubscribedVideos(String userToken, int offset,
                               final TransactionCallback<List<SubscribeVideo>> callback);

    void fetchRecommendVideos(String userToken, int offset,
                              final TransactionCallback<List<SubscribeVideo>> callback);
}
