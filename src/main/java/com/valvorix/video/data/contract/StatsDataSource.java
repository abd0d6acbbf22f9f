/*
 * Declares one call that reports a DownloadStats summary through a callback.
 */
package com.valvorix.video.data.contract;

import com.valvorix.video.vo.DownloadStats;

public interface StatsDataSource {

    void retrieveDownloadingSummary(TransactionCallback<DownloadStats> callback);

}
