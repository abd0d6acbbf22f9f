/*
 * Device-side implementation of the channel data contract that holds the injected Context. None of
 * its operations reads or writes anything: the fetch, save and remove methods have empty bodies
 * and never call a callback, and fetchAllChannels returns null.
 */
package com.valvorix.video.data.local;

import android.content.Context;

import com.valvorix.video.data.contract.ChannelsDataSource;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.vo.Channel;

import java.util.List;

import javax.inject.Inject;

public class ChannelsLocalDataSource implements ChannelsDataSource{

    private final Context mContext;

    @Inject
    public ChannelsLocalDataSource(Context context) {
        mContext = context;
    }

    @Override
    public void fetchUserChannels(String pid, String token, TransactionCallback<List<Channel>> callback) {

    }

    @Override
    public List<Channel> fetchAllChannels() {
        // Callers get null here, not an empty list, so they must check for null before using the
        // result.
        return null;
    }

    @Override
    public void saveChannels(List<Channel> channels) {

    }

    @Override
    public void removeChannel(Channel channel) {

    }
}
