/*
 * Reads subscribed and recommended video pages from the remote source. When NetworkUtils.isOnLine
 * is false it fails at once with an ERROR_UNCONNECTED Error, and the remote source is not called.
 */
package com.valvorix.video.data;

import com.valvorix.video.api.Error;
import com.valvorix.video.data.contract.SubscribeDataSource;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.di.Remote;
import com.valvorix.video.util.NetworkUtils;
import com.valvorix.video.vo.SubscribeVideo;

import java.util.List;

import javax.inject.Inject;

/**
 * Access subscribed and recommended videos through the remote SubscribeDataSource
 */
public class SubscribeRepository implements SubscribeDataSource {

  private final SubscribeDataSource mSRDS;

  @Inject
  public SubscribeRepository(@Remote SubscribeDataSource remote) {
    mSRDS = remote;
  }

  @Override
  public void fetchSubscribedVideos(String memberShipToken, int pageFrom,
      final TransactionCallback<List<SubscribeVideo>> callback) {
    if (!NetworkUtils.isOnLine) {
      callback.onFail(new Error(Error.ERROR_UNCONNECTED, null));
    } else {
      // The caller's callback is handed over directly, so success and failure come straight from
      // the remote source with no relaying layer; memberShipToken and pageFrom pass through
      // unchecked.
      mSRDS.fetchSubscribedVideos(memberShipToken, pageFrom, callback);
    }
  }

  @Override
  public void fetchRecommendVideos(String token, int pageFrom,
      final TransactionCallback<List<SubscribeVideo>> callback) {
    if (!NetworkUtils.isOnLine) {
      callback.onFail(new Error(Error.ERROR_UNCONNECTED, null));
    } else {
      mSRDS.fetchRecommendVideos(token, pageFrom, callback);
    }
  }
}
