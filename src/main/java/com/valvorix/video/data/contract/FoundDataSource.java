/*
 * Declares one paged lookup that takes a filter and a skip count and reports a FoundResponse.
 */
package com.valvorix.video.data.contract;

import com.valvorix.video.api.response.FoundResponse;

public interface FoundDataSource {

    void fetchYoutubeVideo(String filter, int skip, TransactionCallback<FoundResponse> callback);

}
