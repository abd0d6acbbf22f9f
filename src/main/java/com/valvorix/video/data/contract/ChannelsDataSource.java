/*
 * Declares channel operations: a synchronous read of all channels, a callback-based fetch of a
 * user's channels, and removing and saving channels.
 */
package com.valvorix.video.data.contract;

import android.support.annotation.NonNull;

import com.valvorix.video.vo.Channel;

import java.util.List;

public interface ChannelsDataSource {

    List<Channel> fetchAllChannels();

    void fetchUserChannels(String pid, String userToken, @NonNull
            final TransactionCallback<List<Channel>> callback);

    void removeChannel(Channel removedOne);

    void saveChannels(List<Channel> userChannels);
}
