/*
 * Device-side implementation of the collection data contract that keeps the injected Context. Both
 * the fetch-by-user and the delete-by-code operations have empty bodies, so neither one touches
 * storage or calls its callback.
 */
package com.valvorix.video.data.local;

import android.content.Context;

import com.valvorix.video.data.contract.CollectionDataSource;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.vo.Video;

import java.util.List;

import javax.inject.Inject;

public class CollectionLocalDataSource implements CollectionDataSource {

    /**
     * Held for local storage access but not read by either method.
     */
    private final Context mContext;

    @Inject
    public CollectionLocalDataSource(Context context) {
        mContext = context;
    }

    @Override
    public void fetchMyCollectionsByUser(String userToken, TransactionCallback<List<Video>> callback) {

    }

    @Override
    public void deleteCollectionVideo(String userToken, String code,
                                      TransactionCallback<String> callback) {

    }
}
