/*
 * Declares the two halves of the player screen's model-view-presenter pair, as used by
 * PlayPresenter. The View side owns the MediaPlayer and what is on screen: it prepares, starts,
 * pauses, resumes and releases playback, registers player listeners, and shows progress, rates,
 * details and errors. The Presenter side takes user and player events, loads episode lists,
 * authorizes playback, picks and switches rates, and records play history and play events. It
 * drives the View only through these methods.
 */
package com.valvorix.video.module.player;

import android.content.Context;
import android.media.MediaPlayer;

import com.valvorix.video.view.CommonView;
import com.valvorix.video.vo.MediaRates;
import com.valvorix.video.vo.PlayHistory;
import com.valvorix.video.vo.Video;

import java.util.List;

public interface PlayContract {

    interface View extends CommonView {
        Context getContext();

        void registerListeners(MediaPlayer mediaPlayer);

        void unregisterListeners(MediaPlayer mediaPlayer);

        void showSelectedRate(String name);

        boolean releaseVideo();

        void showVideoPlayError(String errorMessage);

        void showSwitchRateError();

        void showVideoDetails(Video video);

        /**
         * filePath is the stream URL chosen for the current rate, and code is the video code that
         * URL belongs to.
         */
        void prepareVideo(String filePath, String code);

        void alertMobileNetwork();

        void startPlay();

        void showPlayStopped();

        void restorePlayHistory(PlayHistory ph);

        void pauseVideo();

        void resumeVideo();

        boolean isVideoPaused();

        void setProgressIndicator(boolean active);
    }

    interface Presenter {
        void loadVideoDetails(String videoCode, String userToken);

        void playAuthorize(String title, String videoId, String userToken, boolean isWIFI);

        void onSelectRate(String name, int position);

        void onVideoError(MediaPlayer mp, int extra, int what);

        List<Video> getAllEpisodes();

        boolean playNextEpisode();

        List<String> getAvailableRates();

        void onPlayPrepared(MediaPlayer mediaPlayer);

        void onPlayCompleted(String videoCode, String rate);

        void onPlayStopped(String code, String token, String ticket, String duration);

        void onPausingVideo(int position);

        String getCurrentRateName();

        String getCurrentBitrate();

        MediaRates getVideoMetadata();

        String getCurrentVideoId();
    }

}
