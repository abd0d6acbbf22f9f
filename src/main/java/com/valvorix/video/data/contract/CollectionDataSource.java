/*
 * Declares removing a collected video by code and listing a user's collection, both reporting
 * through TransactionCallback.
 */
package com.valvorix.video.data.contract;

import com.valvorix.video.vo.Video;

import java.util.List;

public interface CollectionDataSource {

    void deleteCollectionVideo(String vCode, String userToken,
                               final TransactionCallback<String> callback);

    void fetchMyCollectionsByUser(String userToken, final TransactionCallback<List<Video>> callback);

}
