/*
 * Implements the player presenter contract, with a view and a video-details repository supplied at
 * construction. None of its methods contains logic: the queries return null or false, and the
 * event handlers do nothing. Callers therefore get no rates, ids, metadata or episodes from this
 * class.
 */
package com.valvorix.video.presenter;

import android.media.MediaPlayer;

import com.valvorix.video.data.VideoDetailsRepository;
import com.valvorix.video.module.player.PlayContract;
import com.valvorix.video.vo.MediaRates;
import com.valvorix.video.vo.Video;

import java.util.List;

import javax.inject.Inject;

public class PlayLocallyPresenter implements PlayContract.Presenter {

    private final PlayContract.View mView;
    private final VideoDetailsRepository mRepository;

    @Inject
    public PlayLocallyPresenter(PlayContract.View view, VideoDetailsRepository repository){
        mView = view;
        mRepository = repository;
    }

    @Override
    public List<String> getAvailableRates() {
        // Returns null, not an empty list, so a caller must check for null before iterating.
        return null;
    }

    @Override
    public String getCurrentVideoId() {
        return null;
    }

    @Override
    public String getCurrentRateName() {
        return null;
    }

    @Override
    public MediaRates getVideoMetadata() {
        return null;
    }

    @Override
    public void playAuthorize(String mode, String videoId, String userToken, boolean forcePlay) {

    }

    @Override
    public void onPlayStopped(String code, String token, String ticket, String duration) {

    }

    @Override
    public void onPlayPrepared(MediaPlayer mediaPlayer) {

    }

    @Override
    public void onPausingVideo(int position) {

    }

    @Override
    public String getCurrentBitrate() {
        return null;
    }

    @Override
    public void onVideoError(MediaPlayer mp, int extra, int what) {

    }

    @Override
    public boolean playNextEpisode() {
        // Always returns false, meaning no next episode was started.
        return false;
    }

    @Override
    public void onSelectRate(String rate, int position) {

    }

    @Override
    public void onPlayCompleted(String videoCode, String rate) {

    }

    @Override
    public List<Video> getAllEpisodes() {
        // Returns null rather than an empty list, so callers must guard against it before
        // iterating.
        return null;
    }

    @Override
    public void loadVideoDetails(String videoCode, String userToken) {

    }
}
