/*
 * Device-side implementation of the history contract with no constructor dependencies. Both the
 * time-range fetch and the delete-all operation have empty bodies, so callers never receive a
 * callback from either.
 */
package com.valvorix.video.data.local;

import com.valvorix.video.data.contract.HistoryDataSource;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.vo.Video;

import java.util.List;

import okhttp3.ResponseBody;

public class HistoryLocalDataSource implements HistoryDataSource {

    @Override
    public void fetchVideoHistoriesByUser(String userToken, String startTime, String endTime, TransactionCallback<List<Video>> callback) {

    }

    @Override
    public void deleteAllVideoHistories(String userId, TransactionCallback<ResponseBody> callback) {

    }
}
