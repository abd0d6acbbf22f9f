/*
 * Guards each search request with a connectivity check before it reaches the injected remote
 * search source. When NetworkUtils.isOnLine is false, the caller's callback gets an Error with
 * ERROR_UNCONNECTED and a null second argument, and the remote source is not called. Otherwise the
 * remote result or error is relayed unchanged through a wrapping callback.
 */
package com.valvorix.video.data;

import com.valvorix.video.api.Error;
import com.valvorix.video.data.contract.SearchDataSource;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.di.Remote;
import com.valvorix.video.util.NetworkUtils;
import com.valvorix.video.vo.Keyword;

import java.util.List;

import javax.inject.Inject;

public class SearchRepository implements SearchDataSource {

  private final SearchDataSource mSrds;

  @Inject
  public SearchRepository(@Remote SearchDataSource srds) {
    mSrds = srds;
  }

  @Override public void fetchTrending(String token,
      final TransactionCallback<List<Keyword>> callback) {
    if (!NetworkUtils.isOnLine) {
      callback.onFail(new Error(Error.ERROR_UNCONNECTED, null));
    } else {
      mSrds.fetchTrending(token, new TransactionCallback<List<Keyword>>() {
        @Override public void onSuccess(List<Keyword> list) {
          callback.onSuccess(list);
        }

        @Override public void onFail(Error error) {
          callback.onFail(error);
        }
      });
    }
  }

  @Override public void fetchRelatedKeywords(String token, String newText,
      final TransactionCallback<List<Keyword>> callback) {
    if (!NetworkUtils.isOnLine) {
      callback.onFail(new Error(Error.ERROR_UNCONNECTED, null));
    } else {
      // newText is passed through as given, with no trimming or empty check.
      mSrds.fetchRelatedKeywords(token, newText,
          new TransactionCallback<List<Keyword>>() {
            @Override public void onSuccess(List<Keyword> responseBody) {
              callback.onSuccess(responseBody);
            }

            @Override public void onFail(Error error) {
              callback.onFail(error);
            }
          });
    }
  }
}
