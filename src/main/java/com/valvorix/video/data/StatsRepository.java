/*
 * Forwards download-summary requests straight to the injected local stats source, with no
 * connectivity check and no callback wrapping, so results and errors arrive exactly as that source
 * reports them.
 */
package com.valvorix.video.data;

import com.valvorix.video.data.contract.StatsDataSource;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.di.Local;
import com.valvorix.video.vo.DownloadStats;

import javax.inject.Inject;

public class StatsRepository implements StatsDataSource {

  private final StatsDataSource mLsds;

  @Inject
  public StatsRepository(@Local StatsDataSource lsds) {
    mLsds = lsds;
  }

  @Override
  public void retrieveDownloadingSummary(TransactionCallback<DownloadStats> callback) {
    mLsds.retrieveDownloadingSummary(callback);
  }
}
