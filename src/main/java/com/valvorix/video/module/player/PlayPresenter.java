/*
 * Drives the player screen by loading an episode list, authorizing the chosen video, picking a
 * stream rate, and telling the View when to prepare, start, pause, resume or release playback. A
 * typical pass runs loadVideoDetails, which fills the episode list and shows the chosen episode,
 * then playAuthorize, which reads saved history and asks the repository for the video's rates
 * before the View prepares a URL. onPlayPrepared then starts play and saves history. mMedia,
 * mCurrentRateName, mCurrentPlayingVideoCode and mCurrentEpisodeNumber are shared state that rate
 * switches, pauses and completion depend on.
 */
package com.valvorix.video.module.player;

import android.content.ContentValues;
import android.content.Context;
import android.media.MediaPlayer;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.valvorix.video.api.Error;
import com.valvorix.video.data.PlayHistoryRepository;
import com.valvorix.video.data.UserRepository;
import com.valvorix.video.data.VideoDetailsRepository;
import com.valvorix.video.data.contract.MainThreadCallback;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.util.LogUtils;
import com.valvorix.video.util.NetworkUtils;
import com.valvorix.video.vo.MediaRates;
import com.valvorix.video.vo.PlayHistory;
import com.valvorix.video.vo.Video;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PlayPresenter implements PlayContract.Presenter {
    private final PlayContract.View mView;
    private final VideoDetailsRepository mRepository;
    private final Context mContext;
    private final PlayHistoryRepository mPsr;

    /**
     * Holds the rates and ticket from the last successful authorization. It is null until
     * doRealPlayAuth succeeds, so getAvailableRates and the ticket reads need it set first.
     */
    private MediaRates mMedia;
    private String mCurrentRateName;
    private int mCurrentEpisodeNumber;
    private List<Video> mVideos;
    private String mCurrentPlayingVideoCode;
    /**
     * True between starting a different video and that video's first prepare, so the start-play
     * event is logged once per video and not again on rate switches.
     */
    private boolean mIsFirstTime;

    @Inject
    public PlayPresenter(PlayContract.View view,
                  VideoDetailsRepository vdr, PlayHistoryRepository psr) {
        this.mView = view;
        this.mRepository = vdr;
        // Only the application context is kept; it is used solely to read the globally cached
        // user's token.
        this.mContext = mView.getContext().getApplicationContext();
        mPsr = psr;
    }

    @Override
    public void playAuthorize(final String mode, final String videoId, final String userToken, boolean isWIFI) {
        // On mobile data without Wi-Fi, the user is alerted and nothing else happens; playback
        // starts only on a later call that passes this check.
        if (NetworkUtils.mobileConnected && !isWIFI) {
            mView.alertMobileNetwork();
        } else {
            boolean isSameVideo = TextUtils.equals(mCurrentPlayingVideoCode, videoId);
            // The same code while paused resumes in place; the same code while not paused falls
            // through and restarts from history.
            if (isSameVideo && mView.isVideoPaused()) {
                mView.resumeVideo();
            } else {
                // Example: switching from code A to B sets this true, so the next prepare logs a
                // start event; restarting A sets it false.
                mIsFirstTime = !isSameVideo;
                mView.showError(null);
                // The current player is released and progress is shown before the async history
                // lookup, so the old video is not left playing while the new one loads.
                mView.releaseVideo();
                mView.setProgressIndicator(true);
                // Get play history
                mPsr.fetchPlayHistory(videoId, new MainThreadCallback<PlayHistory>() {
                    @Override
                    protected void onMTSuccess(final PlayHistory playHistory) {
                        // History reaches the View before authorization starts, and it is then
                        // passed on so its saved rate can be reused.
                        mView.restorePlayHistory(playHistory);
                        doRealPlayAuth(mode, videoId, userToken, playHistory);
                    }

                    @Override
                    protected void onMTException(Error error) {
                        mView.setProgressIndicator(false);
                        mView.showError(error);
                    }
                });
            }
        }
    }

    private void doRealPlayAuth(String title, final String videoId, String userToken, final PlayHistory playHistory) {
        mRepository.authVideoAccessibility(title, videoId, userToken, new TransactionCallback<MediaRates>() {
            @Override
            public void onSuccess(MediaRates media) {
                PlayPresenter.this.mMedia = media;
                mView.setProgressIndicator(true);
                mCurrentPlayingVideoCode = videoId;
                // A saved rate name wins; otherwise the first rate the server returned is used, so
                // with no saved rate the list must hold at least one entry.
                mCurrentRateName = (playHistory.rate == null) ? mMedia.getRates().get(0).getName() : playHistory.rate;
                mView.showSelectedRate(mCurrentRateName);
                // Skips preparing if the View was detached while authorization was running.
                if (!mView.isInactive()) {
                    mView.prepareVideo(getRateUrlByName(mCurrentRateName), videoId);
                }
            }

            @Override
            public void onFail(Error error) {
                mView.setProgressIndicator(false);
                mView.showError(error);
            }
        });
    }

    @Override
    public void onSelectRate(String name, int position) {
        mCurrentRateName = name;
        // The new rate is saved to history before the URL check, so it is stored even when the
        // switch then fails.
        updatePlayRate(mCurrentPlayingVideoCode, mCurrentRateName);
        String url = getRateUrlByName(name);
        // A null URL means that no rate has this name or that no media is loaded yet.
        if (TextUtils.isEmpty(url)) {
            mView.showSwitchRateError();
        } else {
            mView.setProgressIndicator(true);
            mView.prepareVideo(url, mCurrentPlayingVideoCode);
            mView.showSelectedRate(mCurrentRateName);

            // Commit logs
            mRepository.commitSwitchRateEvent(getCurrentBitrate(),
                    UserRepository.getGlobalCachedUser(mContext).getUserToken(),
                    mCurrentPlayingVideoCode, getVideoMetadata().getTicket(), null);
        }
    }

    private void updatePlayRate(String code, String rate) {
        ContentValues cv = new ContentValues(1);
        cv.put("rate", rate);
        mPsr.updatePlayHistory(code, cv);
    }

    @Override
    public boolean playNextEpisode() {
        List<Video> episodes = mVideos;
        boolean has_episodes = false;
        // Example: with 3 episodes at index 1, 2 < 3, so episode 2 loads; at index 2, 3 < 3 fails,
        // and false is returned with the index unchanged.
        if (episodes != null && !episodes.isEmpty() && mCurrentEpisodeNumber + 1 < episodes.size()) {
            String videoCode = episodes.get(++mCurrentEpisodeNumber).getCode();
            loadVideoDetails(videoCode, UserRepository.getGlobalCachedUser(mContext).getUserToken());
            has_episodes = true;
        }
        return has_episodes;
    }

    @Override
    public String getCurrentRateName() {
        return mCurrentRateName;
    }

    @Override
    public List<String> getAvailableRates() {
        List<String> rates = new ArrayList<>();
        List<MediaRates.Rate> metadata = mMedia.getRates();
        for (MediaRates.Rate rate : metadata) {
            rates.add(rate.getName());
        }
        return rates;
    }

    @Override
    public String getCurrentVideoId() {
        return mCurrentPlayingVideoCode;
    }

    @Override
    public void onVideoError(MediaPlayer mp, int extra, int what) {
        mView.setProgressIndicator(false);
        mView.unregisterListeners(mp);
        mView.releaseVideo();
        if (!mView.isInactive()) {
            // Example: extra 5 and what 1 give "MediaPlayer error extra: 5, what: 1".
            StringBuilder builder = new StringBuilder("MediaPlayer error extra: ")
                    .append(extra).append(", what: ").append(what);
            mView.showVideoPlayError(builder.toString());
        }
    }

    @Override
    public void onPausingVideo(int position) {
        // The position is saved under the current code before the View pauses.
        updatePlayPosition(mCurrentPlayingVideoCode, position);
        mView.pauseVideo();
    }

    private void updatePlayPosition(String code, int position) {
        ContentValues cv = new ContentValues(1);
        cv.put("play_position", position);
        mPsr.updatePlayHistory(code, cv);
    }

    @Override
    public void loadVideoDetails(final String videoCode, String userToken) {
        if (!mView.isInactive()) {
            // Mirrors playAuthorize: a request for the same code while paused resumes instead of
            // reloading.
            if (TextUtils.equals(videoCode, mCurrentPlayingVideoCode) && mView.isVideoPaused()) {
                mView.resumeVideo();
            } else {
                mView.showError(null);
                mView.setProgressIndicator(true);
                mRepository.fetchVideoDetailsByCode(videoCode, userToken, false, new TransactionCallback<List<Video>>() {
                    @Override
                    public void onSuccess(List<Video> videos) {
                        if (!mView.isInactive()) {
                            LogUtils.LOGD(PlayPresenter.class.getSimpleName(), " videos " + videos);
                            mView.setProgressIndicator(false);
                            // The list is kept even when null or empty; getAllEpisodes returns it
                            // as is, and playNextEpisode guards against both cases.
                            mVideos = videos;
                            if (null == videos || videos.isEmpty()) {
                                mView.showError(new Error(Error.ERROR_RESPONSE, null));
                            } else {
                                // Find the exact episode to play
                                Video video = findToPlayEpisode(videos, videoCode);
                                mView.showVideoDetails(video);
                            }
                        }
                    }

                    @Override
                    public void onFail(Error error) {
                        mView.setProgressIndicator(false);
                        mView.showError(error);
                    }
                });
            }
        }
    }

    /**
     * Chooses the video to show. A single-type entry is taken as is; otherwise the entry whose
     * code matches is taken, marked playing, and its index stored. The loop never breaks, so the
     * last hit wins. With no hit, the first video is used and the index is reset to 0, so videos
     * must be non-empty.
     */
    @Nullable
    private Video findToPlayEpisode(List<Video> videos, String videoCode) {
        Video toPlayVideo = null;
        for (Video video : videos) {
            if (video.isSingleType()) {
                toPlayVideo = video;
            } else {
                if (TextUtils.equals(videoCode, video.getCode())) {
                    toPlayVideo = video;
                    mCurrentEpisodeNumber = videos.indexOf(video);
                    video.setPlaying(true);
                }
            }
        }
        if (toPlayVideo == null) {
            mCurrentEpisodeNumber = 0;
            toPlayVideo = videos.get(0);
            toPlayVideo.setPlaying(true);
        }
        return toPlayVideo;
    }

    @Override
    public List<Video> getAllEpisodes() {
        return mVideos;
    }

    @Override
    public void onPlayPrepared(MediaPlayer mediaPlayer) {
        mView.registerListeners(mediaPlayer);
        mView.setProgressIndicator(false);
        mView.startPlay();

        // Save play history
        PlayHistory ps = new PlayHistory();
        ps.code = mCurrentPlayingVideoCode;
        mPsr.savePlayHistory(ps);

        // Commit log
        if (mIsFirstTime) {
            String userToken = UserRepository.getGlobalCachedUser(mContext).getUserToken();
            mRepository.commitStartPlayEvent(userToken, "", mCurrentPlayingVideoCode,
                    mMedia.getTicket(), getCurrentBitrate(), null);
            mIsFirstTime = false;
        }
    }

    @Override
    public void onPlayStopped(String code, String token, String ticket, String duration) {
        mRepository.commitStopPlayEvent(duration, token, code, ticket, null);
    }

    @Override
    public void onPlayCompleted(String videoCode, String rate) {
        mView.releaseVideo();
        // Releases first, then either loads the next episode or, at the end of the list, tells the
        // View that playback stopped.
        if (!playNextEpisode()) {
            mView.showPlayStopped();
        }
        // videoCode is the finished video, so its saved position resets to 0 whatever episode
        // comes next.
        updatePlayPosition(videoCode, 0);
    }

    @Override
    public MediaRates getVideoMetadata() {
        return mMedia;
    }

    @Override
    public String getCurrentBitrate() {
        String bitrate = null;
        if (mMedia != null) {
            List<MediaRates.Rate> rates = mMedia.getRates();
            for (MediaRates.Rate rate : rates) {
                if (TextUtils.equals(mCurrentRateName, rate.getName())) {
                    // The numeric rate becomes a string, e.g. 800 becomes "800". The result is
                    // null if no rate matches the current name or no media is loaded.
                    bitrate = "" + rate.getRate();
                    break;
                }
            }
        }
        return bitrate;
    }

    private String getRateUrlByName(String resolutionName) {
        String uri = null;
        if (mMedia != null) {
            List<MediaRates.Rate> rates = mMedia.getRates();
            for (MediaRates.Rate rate : rates) {
                if (TextUtils.equals(resolutionName, rate.getName())) {
                    uri = rate.getUri();
                    break;
                }
            }
        }
        return uri;
    }
}
