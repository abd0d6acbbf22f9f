/*
 * Plays one locally stored video inside a fragment, resuming from a saved play position and saving
 * it again on pause. onResume asks the play-history repository for the position, starts a local
 * HTTP server when the file is an .m3u8 playlist, and points the video view at either that server
 * or the file path. The prepared callback seeks and starts playback, and only then wires up
 * gestures, the controller's show and hide to the toolbar, and completion, which leaves the
 * screen. onPause records the position, pauses or resets the player and stops the server.
 * mCurrentPosition is shared by the history fetch, the error handler and both start paths.
 */
package com.valvorix.video.view.fragment;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvorix.video.R;
import com.valvorix.video.data.PlayHistoryRepository;
import com.valvorix.video.data.contract.MainThreadCallback;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.httpserver.Server;
import com.valvorix.video.util.CompatUtils;
import com.valvorix.video.util.LogUtils;
import com.valvorix.video.view.widget.AppMediaController;
import com.valvorix.video.view.widget.AppVideoView;
import com.valvorix.video.view.widget.GestureDetectorLayout;
import com.valvorix.video.view.widget.MediaControllerProxy;
import com.valvorix.video.view.widget.NoticeWidget;
import com.valvorix.video.vo.PlayHistory;
import com.valvorix.video.vo.Video;

import java.io.File;

import okhttp3.HttpUrl;

public class LocalPlayerFragment extends BaseFragment {

    /**
     * Both bound fields are filled by ButterKnife in onCreateView and are null before that.
     */
    @BindView(R.id.video_view)
    AppVideoView mVideoView;
    @BindView(R.id.notice_view)
    NoticeWidget mError;

    private String mTitle;
    private Video mVideo;
    /**
     * Resume position, taken from play history or from the player at an error, and read by
     * startPlay and onPrepared.
     */
    private int mCurrentPosition;
    private ActionBar mActionBar;
    /**
     * Created on resume only for .m3u8 files, and stopped in onPause.
     */
    private Server mServer;

    private GestureDetectorLayout mGestureDetectorLayout;

    private PlayHistoryRepository mRepository;

    /**
     * Captured in onPrepared. pauseVideo resets it when the view reports it cannot pause.
     */
    private MediaPlayer mMediaPlayer;

    private MediaControllerProxy mMediaControllerProxy;

    private Context mContext;

    /**
     * Arguments should carry a Video parcelable under "com.valvorix.video.DATA". Without it mVideo
     * stays null and onResume starts nothing.
     */
    public static LocalPlayerFragment newInstance(Bundle arguments) {
        LocalPlayerFragment localPlayerFragment = new LocalPlayerFragment();
        localPlayerFragment.setArguments(arguments);
        return localPlayerFragment;
    }

    /**
     * In the shown state the notice acts as a tap-to-retry play button. Tapping calls startPlay,
     * which hides the notice first and resumes from mCurrentPosition.
     */
    private void showError(boolean show) {
        if (show) {
            mError.setVisibility(View.VISIBLE);
            mError.setTextColor(CompatUtils.getColor(getContext(),R.color.white));
            mError.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_media_play, 0, 0);
            mError.setText(R.string.message_error_media_play);
            mError.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startPlay();
                }
            });
        } else {
            mError.setVisibility(View.GONE);
        }
    }

    private void showToolbar() {
        if (!mActionBar.isShowing()) {
            mActionBar.show();
        }
    }

    public void hideToolbar() {
        if (mActionBar.isShowing()) {
            mActionBar.hide();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, mVideo and mTitle both stay null. With arguments but no video, the
        // title becomes an empty string.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mVideo = bundle.getParcelable("com.valvorix.video.DATA");
            mTitle = mVideo == null ? "" : mVideo.getTitle();
        }

        mRepository = getAppComponent().getPlayHistoryRepository();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mGestureDetectorLayout = (GestureDetectorLayout) inflater
                .inflate(R.layout.fragment_player, container, false);
        // Binding comes first because initVideoView dereferences mVideoView.
        ButterKnife.bind(this, mGestureDetectorLayout);

        setupActionBar();
        // The toolbar starts hidden. It reappears only through the controller's onShow, which is
        // wired after playback is prepared.
        hideToolbar();
        initVideoView();

        return mGestureDetectorLayout;
    }

    private void setupActionBar() {
        mActionBar = setupToolbar(mGestureDetectorLayout, true);
        mActionBar.setHomeAsUpIndicator(R.drawable.ic_menu_up_black_bg);

        setToolbarTitle(mTitle, Gravity.LEFT | Gravity.CENTER_VERTICAL);
        setToolbarTitleColor(CompatUtils.getColor(getContext(),R.color.white));
        mActionBar.setBackgroundDrawable(CompatUtils.getDrawable(getContext(),R.color.black_transparency_media));
        mActionBar.setHomeAsUpIndicator(R.drawable.ic_menu_up_black_bg);
    }

    private void initVideoView() {
        // The proxy wraps the controller with its lock, rate and episode buttons hidden. Gestures
        // are routed to this proxy once playback is prepared.
        mMediaControllerProxy = new MediaControllerProxy(getActivity(),
                new AppMediaController(getActivity()));
        mMediaControllerProxy.setHideScreenLock(true);
        mMediaControllerProxy.setHideRateButton(true);
        mMediaControllerProxy.setHideEpisodeButton(true);

        mVideoView.setAppMediaController(mMediaControllerProxy);
        mVideoView.notifyVideoOrientation(Configuration.ORIENTATION_LANDSCAPE);
        mVideoView.setKeepScreenOn(true);
        // Completion and controller listeners are not set here; registerAllControlListeners adds
        // them in onPrepared.
        mVideoView.setOnPreparedListener(mOnPreparedListener);
        mVideoView.setOnErrorListener(mOnErrorListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseVideo();
        stopServer();
    }

    private void pauseVideo() {
        if (mVideo != null) {
            // The position is stored before pausing or resetting, because reset returns the player
            // to its idle state.
            ContentValues values = new ContentValues(1);
            values.put("play_position", mVideoView.getCurrentPosition());
            mRepository.updatePlayHistory(mVideo.getCode(), values);
        }
        // When the view cannot pause, the captured player is reset instead. If playback never
        // prepared, nothing happens here.
        if (mVideoView.canPause()) {
            mVideoView.pause();
        } else {
            if (mMediaPlayer != null)
                mMediaPlayer.reset();
        }
    }

    private void stopServer() {
        if (mServer != null && mServer.isAlive()) {
            mServer.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Playback starts only after the history lookup answers. Success and failure both start
        // the server and play; on failure the earlier mCurrentPosition is kept, which is 0 on a
        // first resume.
        if (mVideo != null) {
            mRepository.fetchPlayHistory(mVideo.getCode(), new MainThreadCallback<PlayHistory>() {

                @Override
                protected void onMTSuccess(PlayHistory result) {
                    mCurrentPosition = result.position;
                    startServer();
                    startPlay();
                }

                @Override
                protected void onMTException(com.valvorix.video.api.Error error) {
                    startServer();
                    startPlay();
                }
            });
        }
    }

    private void startPlay() {
        showError(false);
        // Reached only after onResume has found mVideo non-null.
        String localPath = mVideo.getLocalFilePath();
        if (TextUtils.isEmpty(localPath)) {
            showError(true);
        } else {
            if(shouldStartServer()) {
                // Example: /sdcard/v/show.m3u8 is requested as the segment show.m3u8 from the
                // server rooted at /sdcard/v. A path with no slash keeps its whole name, because
                // lastIndexOf gives -1 and the substring starts at 0.
                mVideoView.setVideoPath(convertM3U8PathToLocalServer(localPath.substring(localPath.lastIndexOf("/") + 1)));
            } else {
                mVideoView.setVideoPath(localPath);
            }

            // A zero position skips this early seek. onPrepared seeks again regardless, once the
            // player is ready.
            if (mCurrentPosition != 0) {
                mVideoView.seekTo(mCurrentPosition);
            }
            mVideoView.start();
        }
    }

    /**
     * The host and port are the ones the local Server listens on. addPathSegment
     * percent-encodes the name, so a name with spaces stays a single segment.
     */
    private String convertM3U8PathToLocalServer(String filename) {
        HttpUrl.Builder builder = new HttpUrl.Builder();
                builder.scheme("http")
                .host(Server.HOST)
                .port(Server.PORT)
                .addPathSegment(filename);
        LogUtils.LOGE(getClass().getSimpleName(), "http server is " + builder.toString());
        return builder.toString();
    }

    private void startServer() {
        LogUtils.LOGD(getClass().getSimpleName(), " local file path is " + mVideo.getLocalFilePath());
        if (shouldStartServer()) {
            String localPath = mVideo.getLocalFilePath();
            // Only the parent directory is used: the server is rooted at the folder holding the
            // playlist, and startPlay then requests the playlist by file name.
            File rootDir = new File(localPath);

            try {
                mServer = new Server(rootDir.getParentFile());
                mServer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The match on ".m3u8" is case-sensitive. This requires mVideo to be non-null; an empty local
     * path gives false.
     */
    private boolean shouldStartServer() {
        return !TextUtils.isEmpty(mVideo.getLocalFilePath()) && mVideo.getLocalFilePath().endsWith(".m3u8");
    }

    private final MediaPlayer.OnErrorListener mOnErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            LogUtils.LOGE("PlayerFragment Error",
                    "what =" + what + ", extra= " + extra + ", play positon " + mp.getCurrentPosition());
            // Keeping the failure position lets the retry button resume there instead of from the
            // history value.
            mCurrentPosition = mp.getCurrentPosition();
            showError(true);
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        }
    };

    private final MediaPlayer.OnCompletionListener mCompleteListener = new MediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(MediaPlayer mp) {
            // Finishing playback backs out of the screen the same way the back key would.
            getActivity().onBackPressed();
        }
    };

    private final AppMediaController.ControllerEventListener mControllerEventListener = new AppMediaController.ControllerEventListener() {
        @Override
        public void onPause() {
        }

        @Override
        public void onPlay() {

        }

        @Override
        public void onHide() {
            // The toolbar hides and shows together with the playback controls.
            hideToolbar();
        }

        @Override
        public void onShow() {
            showToolbar();
        }

        @Override
        public void onLock(boolean lock) {

        }
    };

    private void registerAllControlListeners() {
        // Gestures detected by the root layout are interpreted by the controller proxy.
        mGestureDetectorLayout.setOnGestureInterpretedListener(mMediaControllerProxy);
        mMediaControllerProxy.setControllerEventListener(mControllerEventListener);
        mVideoView.setOnCompletionListener(mCompleteListener);
    }

    private final MediaPlayer.OnPreparedListener mOnPreparedListener = new MediaPlayer.OnPreparedListener() {

        @Override
        public void onPrepared(MediaPlayer mp) {
            // Runs on every prepare, including after a retry, and sets the same listeners again
            // each time.
            registerAllControlListeners();
            mMediaPlayer = mp;
            // Seeks even to 0, so both a retry position and a history position take effect once
            // the player can seek.
            mVideoView.seekTo(mCurrentPosition);
            mVideoView.start();
        }
    };
}
