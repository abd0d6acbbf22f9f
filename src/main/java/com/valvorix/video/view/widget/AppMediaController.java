/*
 * Overlays playback controls on a video and drives a MediaPlayerControl set through
 * setMediaPlayer. setAnchorView must attach the view before show does anything; show then starts a
 * progress loop that refreshes the seek bar and times, and schedules mFadeOut to hide the
 * controls. Scroll callbacks feed trackGesture, which keeps one gesture at a time in shared
 * fields; volume and brightness change while the finger moves, but a seek is applied only in
 * onCanceled. mShowing, mLocked, mLandscape and the hide flags together decide in updateViews
 * which parts are visible.
 */
package com.valvorix.video.view.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.valvorix.video.R;
import com.valvorix.video.module.player.PlayHelper;

/**
 * Playback controls laid over the video, driven through MediaControllerProxy: a bottom bar with
 * play/pause, prev/next, seek bar, rate, episodes and full screen, plus a screen lock. Horizontal
 * swipes seek, vertical swipes set brightness (left half) or volume (right half).
 */
public class AppMediaController extends FrameLayout {

    /**
     * onShow fires only when the controls go from hidden to shown while unlocked, onHide on every
     * real hide, onPause before pausing, onPlay after starting, and onLock with the toggle's new
     * state.
     */
    public interface ControllerEventListener {
        void onHide();

        void onShow();

        void onPause();

        void onPlay();

        void onLock(boolean locked);
    }

    /**
     * Milliseconds the controls stay up after the last show(DEFAULT_TIMEOUT) before mFadeOut hides
     * them.
     */
    private static final int DEFAULT_TIMEOUT = 3000;
    /**
     * A swipe across the whole screen width seeks this many milliseconds.
     */
    private static final int SEEK_RANGE = 120000;

    /**
     * Kind of the gesture in progress; only one runs at a time, and onCanceled resets it to
     * GESTURE_NONE.
     */
    private static final int GESTURE_NONE = 0;
    private static final int GESTURE_SEEK = 1;
    private static final int GESTURE_VOLUME = 2;
    private static final int GESTURE_BRIGHTNESS = 3;

    private final AudioManager mAudioManager;
    private MediaController.MediaPlayerControl mPlayer;
    private ControllerEventListener mListener;

    private View mBar;
    private ImageButton mPauseButton;
    private ImageButton mPrevButton;
    private ImageButton mNextButton;
    private SeekBar mProgress;
    private TextView mCurrentTime;
    private TextView mEndTime;
    private TextView mRateButton;
    private TextView mEpisodesButton;
    private TextView mFullScreenButton;
    private ToggleButton mLockButton;
    private TextView mInfo;
    private MediaVolumeIndicator mVolumeIndicator;

    private boolean mShowing;
    private boolean mDragging;
    private boolean mLocked;
    private boolean mLandscape;
    private boolean mHideScreenLock;
    private boolean mHideRateButton;
    private boolean mHideEpisodesButton;

    private int mGesture = GESTURE_NONE;
    /**
     * Value when the gesture began (position in ms, or volume/brightness in [0, 1]) and the
     * finger's movement since then as a screen fraction, right and down positive.
     */
    private float mGestureStart;
    private float mGestureFraction;
    /**
     * Position last computed during a seek swipe, shown in mInfo and applied only when onCanceled
     * ends the gesture.
     */
    private int mSeekTarget;

    private final Runnable mFadeOut = this::hide;

    /**
     * Reschedules itself for the next whole second of playback, so the time text changes on second
     * boundaries: at position 4300 it runs again after 700 ms. It stops while dragging, hidden or
     * paused, and show restarts it.
     */
    private final Runnable mShowProgress = new Runnable() {
        @Override
        public void run() {
            int position = setProgress();
            if (!mDragging && mShowing && mPlayer.isPlaying()) {
                postDelayed(mShowProgress, 1000 - (position % 1000));
            }
        }
    };

    public AppMediaController(Context context) {
        super(context);
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // attachToRoot is true, so the layout's views become children of this FrameLayout and the
        // findViewById calls in onFinishInflate find them.
        LayoutInflater.from(context).inflate(R.layout.widget_media_controller, this, true);
        // Built in code, so nothing else calls it.
        onFinishInflate();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mBar = findViewById(R.id.media_bar);
        mPauseButton = (ImageButton) findViewById(R.id.media_pause);
        mPrevButton = (ImageButton) findViewById(R.id.media_prev);
        mNextButton = (ImageButton) findViewById(R.id.media_next);
        mProgress = (SeekBar) findViewById(R.id.media_progress);
        mCurrentTime = (TextView) findViewById(R.id.media_time_current);
        mEndTime = (TextView) findViewById(R.id.media_time_total);
        mRateButton = (TextView) findViewById(R.id.media_rate);
        mEpisodesButton = (TextView) findViewById(R.id.media_episodes);
        mFullScreenButton = (TextView) findViewById(R.id.media_full_screen);
        mLockButton = (ToggleButton) findViewById(R.id.media_lock);
        mInfo = (TextView) findViewById(R.id.media_info);
        mVolumeIndicator = (MediaVolumeIndicator) findViewById(R.id.media_volume);

        // Toggles playback and restarts the hide timer, so the controls stay up after a tap.
        mPauseButton.setOnClickListener(v -> {
            doPauseResume();
            show(DEFAULT_TIMEOUT);
        });
        // The toggle has already flipped when this runs. Hiding first hides the toolbar; while
        // locked, show() brings back only the lock.
        mLockButton.setOnClickListener(v -> {
            hide();
            mLocked = mLockButton.isChecked();
            if (mListener != null) {
                mListener.onLock(mLocked);
            }
            show(DEFAULT_TIMEOUT);
        });
        mProgress.setOnSeekBarChangeListener(mSeekListener);
    }

    /**
     * Key presses, pause clicks, seek bar drags and onCanceled after a seek call mPlayer without
     * checking it, so a player has to be set before any of them.
     */
    public void setMediaPlayer(MediaController.MediaPlayerControl player) {
        mPlayer = player;
        updatePausePlay();
    }

    /**
     * Lays the controller over the anchor: inside it when it is a FrameLayout or RelativeLayout,
     * else inside its parent.
     */
    public void setAnchorView(View view) {
        // A view may have only one parent, so it is removed from the old one before being added to
        // the new; anchoring again to the same parent changes nothing.
        ViewGroup parent = view instanceof FrameLayout || view instanceof RelativeLayout
                ? (ViewGroup) view : (ViewGroup) view.getParent();
        if (getParent() != parent) {
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
            }
            parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void show() {
        show(DEFAULT_TIMEOUT);
    }

    /**
     * A timeout of 0 keeps the controls until hide(). Does nothing before setAnchorView().
     */
    public void show(int timeout) {
        if (getParent() == null) {
            return;
        }
        // Repeated calls while shown only restart the timers; while locked, no onShow is sent.
        if (!mShowing) {
            mShowing = true;
            if (mListener != null && !mLocked) {
                mListener.onShow();
            }
        }
        updateViews();
        updatePausePlay();
        // Removing before posting keeps exactly one progress loop and at most one pending
        // fade-out, however often show is called.
        removeCallbacks(mShowProgress);
        post(mShowProgress);
        removeCallbacks(mFadeOut);
        if (timeout != 0) {
            postDelayed(mFadeOut, timeout);
        }
    }

    public boolean isShowing() {
        return mShowing;
    }

    public void hide() {
        // Both callbacks are removed so that neither a progress refresh nor a second hide runs
        // after the controls are gone.
        if (mShowing) {
            removeCallbacks(mShowProgress);
            removeCallbacks(mFadeOut);
            mShowing = false;
            updateViews();
            if (mListener != null) {
                mListener.onHide();
            }
        }
    }

    /**
     * Only the pause button and seek bar follow the enabled state; the other buttons keep working.
     */
    @Override
    public void setEnabled(boolean enabled) {
        mPauseButton.setEnabled(enabled);
        mProgress.setEnabled(enabled);
        super.setEnabled(enabled);
    }

    /**
     * Play/pause keys toggle playback, back hides the controls while they show.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first key-down counts as a press; repeats and key-ups of the handled keys are
        // consumed without action.
        boolean press = event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                // Play toggles only when paused, and pause or stop only when playing, so the
                // toggle below acts as a plain play or pause; headset hook, play/pause and space
                // always toggle.
                press &= !mPlayer.isPlaying();
                break;
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
            case KeyEvent.KEYCODE_MEDIA_STOP:
                press &= mPlayer.isPlaying();
                break;
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_SPACE:
                break;
            // When hidden, back passes on to the normal handling; when shown, it is consumed and
            // hides the controls on the press.
            case KeyEvent.KEYCODE_BACK:
                if (!mShowing) {
                    return super.dispatchKeyEvent(event);
                }
                if (press) {
                    hide();
                }
                return true;
            default:
                return super.dispatchKeyEvent(event);
        }
        if (press) {
            doPauseResume();
            show(DEFAULT_TIMEOUT);
        }
        return true;
    }

    /**
     * Either listener may be null, which hides its button.
     */
    public void setPrevNextListeners(View.OnClickListener next, View.OnClickListener prev) {
        // Takes next before prev; each button's visibility follows whether its listener is null.
        setButtonListener(mNextButton, next);
        setButtonListener(mPrevButton, prev);
    }

    public void setOnFullScreenListener(View.OnClickListener listener) {
        setButtonListener(mFullScreenButton, listener);
    }

    /**
     * Unlike prev, next and full screen, the rate and episode buttons keep the visibility set by
     * updateViews.
     */
    public void setOnSelectRateListener(View.OnClickListener listener) {
        mRateButton.setOnClickListener(listener);
    }

    public void setOnSelectEpisodeListener(View.OnClickListener listener) {
        mEpisodesButton.setOnClickListener(listener);
    }

    public void setControllerEventListener(ControllerEventListener listener) {
        mListener = listener;
    }

    public void setCurrentRate(String rate) {
        mRateButton.setText(rate);
    }

    public void setHideScreenLock(boolean hide) {
        mHideScreenLock = hide;
        updateViews();
    }

    public void setHideRateButton(boolean hide) {
        mHideRateButton = hide;
        updateViews();
    }

    public void setHideEpisodesButton(boolean hide) {
        mHideEpisodesButton = hide;
        updateViews();
    }

    /**
     * Takes a Configuration orientation. Lock, rate and episodes show only in landscape.
     */
    public void setVideoOrientation(int orientation) {
        mLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE;
        updateViews();
    }

    public void onScrollHorizontally(float percent) {
        // Needs a positive duration. Example: starting at 30000 ms, a swipe a quarter of the width
        // right gives fraction 0.25, so the target is 30000 + 0.25 * 120000 = 60000, clamped into
        // [0, duration].
        if (mPlayer != null && mPlayer.getDuration() > 0 && trackGesture(GESTURE_SEEK, percent,
                getResources().getDisplayMetrics().widthPixels)) {
            int duration = mPlayer.getDuration();
            mSeekTarget = (int) Math.max(0, Math.min(duration, mGestureStart + mGestureFraction
                    * SEEK_RANGE));
            showInfo(formatTime(mSeekTarget) + " / " + formatTime(duration));
        }
    }

    public void onScrollVertically(boolean left, float percent) {
        // Example for volume: starting at 0.5, a move up a fifth of the height makes the fraction
        // -0.2 and the level 0.7; with a maximum of 15 the volume becomes round(10.5) = 11 and the
        // indicator shows 11/15.
        if (!trackGesture(left ? GESTURE_BRIGHTNESS : GESTURE_VOLUME, percent,
                getResources().getDisplayMetrics().heightPixels)) {
            return;
        }
        // Moving up raises the level.
        float level = Math.max(0, Math.min(1, mGestureStart - mGestureFraction));
        if (left) {
            // The context must be an Activity. Only this window's brightness changes, not the
            // system setting.
            Window window = ((Activity) getContext()).getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.screenBrightness = level;
            window.setAttributes(params);
            showInfo("\u2600 " + Math.round(level * 100) + "%");
        } else {
            int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int volume = Math.round(level * max);
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
            mVolumeIndicator.changeProgress((float) volume / max);
        }
    }

    /**
     * Ends the gesture: a seek goes to the position shown, and the overlays hide.
     */
    public void onCanceled() {
        // Volume and brightness are already applied while the finger moves; only the seek waits
        // until here.
        if (mGesture == GESTURE_SEEK) {
            mPlayer.seekTo(mSeekTarget);
        }
        mGesture = GESTURE_NONE;
        mInfo.setVisibility(GONE);
        mVolumeIndicator.dismiss();
    }

    /**
     * Adds a movement to the gesture, starting it if none runs. Scrolls hand a pixel step
     * (previous minus current, always above 1); flings hand the whole move as a screen fraction
     * (current minus start), which replaces the steps summed so far. Returns false while locked
     * or while a gesture of another kind runs.
     */
    private boolean trackGesture(int gesture, float value, float size) {
        // While a seek runs, vertical swipes are refused until onCanceled, and the reverse; while
        // locked every gesture is refused.
        if (mLocked || (mGesture != GESTURE_NONE && mGesture != gesture)) {
            return false;
        }
        if (mGesture == GESTURE_NONE) {
            mGesture = gesture;
            mGestureFraction = 0;
            // The starting value is read once per gesture, so later moves are measured from it.
            if (gesture == GESTURE_SEEK) {
                mGestureStart = mPlayer.getCurrentPosition();
            } else if (gesture == GESTURE_VOLUME) {
                mGestureStart = (float) mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                        / mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            } else {
                mGestureStart = ((Activity) getContext()).getWindow().getAttributes()
                        .screenBrightness;
                // A negative value follows the system setting, which runs from 0 to 255.
                if (mGestureStart < 0) {
                    mGestureStart = PlayHelper.getBrightness(getContext()) / 255f;
                }
            }
        }
        // Example: a scroll step of 12 px on a 1080 px wide screen subtracts 12/1080, about 0.011,
        // from the fraction (finger moved right); a fling value of 0.3 sets the fraction to 0.3
        // directly.
        mGestureFraction = Math.abs(value) > 1 ? mGestureFraction - value / size : value;
        return true;
    }

    private void showInfo(String text) {
        mInfo.setText(text);
        mInfo.setVisibility(VISIBLE);
    }

    private void doPauseResume() {
        if (mPlayer.isPlaying()) {
            // The listener reads the position before playback pauses.
            if (mListener != null) {
                mListener.onPause();
            }
            mPlayer.pause();
        } else {
            // onPlay is sent after start, so the listener sees playback already running.
            mPlayer.start();
            if (mListener != null) {
                mListener.onPlay();
            }
        }
        updatePausePlay();
    }

    private void updatePausePlay() {
        // Safe to call before a player is set; the icon then stays as it is.
        if (mPlayer != null) {
            mPauseButton.setImageResource(mPlayer.isPlaying() ? android.R.drawable.ic_media_pause
                    : android.R.drawable.ic_media_play);
        }
    }

    /**
     * While locked only the lock shows.
     */
    private void updateViews() {
        // The bar and the lock need mShowing; rate and episodes depend only on orientation and
        // their hide flags.
        setVisible(mBar, mShowing && !mLocked);
        setVisible(mLockButton, mShowing && mLandscape && !mHideScreenLock);
        setVisible(mRateButton, mLandscape && !mHideRateButton);
        setVisible(mEpisodesButton, mLandscape && !mHideEpisodesButton);
    }

    private int setProgress() {
        // Returns 0 while dragging so the loop does not move the seek bar under the finger.
        if (mPlayer == null || mDragging) {
            return 0;
        }
        int position = mPlayer.getCurrentPosition();
        int duration = mPlayer.getDuration();
        if (duration > 0) {
            // The seek bar runs 0 to 1000: 45000 of 180000 ms gives 250. The long product avoids
            // int overflow, which 1000 * position would hit past about 2147483 ms.
            mProgress.setProgress((int) (1000L * position / duration));
        }
        // Buffer percentage 0 to 100, times 10 to match the 0 to 1000 scale.
        mProgress.setSecondaryProgress(mPlayer.getBufferPercentage() * 10);
        mCurrentTime.setText(formatTime(position));
        mEndTime.setText(formatTime(duration));
        return position;
    }

    private static String formatTime(int millis) {
        // Negative times show as zero; 75000 ms gives 75 seconds, formatted as 1:15.
        return DateUtils.formatElapsedTime(Math.max(millis, 0) / 1000);
    }

    private static void setButtonListener(View button, View.OnClickListener listener) {
        button.setOnClickListener(listener);
        // A null listener hides the button.
        setVisible(button, listener != null);
    }

    private static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? VISIBLE : GONE);
    }

    private final SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            // Stays up until the finger lifts.
            show(0);
            // show(0) posts a progress refresh, which removing mShowProgress here cancels so the
            // bar follows only the finger.
            mDragging = true;
            removeCallbacks(mShowProgress);
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            if (fromUser) {
                // Inverse of the mapping in setProgress: progress 250 of a 180000 ms video seeks
                // to 45000, on every move while dragging.
                int position = (int) ((long) mPlayer.getDuration() * progress / 1000);
                mPlayer.seekTo(position);
                mCurrentTime.setText(formatTime(position));
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            // Cleared before show so the restarted progress loop updates the bar again.
            mDragging = false;
            show(DEFAULT_TIMEOUT);
        }
    };
}
