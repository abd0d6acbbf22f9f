/*
 * Fronts a remote VideosDataSource for keyword searches and per-user video lists. Offline calls
 * fail at once with an Error whose message is the unconnected string loaded through the injected
 * Context. Online calls go to the remote source, and its results reach the caller unchanged.
 */
package com.valvorix.video.data;

import android.content.Context;

import com.valvorix.video.R;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.data.contract.VideosDataSource;
import com.valvorix.video.di.Remote;
import com.valvorix.video.util.NetworkUtils;
import com.valvorix.video.vo.Channel;
import com.valvorix.video.vo.MediaRates;
import com.valvorix.video.vo.Video;

import java.util.List;

import javax.inject.Inject;

public class VideosRepository implements VideosDataSource {

    private final VideosDataSource mVrds;

    /**
     * Used only to load R.string.message_error_unconnected for offline errors.
     */
    private final Context mContext;

    @Inject
    public VideosRepository(@Remote VideosDataSource remoteDataSource, Context context) {
        mVrds = remoteDataSource;
        mContext = context;
    }

    @Override
    public List<MediaRates> fetchVideos(Channel managedChannel) {
        return null;
    }

    @Override
    public boolean saveVideos(Channel channel) {
        return false;
    }

    @Override
    public void fetchVideosByKeyword(String userToken, String keyword, String from, String size,
                                     final TransactionCallback<List<Video>> callback) {
        // Offline fails with code 1001 and the unconnected message string, as fetchUserVideos
        // does.
        if (!NetworkUtils.isOnLine) {
            callback.onFail(new com.valvorix.video.api.Error(
                    1001, mContext.getString(R.string.message_error_unconnected)));
            return;
        }
        // Forwards both outcomes unchanged, so the caller's callback runs on whatever thread the
        // remote source reports on.
        mVrds.fetchVideosByKeyword(userToken, keyword, from, size, new TransactionCallback<List<Video>>() {
            @Override
            public void onSuccess(List<Video> episodes) {
                callback.onSuccess(episodes);
            }

            @Override
            public void onFail(com.valvorix.video.api.Error error) {
                callback.onFail(error);
            }
        });
    }

    @Override
    public void fetchUserVideos(String userId, String userToken, int offset,
                                TransactionCallback<List<Video>> callback) {
        if (!NetworkUtils.isOnLine) {
            callback.onFail(new com.valvorix.video.api.Error(
                    com.valvorix.video.api.Error.ERROR_UNCONNECTED,
                    mContext.getString(R.string.message_error_unconnected)));
            return;
        }
        // The caller's callback goes to the remote source directly, with no wrapper.
        mVrds.fetchUserVideos(userId, userToken, offset, callback);
    }

}
