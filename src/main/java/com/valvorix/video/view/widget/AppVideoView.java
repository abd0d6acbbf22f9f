/*
 * Wraps the platform VideoView so one MediaControllerProxy serves both as its on-screen controller
 * and as the receiver of orientation requests. It also keeps a coarse playback state of its own,
 * so callers can ask whether playback is paused. setAppMediaController must run before pause() or
 * notifyVideoOrientation(), since both dereference the fields it fills.
 */
package com.valvorix.video.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.MediaController;
import android.widget.VideoView;

public class AppVideoView extends VideoView {

    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;

    /**
     * Updated only by start(), pause() and stopPlayback(); completion or errors reported by the
     * player leave it unchanged.
     */
    private int mCurrentState = STATE_IDLE;
    private final Context mContext;
    private MediaController mMediaController;
    private OnVideoConfigurationChangedListener mListener;

    public interface OnVideoConfigurationChangedListener {
        void onVideoOrientationChanged(int orientation);
    }


    public AppVideoView(Context context) {
        super(context);
        mContext = context;
    }

    public AppVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * The same proxy object is stored as both the orientation listener and the controller, then
     * handed to VideoView, which attaches it to this player.
     */
    public void setAppMediaController(MediaControllerProxy mediaController) {
        mListener = mediaController;
        mMediaController = mediaController;
        setMediaController(mediaController);
    }

    public boolean isPaused() {
        return mCurrentState == STATE_PAUSED;
    }


    @Override
    public void stopPlayback() {
        super.stopPlayback();
        mCurrentState = STATE_IDLE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    @Override
    public void start() {
        super.start();
        mCurrentState = STATE_PLAYING;
    }

    @Override
    public void pause() {
        super.pause();
        mCurrentState = STATE_PAUSED;
        mMediaController.hide();
    }

    @Override
    public void seekTo(int msec) {
        super.seekTo(msec);
    }

    public void notifyVideoOrientation(int requestedOrientation) {
        mListener.onVideoOrientationChanged(requestedOrientation);
    }


}
