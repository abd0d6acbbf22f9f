/*
 * Loads a user's channel list and hands it to the view, using mCacheAvailable so that later calls
 * skip the fetch after a success and retry after a failure. The other methods pass straight
 * through to the view. The user repository field is set by member injection after construction, so
 * it is still null while the constructor runs.
 */
package com.valvorix.video.module.home;

import com.valvorix.video.ValvoRixApplication;
import com.valvorix.video.api.Error;
import com.valvorix.video.data.ChannelsRepository;
import com.valvorix.video.data.UserRepository;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.vo.Channel;

import java.util.List;

import javax.inject.Inject;

public class ChannelsPresenter implements ChannelsContract.Presenter {
    private final ChannelsContract.View mChannelsView;

    private final ChannelsRepository mChannelsRepository;

    /**
     * Set to true on the first successful fetch and to false on a failure. While it is true,
     * loadUserChannels does nothing, and nothing here clears it after a success.
     */
    private boolean mCacheAvailable;

    /**
     * Filled in by ChannelsPresenter_MembersInjector after the constructor returns.
     */
    @Inject
    UserRepository mUserRepository;

    @Inject
    public ChannelsPresenter(ChannelsContract.View channelsView, ChannelsRepository model) {
        mChannelsView = channelsView;
        mChannelsRepository = model;

        ((ValvoRixApplication) mChannelsView.getContext().getApplicationContext())
                .getApplicationComponent().getUserRepository();
    }

    @Override
    public void loadUserChannels(String pid, String userToken) {
        if (mChannelsView.isInactive()) {
            return;
        }

        if (!mCacheAvailable) {
            mChannelsView.setProgressIndicator(true);
            mChannelsView.showError(null);

            mChannelsRepository.fetchUserChannels(pid, userToken,
                    new TransactionCallback<List<Channel>>() {
                        @Override
                        public void onSuccess(List<Channel> channels) {
                            mCacheAvailable = true;
                            mChannelsView.setProgressIndicator(false);
                            mChannelsView.showChannels(channels);
                        }

                        @Override
                        public void onFail(Error error) {
                            // Leaving the flag false lets the next loadUserChannels call try the
                            // fetch again.
                            mCacheAvailable = false;

                            mChannelsView.showError(error);
                            mChannelsView.setProgressIndicator(false);
                        }
                    });
        }
    }

    @Override
    public void loadAllChannels() {
        if (mChannelsView.isInactive()) {
            return;
        }

        mChannelsView.setProgressIndicator(true);
        mChannelsView.showChannels(null);
    }

    @Override
    public void manageAllChannels() {
        mChannelsView.showAllChannelsUi();
    }

    @Override
    public void selectChannel(int position) {
        mChannelsView.showChannelSelectedUi(null, position);
    }
}
