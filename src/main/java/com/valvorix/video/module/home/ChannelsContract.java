/*
 * Declares the roles for the channel list screen. The presenter loads all channels or one user's
 * channels and handles selection and management. The view shows the list, a selected channel, the
 * management screen and a progress state, and it redeclares CommonView's getContext.
 */
package com.valvorix.video.module.home;

import android.content.Context;

import com.valvorix.video.view.CommonView;
import com.valvorix.video.vo.Channel;

import java.util.List;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface ChannelsContract {

    interface View extends CommonView {

        void showChannels(List<Channel> channels);

        void showChannelSelectedUi(Channel channel, int position);

        void showAllChannelsUi();

        void setProgressIndicator(boolean active);

        @Override
        Context getContext();
    }

    interface Presenter {

        void loadAllChannels();

        void loadUserChannels(String pid, String userToken);

        void selectChannel(int position);

        void manageAllChannels();
    }
}
