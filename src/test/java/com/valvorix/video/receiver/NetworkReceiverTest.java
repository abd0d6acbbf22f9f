/*
 * Follows a connectivity change from a CONNECTIVITY_ACTION broadcast into NetworkUtils' static
 * flags, and from there into ChannelsRepository's choice between failing at once and asking the
 * backend. The test switches the shadow ConnectivityManager's active network, broadcasts and
 * drains the main looper so the receiver runs, then fetches the user's channels. A single callback
 * writes either the channel list or the Error into a shared one-slot array, which the test reads
 * after each step.
 */
package com.valvorix.video.receiver;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.valvorix.video.TestBackend;
import com.valvorix.video.ValvoRixApplication;
import com.valvorix.video.api.Error;
import com.valvorix.video.data.ChannelsRepository;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.util.NetworkUtils;
import com.valvorix.video.vo.Channel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Connectivity: the system's CONNECTIVITY_CHANGE reaches the manifest's NetworkReceiver,
 * which keeps NetworkUtils' state; a repository answers "offline" while the network is gone and
 * asks the stand-in again once it is back.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkReceiverTest {
    /**
     * Holds what the last callback delivered: a List of channels on success, an Error on failure,
     * null while nothing has arrived.
     */
    private final Object[] mResult = new Object[1];

    @Test
    public void repositoryAnswersOfflineWhileDisconnectedAndLoadsWhenBack() throws Exception {
        TestBackend.server();
        ValvoRixApplication app = (ValvoRixApplication) RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        ChannelsRepository channels = app.getApplicationComponent().getChannelsRepository();

        // A null active network is how the shadow reports having no connection at all.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // sendBroadcast only queues delivery; idling the main looper runs NetworkReceiver before
        // the fetch.
        shadowOf(Looper.getMainLooper()).idle();
        channels.fetchUserChannels("1", "", callback());
        // No wait is needed here: while offline the Error is already in the slot when
        // fetchUserChannels returns.
        assertEquals(Error.ERROR_UNCONNECTED, ((Error) mResult[0]).errorCode());

        // Cleared so that the wait below ends only on the second fetch's own result.
        mResult[0] = null;
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // A connected TYPE_WIFI network must set the Wi-Fi flag and leave the mobile flag false.
        assertTrue(NetworkUtils.wifiConnected && !NetworkUtils.mobileConnected);
        channels.fetchUserChannels("1", "", callback());
        // Online, the answer comes back asynchronously, so the test polls until the callback fills
        // the slot; the backend lists 3 channels for user "1".
        TestBackend.waitFor("the channels", () -> mResult[0] != null);
        assertEquals(3, ((List<?>) mResult[0]).size());
    }

    private TransactionCallback<List<Channel>> callback() {
        return new TransactionCallback<List<Channel>>() {
            @Override
            public void onSuccess(List<Channel> channels) {
                mResult[0] = channels;
            }

            @Override
            public void onFail(Error error) {
                mResult[0] = error;
            }
        };
    }
}
