/*
 * Fetches the user's watch history for a time range, and deletes all of it, through the remote
 * source. Both calls fail straight away with error code 1003 when offline; otherwise they hand the
 * remote result or error back unchanged.
 */
package com.valvorix.video.data;

import com.valvorix.video.data.contract.HistoryDataSource;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.di.Local;
import com.valvorix.video.di.Remote;
import com.valvorix.video.util.NetworkUtils;
import com.valvorix.video.vo.Video;

import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

/**
 * The repository to fetch and clear the user's video history from the remote source.
 */
public class HistoryRepository implements HistoryDataSource {

    /**
     * Remote source; every call in this class goes to this one.
     */
    private final HistoryDataSource mHrds;

    /**
     * Local source, taken from the constructor's first argument.
     */
    private final HistoryDataSource mHlds;

    @Inject
    public HistoryRepository(@Local HistoryDataSource hlds, @Remote HistoryDataSource hrds) {
        mHlds = hlds;
        mHrds = hrds;
    }

    @Override
    public void fetchVideoHistoriesByUser(String userToken, String startTime, String endTime,
                                          final TransactionCallback<List<Video>> callback) {
        // The offline error is delivered synchronously on the caller's thread before the method
        // returns.
        if (!NetworkUtils.isOnLine) {
            callback.onFail(new com.valvorix.video.api.Error(1003, null));
            return;
        }
        // The start and end times are passed on as strings, with no parsing and no check of their
        // order.
        mHrds.fetchVideoHistoriesByUser(userToken, startTime, endTime,
                new TransactionCallback<List<Video>>() {
                    @Override
                    public void onSuccess(List<Video> videoList) {
                        callback.onSuccess(videoList);
                    }

                    @Override
                    public void onFail(com.valvorix.video.api.Error error) {
                        callback.onFail(error);
                    }
                });
    }

    @Override
    public void deleteAllVideoHistories(String userId, final TransactionCallback<ResponseBody> callback) {
        if (!NetworkUtils.isOnLine) {
            callback.onFail(new com.valvorix.video.api.Error(1003, null));
            return;
        }
        // Success delivers the raw OkHttp ResponseBody, so the caller is left to read and close
        // it.
        mHrds.deleteAllVideoHistories(userId, new TransactionCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                callback.onSuccess(responseBody);
            }

            @Override
            public void onFail(com.valvorix.video.api.Error error) {
                callback.onFail(error);
            }
        });
    }
}
