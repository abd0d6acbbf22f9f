/*
 * Serves the user's channel list from the remote source, and fails at once with an unconnected
 * error when the device is offline. A successful remote fetch caches the list in mChannels and
 * marks the data clean; a failed one marks it dirty. Saving and removing channels do nothing, and
 * fetchAllChannels returns null.
 */
package com.valvorix.video.data;

import com.valvorix.video.data.contract.ChannelsDataSource;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.di.Local;
import com.valvorix.video.di.Remote;
import com.valvorix.video.util.NetworkUtils;
import com.valvorix.video.vo.Channel;

import java.util.List;

import javax.inject.Inject;

/**
 * The repository to fetch channels related data from local and
 * remote by different context.
 *
 * The channels won't be stored in local disk cache.
 */
public class ChannelsRepository implements ChannelsDataSource {

    private final ChannelsDataSource mLocalDataSource;
    private final ChannelsDataSource mRemoteDataSource;

    /**
     * Starts true, so no cached list counts as current before the first successful fetch.
     */
    private boolean mIsDataDirty = true;
    private List<Channel> mChannels;

    @Inject
    public ChannelsRepository(@Local ChannelsDataSource localDataSource,
                       @Remote ChannelsDataSource remoteDataSource) {
        mLocalDataSource = localDataSource;
        mRemoteDataSource = remoteDataSource;
    }

    @Override
    public void saveChannels(List<Channel> channels) {
        // do nothing here
    }

    @Override
    public void fetchUserChannels(String pid,
                                  String token,
                                  final TransactionCallback<List<Channel>> callback) {
        // The offline check reads a shared flag and calls onFail synchronously, before any remote
        // call is made.
        if (!NetworkUtils.isOnLine) {
            callback.onFail(new com.valvorix.video.api.Error(
                    com.valvorix.video.api.Error.ERROR_UNCONNECTED, null));
            return;
        }
        mRemoteDataSource.fetchUserChannels(pid, token, new TransactionCallback<List<Channel>>() {
            @Override
            public void onSuccess(List<Channel> channelList) {
                // The cache and the flag are updated before the caller's callback runs.
                mChannels = channelList;
                mIsDataDirty = false;
                callback.onSuccess(channelList);
            }

            @Override
            public void onFail(com.valvorix.video.api.Error error) {
                mIsDataDirty = true;
                callback.onFail(error);
            }
        });
    }

    @Override
    public List<Channel> fetchAllChannels() {
        // TODO: fetch all channels
        return null;
    }

    @Override
    public void removeChannel(Channel channel) {
        // do nothing
    }

    /**
     * Passes the local source's list or error straight to the given callback, without touching the
     * cache or the dirty flag.
     */
    private void fetchFromLocalDataSource(String pid, String token,
                                          final TransactionCallback<List<Channel>> callback) {
        mLocalDataSource.fetchUserChannels(pid, token, new TransactionCallback<List<Channel>>() {
            @Override
            public void onSuccess(List<Channel> channelList) {
                callback.onSuccess(channelList);
            }

            @Override
            public void onFail(com.valvorix.video.api.Error error) {
                callback.onFail(error);
            }
        });
    }

}
