/*
 * Stands in for a platform MediaController so VideoView can drive a custom AppMediaController.
 * Every controller call VideoView makes, along with touch, trackball, key and enabled-state
 * events, is forwarded instead of running the platform's own controller code. The same object also
 * receives orientation requests from AppVideoView and interpreted gestures from
 * GestureDetectorLayout and passes them on. Its extra setters expose AppMediaController's
 * listeners and button visibility. None of the overridden methods call the superclass, so the
 * platform controller's own show, hide and anchoring never run.
 */
package com.valvorix.video.view.widget;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.MediaController;

public class MediaControllerProxy extends MediaController implements AppVideoView.OnVideoConfigurationChangedListener, GestureDetectorLayout.OnGestureInterpretedListener {

    private final AppMediaController mAppMediaController;

    public MediaControllerProxy(Context context, AppMediaController appMediaController) {
        super(context);
        this.mAppMediaController = appMediaController;
    }

    @Override
    public void onFinishInflate() {
        // Skipping super.onFinishInflate leaves inflation completion to AppMediaController alone.
        mAppMediaController.onFinishInflate();
    }

    @Override
    public void setMediaPlayer(MediaController.MediaPlayerControl player) {
        // VideoView passes itself here when the controller is attached, so AppMediaController
        // receives the player it will control.
        mAppMediaController.setMediaPlayer(player);
    }

    @Override
    public void setAnchorView(View v) {
        mAppMediaController.setAnchorView(v);
    }

    @Override
    public void show() {
        mAppMediaController.show();
    }

    @Override
    public void show(int timeout) {
        mAppMediaController.show(timeout);
    }

    @Override
    public boolean isShowing() {
        return mAppMediaController.isShowing();
    }

    @Override
    public void hide() {
        mAppMediaController.hide();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mAppMediaController.onTouchEvent(event);
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        return mAppMediaController.onTrackballEvent(ev);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Key events such as media and back keys go only to AppMediaController, bypassing the
        // platform controller's key handling.
        return mAppMediaController.dispatchKeyEvent(event);
    }

    @Override
    public void setEnabled(boolean enabled) {
        mAppMediaController.setEnabled(enabled);
    }

    @Override
    public void setPrevNextListeners(View.OnClickListener next, View.OnClickListener prev) {
        mAppMediaController.setPrevNextListeners(next, prev);
    }

    @Override
    public void onVideoOrientationChanged(int requestedOrientation) {
        mAppMediaController.setVideoOrientation(requestedOrientation);
    }

    @Override
    public void onScrollHorizontally(float percent) {
        mAppMediaController.onScrollHorizontally(percent);
    }

    @Override
    public void onScrollVertically(boolean left, float percent) {
        mAppMediaController.onScrollVertically(left, percent);
    }

    @Override
    public void onCanceled() {
        mAppMediaController.onCanceled();
    }

    public void setOnFullScreenListener(View.OnClickListener listener) {
        mAppMediaController.setOnFullScreenListener(listener);
    }

    public void setControllerEventListener(AppMediaController.ControllerEventListener listener) {
        mAppMediaController.setControllerEventListener(listener);
    }

    public void setOnSelectEpisodeListener(View.OnClickListener listener) {
        mAppMediaController.setOnSelectEpisodeListener(listener);
    }

    public void setOnSelectRateListener(View.OnClickListener listener) {
        mAppMediaController.setOnSelectRateListener(listener);
    }

    public void setHideScreenLock(boolean hide) {
        mAppMediaController.setHideScreenLock(hide);
    }

    public void setHideEpisodeButton(boolean hide) {
        mAppMediaController.setHideEpisodesButton(hide);
    }

    public void setHideRateButton(boolean hide) {
        mAppMediaController.setHideRateButton(hide);
    }

    public void setCurrentRate(String rate) {
        mAppMediaController.setCurrentRate(rate);
    }
}
