/*
 * Declares reading a user's video history and deleting all of it, both reporting asynchronously
 * through TransactionCallback.
 */
package com.valvorix.video.data.contract;

import com.valvorix.video.vo.Video;

import java.util.List;

import okhttp3.ResponseBody;

public interface HistoryDataSource {

    /**
     * Page size and sort arrive as strings, not numbers.
     */
    void fetchVideoHistoriesByUser(String userToken, final String PAGE_SIZE, final String SORT,
                                   final TransactionCallback<List<Video>> callback);

    void deleteAllVideoHistories(String userToken, final TransactionCallback<ResponseBody> callback);
}
