/*
 * Runs video playback inside VideoDetailsActivity and acts as the view for two presenters, one for
 * playback and one for subtitles. Each onResume asks the play presenter for video details;
 * showVideoDetails then requests stream authorization, and the resulting path goes through
 * prepareVideo into the video view, whose prepared callback keeps the MediaPlayer and requests
 * subtitles. mCurrentPosition is the shared resume point: it is saved on pause, rate change, error
 * and state save, and it is read by startPlay and resumeVideo. Screen orientation is driven from
 * several places: the fullscreen button, back/up, the controller lock and a sensor listener that
 * returns to free rotation once the device is held upright again.
 */
package com.valvorix.video.module.player;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvorix.video.R;
import com.valvorix.video.data.UserRepository;
import com.valvorix.video.di.component.DaggerPlayViewComponent;
import com.valvorix.video.di.component.DaggerSubtitleComponent;
import com.valvorix.video.di.module.PlayPresenterModule;
import com.valvorix.video.di.module.SubtitlePresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.module.videodetails.VideoDetailsActivity;
import com.valvorix.video.util.AnalyticsUtil;
import com.valvorix.video.util.CompatUtils;
import com.valvorix.video.util.FileUtils;
import com.valvorix.video.util.LocaleHelper;
import com.valvorix.video.util.LogUtils;
import com.valvorix.video.util.PreferenceUtils;
import com.valvorix.video.view.fragment.InterruptDialogFragment;
import com.valvorix.video.view.widget.AppMediaController;
import com.valvorix.video.view.widget.AppVideoView;
import com.valvorix.video.view.widget.GestureDetectorLayout;
import com.valvorix.video.view.widget.MediaControllerProxy;
import com.valvorix.video.view.widget.NoticeWidget;
import com.valvorix.video.vo.MediaRates;
import com.valvorix.video.vo.PlayHistory;
import com.valvorix.video.vo.Subtitle;
import com.valvorix.video.vo.Video;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * This fragment is response for the video's playback facility. It handles player
 * event and respond appropriately
 */
public class PlayerFragment extends BaseFragment implements PlayContract
        .View, SelectEpisodeFragment.OnEpisodeSelectedListener, SelectRateFragment
        .OnRateSelectedListener, InterruptDialogFragment.OnReactListener, SubtitleSettingFragment
        .OnSubtitleChangeListener, SubtitleContract.View {

    /**
     * Bundle key under which onSaveInstanceState stores mCurrentPosition and from which
     * onViewStateRestored reads it back.
     */
    public static final String STATE_POSITION = "playback_position";

    private ActionBar mActionBar;

    @BindView(R.id.video_view) AppVideoView mVideoView;// A custom view for controlling video

    @BindView(R.id.progress_circular) ProgressBar mProgressBar;

    @BindView(R.id.notice_view) NoticeWidget mError;

    @BindView(R.id.video_subtitle) SubtitleView mSubtitleView;

    private MediaControllerProxy mMediaControllerProxy;

    /**
     * Resume point in milliseconds that startPlay and resumeVideo seek to. It is reset to 0 when a
     * different video id is prepared, an episode is picked, or playback is reported stopped.
     */
    private int mCurrentPosition;

    /**
     * True when the Wi-Fi-only preference is off. It is passed as forcePlay to playAuthorize.
     */
    private boolean mForcePlay;

    private PlayContract.Presenter mPlayPresenter;

    private SubtitleContract.Presenter mSubtitlePresenter;

    private String mVideoId;

    private String mTitle;

    private String mUserToken;

    private GestureDetectorLayout mGestureDetectorLayout;

    private OrientationEventListener mOrientationEventListener;

    /**
     * Set by the controller's lock toggle. While it is true, the sensor listener never requests
     * free rotation.
     */
    private boolean mIsOrientationLocked;

    private VideoDetailsActivity mDetailsActivity;

    private SimplePlayStats mPlayStats;

    /**
     * Player handed over in onPrepared. It is null before the first prepare and after releaseVideo
     * releases it directly, and restoreSubtitleSetting does nothing while it is null.
     */
    private MediaPlayer mMediaPlayer;

    // Using this flag to know when play stop , user may replay the ended playing video
    private boolean mPlayHasCompleted;

    /**
     * Becomes true once invalidateSubtitlesView receives subtitle data. It gates the subtitle menu
     * item and the file cleanup in onDetach.
     */
    private boolean mSubtitleEnabled;

    private Context mContext;

    /**
     * Must be set by invalidateSubtitlesView before any subtitle settings callback runs, because
     * those callbacks dereference getLocal().
     */
    private Subtitle mSubtitle;

    private boolean mSubtitleOn;

    /**
     * Create a instance for fragment
     *
     * @param b A bundle about transmit data to fragment
     */
    public static PlayerFragment newInstance(Bundle b) {
        // The arguments are read in onCreate through getFragmentArguments, which uses the keys
        // video_id and video_name.
        PlayerFragment f = new PlayerFragment();
        f.setArguments(b);
        return f;
    }

    @NonNull
    private Bundle encapsulateRatesArguments() {
        Bundle b = new Bundle();
        // The cast only succeeds if the presenter returns an ArrayList; any other List
        // implementation throws ClassCastException.
        b.putStringArrayList("rates", (ArrayList<String>) mPlayPresenter.getAvailableRates());
        b.putString("playing_rate", mPlayPresenter.getCurrentRateName());
        return b;
    }

    /**
     * Show the toolbar, styled for the current orientation
     */
    public void showToolbar() {
        // The background is chosen when the bar becomes visible: dark translucent in landscape,
        // transparent in portrait. If the bar is already showing in portrait, its background is
        // reset to transparent so the landscape colour does not persist after rotating back.
        if (!mActionBar.isShowing()) {
            if (isLandscape()) {//Calculate when the activity is landscape otherwise using transparency toolbar
                mActionBar.setBackgroundDrawable(CompatUtils.getDrawable(mContext, R.color
                        .black_transparency_media));
            } else {
                mActionBar.setBackgroundDrawable(CompatUtils.getDrawable(mContext, R.color
                        .transparency));
            }
            mActionBar.show();
        } else if (!isLandscape()) {// In case if the action bar has been created but activity has
            // transitoned to portrait mode
            mActionBar.setBackgroundDrawable(CompatUtils.getDrawable(mContext, R.color.transparency));
        }
    }

    public void hideToolbar() {
        // The bar is hidden only in landscape, so in portrait it stays visible whatever the
        // controller does.
        if (mActionBar.isShowing() && isLandscape()) {
            mActionBar.hide();
        }
    }

    /**
     * Send request to the remote server request play stream file
     */
    private void requestStream(boolean forcePlay, String videoId) {
        // forcePlay is true when the Wi-Fi-only preference is off, or after the user accepts the
        // mobile-network dialog in onDialogPositiveClick.
        mPlayPresenter.playAuthorize("play", videoId, mUserToken, forcePlay);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        mGestureDetectorLayout = (GestureDetectorLayout) inflater.inflate(R.layout.fragment_player,
                container, false);

        // The bound fields stay null until this call, so it must come before mError and the video
        // view are used below.
        ButterKnife.bind(this, mGestureDetectorLayout);
        // Relies on mContext, which is set in onAttach and so is available before onCreateView
        // runs.
        mUserToken = UserRepository.getGlobalCachedUser(mContext).getUserToken();
        mForcePlay = !PreferenceUtils.isPlayWifiOnly(mContext);

        mError.setTextColor(CompatUtils.getColor(mContext, R.color.white_media));

        mActionBar = setupToolbar(mGestureDetectorLayout, true);
        mActionBar.setHomeAsUpIndicator(R.drawable.ic_up_white);

        showToolbar();
        initVideoView();
        return mGestureDetectorLayout;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be VideoDetailsActivity; any other host makes this cast throw.
        mDetailsActivity = (VideoDetailsActivity) getActivity();
        mContext = context;
        mPlayStats = new SimplePlayStats(mContext);

        //In case user has disable auto orientation when as started the activity
        mOrientationEventListener = new OrientationEventListener(mContext) {
            // The reported orientation is in degrees, 0 to 359. Free rotation is restored only
            // when the device is near upright (0–4 or 356–359) or near upside-down (176–184), no
            // configuration change is in progress, auto-rotate is on and the controller is not
            // locked. For example, 3 qualifies while 90 does not.
            @Override
            public void onOrientationChanged(int orientation) {
                Activity activity = getActivity();
                //Check current orientation of the screen
                if (activity != null && !activity.isChangingConfigurations() && (orientation < 5
                        || orientation > 355 || (orientation > 175 && orientation < 185))
                        && PlayHelper.isAutoOrientationEnabled(getContext()) && !mIsOrientationLocked) {
                    // FULL_SENSOR undoes the fixed orientation requested by changeOrientation,
                    // onBackOrUpPressed or the lock, so the sensor drives rotation again.
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                }
            }
        };
        // The listener stays enabled while the fragment is attached, except while the controller
        // is locked; onDetach disables it and drops the reference.
        mOrientationEventListener.enable();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackOrUpPressed();
                handled = true;
                break;
            case R.id.action_subtitle:
                showSubtitleSettingView();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    private void showSubtitleSettingView() {
        SubtitleSettingFragment.show(mSubtitle, getChildFragmentManager());
    }

    /**
     * Close app when user press home or back but in landscape orientation , close fullscreen if in
     * fullscreen
     */
    public void onBackOrUpPressed() {
        // In landscape, back/up only leaves fullscreen by forcing portrait; the activity is
        // finished only from portrait.
        if (isLandscape()) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else {
            if (mMediaControllerProxy.isShowing()) {
                mMediaControllerProxy.hide();
            }
            getActivity().finish();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The player is released and the exit position reported before the orientation listener
        // and subtitle file are cleaned up.
        releaseVideo();
        mPlayStats.onUserExit(mVideoId, mCurrentPosition);
        /**
         * Detach the orientation change event listener
         */
        mOrientationEventListener.disable();
        mOrientationEventListener = null;

        // The downloaded subtitle file is deleted and an empty path is persisted, so a later
        // restore never points at the removed file.
        if (mSubtitleEnabled && !TextUtils.isEmpty(mSubtitle.getLocal().path)) {
            FileUtils.deleteContents(new File(mSubtitle.getLocal().path));
            ContentValues cv = new ContentValues(1);
            cv.put("path", "");
            mSubtitlePresenter.onSubtitleSettingsChanged(cv, mVideoId);
        }
    }

    public void getFragmentArguments(Bundle b) {
        if (b != null) {
            mVideoId = b.getString("video_id");
            // The title defaults to an empty string when the key is absent. With a null bundle,
            // both fields keep their previous values.
            mTitle = b.getString("video_name", "");
        }
    }

    /**
     * Creating a View that request a Controller
     */
    private void initVideoView() {
        mMediaControllerProxy = new MediaControllerProxy(getActivity(), new AppMediaController
                (getActivity()));
        mVideoView.setAppMediaController(mMediaControllerProxy);
        mVideoView.setKeepScreenOn(true);
        // Only the prepare and error listeners are set here; the controller, completion and info
        // listeners are attached later in registerListeners.
        mVideoView.setOnPreparedListener(mOnPreparedListener);
        mVideoView.setOnErrorListener(mOnErrorListener);
    }

    /**
     * In case if device has enable system auto rotate or the user himself . Changing screen
     * orientation and show/hide toolbar is needed
     */
    public void changeOrientation() {
        // Toggles between the two sensor-based orientations, so the device can still flip within
        // landscape or within portrait.
        if (!isLandscape()) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    // Switch a view to hide and show
    @Override
    public void setProgressIndicator(boolean active) {
        if (active) {
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showVideoDetails(Video video) {
        mTitle = video.getTitle();
        mVideoId = video.getCode();
        // Keeps the host activity's details pane on the same video code as the player, which
        // matters after episode changes.
        mDetailsActivity.refreshVideoDetails(mVideoId);
        updateVideoTitle(mTitle);
        // Single videos have no episodes, so the episode button is hidden for them.
        if (video.isSingleType()) {
            mMediaControllerProxy.setHideEpisodeButton(true);
        } else {
            mMediaControllerProxy.setHideEpisodeButton(false);
        }
        showToolbar();
        // Stream authorization follows the details load because it needs the video code taken from
        // the result.
        requestStream(mForcePlay, mVideoId);
    }

    private void updateVideoTitle(String title) {
        if (isLandscape()) {
            // The title is shown only in landscape; in portrait it is cleared with a gravity of
            // -1.
            setToolbarTitle(title, Gravity.LEFT | Gravity.CENTER_VERTICAL);
            setToolbarTitleColor(CompatUtils.getColor(mContext, R.color.white));
        } else {
            setToolbarTitle("", -1);
        }
    }

    @Override
    public void prepareVideo(String videoPath, String videoId) {
        // The resume point is kept only when the same video is prepared again, for example after a
        // rate switch. Preparing id B while mVideoId is A resets the position to 0.
        if (!TextUtils.equals(videoId, mVideoId)) {
            mCurrentPosition = 0;
        }
        mVideoId = videoId;
        try {
            mVideoView.setVideoPath(videoPath);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            AnalyticsUtil.trackCatchedException(getContext(), e);
            releaseVideo();
            showError(new com.valvorix.video.api.Error(
                    com.valvorix.video.api.Error.ERROR_MEDIA_PLAY, null));
        }

    }

    @Override
    public void restorePlayHistory(PlayHistory playHistory) {
        mCurrentPosition = playHistory.position;
    }

    @Override
    public void startPlay() {
        mPlayHasCompleted = false;
        // Seeking before start makes playback begin at the restored or saved position instead of
        // at 0.
        mVideoView.seekTo(mCurrentPosition);
        mVideoView.start();
        // The request-to-play interval ends here, and a play segment starts at the resume
        // position.
        mPlayStats.onRequestEnd(mVideoId);
        mPlayStats.onPlayStart(mCurrentPosition);
    }

    @Override
    public void alertMobileNetwork() {
        DialogFragment fragment = InterruptDialogFragment.newInstance(getString(R.string
                .message_prompting_mobile_network));
        fragment.show(getChildFragmentManager(), "alert_mobile_network");
    }

    @Override
    public boolean isVideoPaused() {
        return mVideoView.isPaused();
    }

    @Override
    public void resumeVideo() {
        mMediaControllerProxy.hide();
        mVideoView.seekTo(mCurrentPosition);
        mVideoView.start();
    }

    @Override
    public void pauseVideo() {
        try {
            mMediaControllerProxy.hide();
            // The position is captured before pausing so that resumeVideo can seek back to it.
            mCurrentPosition = getCurrentPosition();
            mPlayStats.onPlayStop(mCurrentPosition);
            if (mVideoView.isPlaying() && mVideoView.canPause()) {
                mVideoView.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.LOGE(getClass().getSimpleName(), "Illegal state error when pause video, the " +
                    "internal playerengine has not been initialized");
        }
    }

    private int getCurrentPosition() {
        // Stays 0 when the video view throws, so callers store and report 0 in that case.
        int position = 0;
        try {
            position = mVideoView.getCurrentPosition();
        } catch (Exception e) {
            e.printStackTrace();
            AnalyticsUtil.trackCatchedException(getContext(), e);
        }
        return position;
    }

    @Override
    public void showSwitchRateError() {
        showError(new com.valvorix.video.api.Error(
                com.valvorix.video.api.Error.ERROR_MEDIA_PLAY, null));
    }

    @Override
    public void showSelectedRate(String rateName) {
        mMediaControllerProxy.setCurrentRate(rateName);
        mMediaControllerProxy.hide();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Completion already reported the stop with the full duration, so the report is skipped
        // here to avoid sending it twice.
        if (!mPlayHasCompleted) {
            readyToCommitStopEvent(mCurrentPosition);
        }
    }

    @Override
    public boolean releaseVideo() {
        showToolbar();
        boolean reset = false;
        try {
            // stopPlayback is used when the view is paused or pausable, or when no player was
            // captured; otherwise the captured MediaPlayer is released directly and cleared. The
            // method returns false only if an IllegalStateException was thrown.
            if (mVideoView.isPaused() || mVideoView.canPause() || mMediaPlayer == null) {
                mVideoView.stopPlayback();
                reset = true;
            } else {
                mMediaPlayer.release();
                reset = true;
                mMediaPlayer = null;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            AnalyticsUtil.trackCatchedException(getContext(), e);
        }
        return reset;
    }

    /**
     * Report the stop event with the played duration in seconds
     */
    private void readyToCommitStopEvent(int durationInMills) {
        MediaRates info = mPlayPresenter.getVideoMetadata();
        // Nothing is reported without presenter metadata or with a zero position. The value is
        // sent as whole seconds: 125400 ms becomes "125".
        if (info != null && durationInMills != 0) {
            mPlayPresenter.onPlayStopped(mVideoId, mUserToken, info.getTicket(), "" +
                    durationInMills / 1000);
        }
    }

    @Override
    public void registerListeners(MediaPlayer mp) {
        // Controller and gesture callbacks are wired only once the presenter passes in the
        // prepared player.
        mGestureDetectorLayout.setOnGestureInterpretedListener(mMediaControllerProxy);
        mMediaControllerProxy.setOnFullScreenListener(mFullScreenListener);
        mMediaControllerProxy.setControllerEventListener(mControllerEventListener);
        mMediaControllerProxy.setOnSelectRateListener(mSelectRateListener);
        mMediaControllerProxy.setOnSelectEpisodeListener(mSelectEpisodeListener);
        mMediaControllerProxy.setPrevNextListeners(mNextEpisodeListener, null);
        mVideoView.setOnCompletionListener(mCompleteListener);
        // The info listener goes on the MediaPlayer itself so buffering start and end can toggle
        // the spinner.
        mp.setOnInfoListener(mOnInfoListener);
    }

    @Override
    public void unregisterListeners(MediaPlayer mp) {
        // This clears only the gesture and controller listeners; the completion, info and
        // next-episode listeners remain set.
        mGestureDetectorLayout.setOnGestureInterpretedListener(null);
        mMediaControllerProxy.setOnFullScreenListener(null);
        mMediaControllerProxy.setControllerEventListener(null);
        mMediaControllerProxy.setOnSelectRateListener(null);
        mMediaControllerProxy.setOnSelectEpisodeListener(null);
    }

    @Override
    public void showPlayStopped() {
        // The position is reset so that retrying from the replay overlay starts from the
        // beginning.
        mCurrentPosition = 0;
        showError(new com.valvorix.video.api.Error(
                com.valvorix.video.api.Error.ERROR_MEDIA_REPLAY, null));
    }

    @Override
    public void showVideoPlayError(String error) {
        mPlayStats.onPlayError(mVideoId, mCurrentPosition);
        showError(new com.valvorix.video.api.Error(
                com.valvorix.video.api.Error.ERROR_MEDIA_PLAY, null));
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void invalidateSubtitlesView(Subtitle subtitle) {
        // Subtitles are handled only on Jelly Bean or later; on older versions mSubtitleEnabled
        // stays false and the menu item stays hidden.
        if (CompatUtils.IS_ANDROID_J_LATER) {
            try {
                mSubtitle = subtitle;
                mSubtitleEnabled = true;
                // Rebuilding the menu lets onPrepareOptionsMenu show the subtitle action now that
                // data exists.
                getActivity().invalidateOptionsMenu();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void restoreSubtitleSetting(Subtitle.LocalCache localCache) {
        // This needs the player from onPrepared, and it needs mSubtitle already set because
        // setLocal is called on it.
        if (CompatUtils.IS_ANDROID_J_LATER && mMediaPlayer != null) {
            mSubtitle.setLocal(localCache);
            // restore the cached subtitle settings
            setSubtitlePosition(localCache.getPosition() == Subtitle.POSITION_TOP);
            onSubtitleToggle(localCache.subtitleOn);

            LogUtils.LOGI(getClass().getSimpleName(), "localcache is " + localCache);
            mSubtitleView.adjustTimeline(localCache.timelineOffsetInMs);

            // Uses the saved language code, or the device locale's code when none has been saved.
            String s = TextUtils.isEmpty(localCache.languageCode) ? LocaleHelper
                    .convertLocalCode(mContext) : localCache.languageCode;
            mSubtitlePresenter.loadSubtitleFile(extractSubtitleUrl(s, mSubtitle.getLanguages()),
                    mVideoId);
        }
    }

    /**
     * Returns the URL of the first entry whose code matches exactly, otherwise the first entry's
     * URL; an empty list throws IndexOutOfBoundsException.
     */
    private String extractSubtitleUrl(String languageCode, List<Subtitle.Remote> languages) {
        for (Subtitle.Remote lan : languages) {
            if (TextUtils.equals(languageCode, lan.languageCode)) {
                return lan.url;
            }
        }
        return languages.get(0).url;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void showSubtitle(String path) {
        // Ignores an empty path and any result that arrives after the fragment has been paused or
        // detached.
        if (!TextUtils.isEmpty(path) && mSubtitleView != null && !isInactive()) {
            mSubtitleView.setSubtitleDataSource("application/x-subrip", path);
        }
    }

    @Override
    public boolean isInactive() {
        // The fragment is inactive when it is not added or not in the resumed state.
        return !isAdded() || !isResumed();
    }

    @Override
    public void showError(com.valvorix.video.api.Error error) {
        // A null error hides the overlay.
        if (error == null) {
            mError.setVisibility(View.GONE);
        } else {
            mError.setVisibility(View.VISIBLE);
            mError.setBackgroundColor(CompatUtils.getColor(mContext, R.color
                    .black_transparency_media));
            mError.setText(error.errorMessage(mContext));
            // Tapping the overlay reloads details for the current video, which restarts the
            // details → stream → prepare chain at mCurrentPosition.
            mError.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestVideoDetails(mVideoId);
                }
            });
            mError.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_media_play, 0, 0);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The instance is retained across configuration changes, so the presenters and
        // mCurrentPosition survive rotation.
        setRetainInstance(true);
        // Arguments are read before the presenters are built, so mVideoId is set by the first
        // onResume.
        getFragmentArguments(getArguments());
        mPlayPresenter = DaggerPlayViewComponent.builder().applicationComponent(getAppComponent())
                .playPresenterModule(new PlayPresenterModule(this)).build().getPlayPresenter();

        mSubtitlePresenter = DaggerSubtitleComponent.builder().applicationComponent
                (getAppComponent()).subtitlePresenterModule(new SubtitlePresenterModule(this))
                .build().getSubtitleDisplayPresenter();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            // A saved position overrides the retained field; without the key, the current field
            // value is kept.
            mCurrentPosition = savedInstanceState.getInt(STATE_POSITION, mCurrentPosition);
            mPlayStats.onRestoreState(savedInstanceState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the details and so restarts playback from mCurrentPosition.
        requestVideoDetails(mVideoId);
    }

    /**
     * Request the details of the given video from the presenter
     */
    public void requestVideoDetails(String videoId) {
        mPlayStats.onRequestStart();
        mPlayPresenter.loadVideoDetails(videoId, mUserToken);
    }

    @Override
    public void onPause() {
        // The position is read before super.onPause so the presenter and stats get it while the
        // player is still valid.
        final int position = getCurrentPosition();
        mPlayPresenter.onPausingVideo(position);
        mPlayStats.onPlayStop(position);
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(STATE_POSITION, mCurrentPosition);
        mPlayStats.onSaveState(outState);
        super.onSaveInstanceState(outState);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Before the view is created, no view work is done.
        if (mVideoView != null) {
            updateVideoTitle(mTitle);
            if (isLandscape()) {
                hideToolbar();
            } else {
                showToolbar();
            }
            mMediaControllerProxy.hide();
            getActivity().invalidateOptionsMenu();

            // Lets the video view adapt its layout to the new orientation.
            mVideoView.notifyVideoOrientation(newConfig.orientation);
        }
    }

    private boolean isLandscape() {
        // The isAdded check comes first because getResources throws on a fragment that is not
        // attached.
        return isAdded() && getResources().getConfiguration().orientation == Configuration
                .ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onEpisodeSelected(String episodeCode) {
        mDetailsActivity.refreshVideoDetails(episodeCode);
        // A newly chosen episode always starts from the beginning.
        mCurrentPosition = 0;
        requestVideoDetails(episodeCode);
    }

    //Handle the logic when user select a rate
    @Override
    public void onRateSelected(String rate) {
        // The current position is passed along so playback at the new rate can continue from the
        // same point.
        mCurrentPosition = getCurrentPosition();
        mPlayPresenter.onSelectRate(rate, mCurrentPosition);
        // The bitrate string is parsed as a long; a non-numeric value throws
        // NumberFormatException.
        mPlayStats.onRateChange(mVideoId, Long.parseLong(mPlayPresenter.getCurrentBitrate()));
    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        // The user accepted mobile data, so authorization is requested with forcePlay true
        // whatever the preference.
        requestStream(true, mVideoId);
    }

    @Override
    public void onDialogNegativeClick(DialogFragment dialog) {
        // Declining shows an overlay with a play icon; tapping it retries through
        // requestVideoDetails.
        showError(new com.valvorix.video.api.Error(
                com.valvorix.video.api.Error.ERROR_NO_MESSAGE, null));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu is cleared before inflating so that only the player's items remain.
        menu.clear();
        inflater.inflate(R.menu.menu_player, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        final MenuItem menuItem = menu.findItem(R.id.action_subtitle);
        if (mSubtitleEnabled) {
            // The subtitle action appears only in landscape, and only after subtitles became
            // available.
            menuItem.setVisible(isLandscape());
        } else {
            menuItem.setVisible(false);
        }
    }

    public String getVideoId() {
        return mVideoId;
    }

    @Override
    public void onSubtitleLanguageChanged(Subtitle.Remote remote) {
        mSubtitle.getLocal().languageCode = remote.languageCode;
        mSubtitlePresenter.loadSubtitleFile(remote.url, mVideoId);
    }

    @Override
    public void onSubtitlePositionToggle(boolean isTopOn) {
        // update UI first
        setSubtitlePosition(isTopOn);

        // update local value, then persist it
        int position = isTopOn ? Subtitle.POSITION_TOP : Subtitle.POSITION_BOTTOM;
        // The cached setting is updated before persisting so that the settings dialog reflects the
        // change.
        mSubtitle.getLocal().setPosition(position);
        ContentValues cv = new ContentValues(1);
        cv.put("position", position);
        mSubtitlePresenter.onSubtitleSettingsChanged(cv, mVideoId);
    }

    private void setSubtitlePosition(boolean top) {
        // The subtitle view's parent must use RelativeLayout params, or this cast throws. Each
        // branch removes the opposite rule so that both edges are never aligned at once.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mSubtitleView
                .getLayoutParams();
        if (top) {
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        } else {
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
    }

    @Override
    public void onSubtitleToggle(boolean on) {
        // The setting is changed in three places: the cached local settings, the view's visibility
        // and the persisted subtitle_on value.
        mSubtitle.getLocal().subtitleOn = on;
        mSubtitleOn = on;
        mSubtitleView.setVisibility(on ? View.VISIBLE : View.GONE);
        ContentValues cv = new ContentValues(1);
        cv.put("subtitle_on", on);
        mSubtitlePresenter.onSubtitleSettingsChanged(cv, mVideoId);
    }

    @Override
    public void onSubtitleTimelineAdjust(int offset) {
        // The offset is applied to the view immediately and stored under timeline_offset for later
        // restores.
        mSubtitle.getLocal().timelineOffsetInMs = offset;
        mSubtitleView.adjustTimeline(offset);
        ContentValues cv = new ContentValues(1);
        LogUtils.LOGD(getClass().getSimpleName(), "offset is " + offset);
        cv.put("timeline_offset", offset);
        mSubtitlePresenter.onSubtitleSettingsChanged(cv, mVideoId);
    }

    /**
     * Toggles full screen by changing the screen orientation
     */
    private final View.OnClickListener mFullScreenListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            changeOrientation();
        }
    };

    private final MediaPlayer.OnInfoListener mOnInfoListener = new MediaPlayer.OnInfoListener() {
        @Override
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            // Shows the spinner while the player is buffering and hides it when buffering ends.
            // Returning true marks every info event as handled.
            switch (what) {
                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                    setProgressIndicator(true);
                    break;
                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                    setProgressIndicator(false);
                    break;
                default:
                    break;
            }
            return true;
        }
    };

    /**
     * Shows the episode picker
     */
    private final View.OnClickListener mSelectEpisodeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SelectEpisodeFragment fragment = new SelectEpisodeFragment();
            Bundle b = new Bundle();
            // The raw cast requires the presenter's episode list to be an ArrayList of
            // Parcelables.
            b.putParcelableArrayList("episode_list", (ArrayList)
                    mPlayPresenter.getAllEpisodes());
            fragment.setArguments(b);
            fragment.show(getChildFragmentManager(), "SelectEpisodeFragment");
        }
    };

    /**
     * Shows the rate picker
     */
    private final View.OnClickListener mSelectRateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SelectRateFragment fragment = new SelectRateFragment();
            Bundle b = encapsulateRatesArguments();
            fragment.setArguments(b);
            fragment.show(getChildFragmentManager(), "SelectRateFragment");
        }
    };

    /**
     * Switches to the next episode
     */
    private final View.OnClickListener mNextEpisodeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mPlayPresenter.playNextEpisode();
        }
    };

    private final MediaPlayer.OnErrorListener mOnErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            LogUtils.LOGE("PlayerFragment Error", "what =" + what + ", extra= " + extra + ", play " +
                    "positon " + mp.getCurrentPosition());
            // The failure point is kept so that a retry from the overlay resumes there.
            mCurrentPosition = mp.getCurrentPosition();
            mPlayPresenter.onVideoError(mp, extra, what);
            // Returning true tells MediaPlayer the error was handled, so the completion listener
            // is not called for it.
            return true;
        }
    };

    private final MediaPlayer.OnCompletionListener mCompleteListener = new MediaPlayer
            .OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // This flag is set before reporting so that onDestroy does not send a second stop
            // event.
            mPlayHasCompleted = true;
            // At completion, the full duration is reported as the played time.
            readyToCommitStopEvent(mp.getDuration());

            mPlayStats.onPlayComplete(mVideoId, mVideoView.getDuration());

            mPlayPresenter.onPlayCompleted(mPlayPresenter.getCurrentVideoId(), mPlayPresenter
                    .getCurrentBitrate());
        }
    };

    /**
     * Provide the separate video ui view with call back events
     */
    private final AppMediaController.ControllerEventListener mControllerEventListener = new
            AppMediaController.ControllerEventListener() {

        @Override
        public void onHide() {
            hideToolbar();
        }

        @Override
        public void onShow() {
            showToolbar();
        }

        /**
         * Sync play state before pause state
         */
        @Override
        public void onPause() {
            // The paused position goes to the presenter and starts a pause interval in the stats;
            // onPlay ends that interval.
            int position = getCurrentPosition();
            mPlayPresenter.onPausingVideo(position);
            mPlayStats.onPauseStart(mVideoId, position);
        }

        @Override
        public void onPlay() {
            mPlayStats.onPauseResume(mVideoId);
        }

        @Override
        public void onLock(boolean isLocked) {
            // Locking forces landscape and silences the sensor listener; unlocking only re-enables
            // the listener, which restores free rotation once the device is held upright.
            mIsOrientationLocked = isLocked;
            if (isLocked) {
                mOrientationEventListener.disable();
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                mOrientationEventListener.enable();
            }
        }
    };

    private final MediaPlayer.OnPreparedListener mOnPreparedListener = new MediaPlayer
            .OnPreparedListener() {

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onPrepared(MediaPlayer mp) {
            // The player is kept for releaseVideo and restoreSubtitleSetting.
            mMediaPlayer = mp;

            mPlayPresenter.onPlayPrepared(mp);

            // Gives the subtitle view the player so it can follow playback time.
            mSubtitleView.setPlayer(mp);
            // Subtitles are requested on Jelly Bean or later, and also whenever subtitles have not
            // been enabled yet.
            if (CompatUtils.IS_ANDROID_J_LATER || !mSubtitleEnabled) {
                mSubtitlePresenter.requestAvailableSubtitles(mUserToken, mVideoId);
            }
        }
    };
}
