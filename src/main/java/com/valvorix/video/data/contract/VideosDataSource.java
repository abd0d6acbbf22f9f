/*
 * Declares video list operations: a synchronous read and save for a Channel, plus asynchronous
 * keyword search and per-user listing through TransactionCallback.
 */
package com.valvorix.video.data.contract;

import com.valvorix.video.vo.Channel;
import com.valvorix.video.vo.MediaRates;
import com.valvorix.video.vo.Video;

import java.util.List;

public interface VideosDataSource {

    List<MediaRates> fetchVideos(Channel managedChannel);

    boolean saveVideos(Channel channel);

    /**
     * from and size are passed as strings.
     */
    void fetchVideosByKeyword(String userToken, String keyword, String from, String size,
                              final TransactionCallback<List<Video>> callback);

    void fetchUserVideos(String userId, String uToken, int page,
                         TransactionCallback<List<Video>> callback);
}
