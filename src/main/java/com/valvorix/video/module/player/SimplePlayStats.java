/*
 * Times playback for one player, turns the timings into analytics events and keeps a running total
 * of watching time in preferences. The player calls the on* methods as events happen. The pairs
 * onRequestStart/onRequestEnd, onPauseStart/onPauseResume and onPlayStart/onPlayStop share
 * timestamp fields, so the first call of each pair must come before the second. onPlayStop also
 * checks whether the stored total and the open-date window mark the app as active, and reports
 * that once.
 */
package com.valvorix.video.module.player;

import android.content.Context;
import android.os.Bundle;

import com.valvorix.video.R;
import com.valvorix.video.util.AnalyticsUtil;
import com.valvorix.video.util.DateTimeUtils;
import com.valvorix.video.util.LogUtils;
import com.valvorix.video.util.Numbers;
import com.valvorix.video.util.PreferenceUtils;

import java.util.Date;

public class SimplePlayStats {
  private static final String STATE_REQUEST_START_TIME = "request_start";
  private static final String STATE_REQUEST_ENT_TIME = "request_end";
  private static final String STATE_PAUSE_START_TIME = "pause_start";
  private static final String STATE_PAUSE_RESUME_TIME = "pause_end";

  private final Context mContext;
  private long mRequestStartTime;
  private long mRequestEnTime;
  private long mPauseStartTime;
  private long mPauseResumeTime;
  private long mPlayStartPosition;
  private long mPlayEndPosition;
  private long mPlayStartTime;
  private long mPlayEndTime;
  /**
   * Starts true so the first onRequestEnd reports and then set false; onSaveState does not save
   * it.
   */
  private boolean mIsFirstRequest = true;
  /**
   * Set by onPlayStop and cleared by onPlayStart; onUserExit reports only while it is false.
   */
  private boolean mIsPlayStop;

  SimplePlayStats(Context context) {
    mContext = context;
  }

  void onPlayStart(int position) {
    mPlayStartPosition = position;
    mPlayStartTime = System.currentTimeMillis();
    mIsPlayStop = false;
  }

  void onPlayStop(long position) {
    mIsPlayStop = true;
    mPlayEndPosition = position;
    mPlayEndTime = System.currentTimeMillis();
    String key = mContext.getString(R.string.pref_key_watching_time);
    String activeKey = mContext.getString(R.string.pref_key_app_active);

    long watchingTime = PreferenceUtils.getLong(mContext, key);
    // Adds the smaller of the position advance and the wall-clock time, so seeking ahead or
    // stalling cannot inflate the total; a play from position 10000 to 70000 taking 90000 ms of
    // real time adds 60000.
    watchingTime += Math.min(mPlayEndPosition - mPlayStartPosition, mPlayEndTime - mPlayStartTime);
    // Track app active if active condition fulfilled
    if (!PreferenceUtils.getBoolean(mContext, activeKey) && isActiveFullfilled(watchingTime)) {
      LogUtils.LOGD(this.getClass().getSimpleName(), "track active event ");
      AnalyticsUtil.trackEventWithTune(mContext, R.string.track_event_app_open,
          R.string.track_category_app_active,  1);
      AnalyticsUtil.trackEvent(mContext, R.string.track_category_app_active,
          R.string.track_event_app_open, mContext.getString(R.string.track_lable_app_open), 1L);
      // Once this flag is true the first test fails on later stops, so the event fires at most
      // once and later stops store the total in the else branch.
      PreferenceUtils.saveBooleanConfig(mContext, activeKey, true);
    } else {
      PreferenceUtils.saveLong(mContext, key, watchingTime);
    }
  }

  private boolean isActiveFullfilled(long totalTime) {
    // The stored open date string is parsed to a number and used as epoch milliseconds for the
    // Date.
    String time = PreferenceUtils.getString(mContext, mContext.getString(R.string.pref_key_open_date));
    long mills = DateTimeUtils.getDaysSpanTime(new Date(Numbers.parseString(time)), 7, false);
    LogUtils.LOGD(getClass().getSimpleName(), "total watching time " + totalTime);
    // 15 * 60 * 1000 is 900000 ms, so a total of 899999 fails and 900000 passes.
    return mills >= System.currentTimeMillis() && totalTime >= 15 * 60 * 1000; // 7-day window and 15-min watching
  }

  void onRequestStart() {
    mRequestStartTime = System.currentTimeMillis();
  }

  void onRequestEnd(String videoId) {
    if (mIsFirstRequest) {
      mRequestEnTime = System.currentTimeMillis();
      mIsFirstRequest = false;
      // The value is whole seconds since onRequestStart, and integer division drops the remainder,
      // so 2500 ms reports 2.
      trackPlaybackEvent(R.string.track_category_play, R.string.track_action_play_start, videoId,
          (mRequestEnTime - mRequestStartTime) / 1000L);
    }
  }

  void onPauseStart(String videoId, int position) {
    mPauseStartTime = System.currentTimeMillis();
    // position / 1000 is integer division, so the position is reported in whole seconds.
    trackPlaybackEvent(R.string.track_category_play, R.string.track_action_play_pause, videoId, position / 1000);
  }

  void onPauseResume(String videoId) {
    mPauseResumeTime = System.currentTimeMillis();
    // Reports how long the pause lasted, in whole seconds, measured from the time onPauseStart
    // recorded.
    trackPlaybackEvent(R.string.track_category_play, R.string.track_action_play_resume, videoId,
        (mPauseResumeTime - mPauseStartTime) / 1000L);
  }

  void onPlayComplete(String videoId, int duration) {
    trackPlaybackEvent(R.string.track_category_play, R.string.track_action_play_end, videoId, duration / 1000);
  }

  void onRateChange(String videoId, long rate) {
    trackPlaybackEvent(R.string.track_category_play, R.string.track_action_change_rate, videoId, rate);
  }

  void onUserExit(String videoId, int position) {
    // Skipped after onPlayStop, so an exit that follows a normal stop is not reported as a user
    // stop.
    if (!mIsPlayStop) {
      trackPlaybackEvent(R.string.track_category_play, R.string.track_action_play_stop_by_user, videoId, position / 1000);
    }
  }

  void onPlayError(String videoId, int position) {
    trackPlaybackEvent(R.string.track_category_play, R.string.track_action_play_error, videoId, position / 1000);
  }

  void onSaveState(Bundle outState) {
    // Only the request and pause timestamps survive recreation; on a new instance, play positions,
    // play times and both flags start from their defaults.
    outState.putLong(STATE_REQUEST_START_TIME, mRequestStartTime);
    outState.putLong(STATE_REQUEST_ENT_TIME, mRequestEnTime);
    outState.putLong(STATE_PAUSE_START_TIME, mPauseStartTime);
    outState.putLong(STATE_PAUSE_RESUME_TIME, mPauseResumeTime);
  }

  void onRestoreState(Bundle savedInstanceState) {
    // Bundle.getLong returns 0 for missing keys, so a bundle not written by onSaveState sets these
    // timestamps to zero.
    mRequestStartTime = savedInstanceState.getLong(STATE_REQUEST_START_TIME);
    mRequestEnTime = savedInstanceState.getLong(STATE_REQUEST_ENT_TIME);
    mPauseStartTime = savedInstanceState.getLong(STATE_PAUSE_START_TIME);
    mPauseResumeTime = savedInstanceState.getLong(STATE_PAUSE_RESUME_TIME);
  }

  private void trackPlaybackEvent(int categoryId, int actionId, String label, long value) {
    AnalyticsUtil.trackEvent(mContext, categoryId, actionId, label, value);
  }
}
