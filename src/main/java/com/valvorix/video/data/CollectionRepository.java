/*
 * Forwards collection fetches and deletions to the remote source, and fails immediately when the
 * device is offline. Each remote result or error is passed unchanged to the caller's callback.
 */
package com.valvorix.video.data;

import com.valvorix.video.data.contract.CollectionDataSource;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.di.Local;
import com.valvorix.video.di.Remote;
import com.valvorix.video.util.NetworkUtils;
import com.valvorix.video.vo.Video;

import java.util.List;

import javax.inject.Inject;

public class CollectionRepository implements CollectionDataSource {

    /**
     * Field order differs from the constructor: its first argument, marked Local, goes to mClds,
     * and its second, marked Remote, goes to mCrds.
     */
    private final CollectionDataSource mCrds;
    private final CollectionDataSource mClds;

    @Inject
    public CollectionRepository(@Local CollectionDataSource clds, @Remote CollectionDataSource crds) {
        mClds = clds;
        mCrds = crds;
    }

    @Override
    public void fetchMyCollectionsByUser(String userToken,
                                         final TransactionCallback<List<Video>> callback) {
        // Offline fetches fail with error code 1003, while offline deletes use ERROR_UNCONNECTED.
        if (!NetworkUtils.isOnLine) {
            callback.onFail(new com.valvorix.video.api.Error(1003, null));
            return;
        }
        mCrds.fetchMyCollectionsByUser(userToken, new TransactionCallback<List<Video>>() {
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
    public void deleteCollectionVideo(String userToken, String code,
                                      final TransactionCallback<String> callback) {
        if (!NetworkUtils.isOnLine) {
            callback.onFail(new com.valvorix.video.api.Error(
                    com.valvorix.video.api.Error.ERROR_UNCONNECTED, null));
            return;
        }
        // On success, the server's string reply is handed back as it is.
        mCrds.deleteCollectionVideo(userToken, code, new TransactionCallback<String>() {
            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }

            @Override
            public void onFail(com.valvorix.video.api.Error error) {
                callback.onFail(error);
            }
        });
    }
}
