/*
 * Shows SubRip subtitles over a MediaPlayer, in time with the current playback position. Parsing
 * and sampling run on a background looper owned by SubtitleHandler. A parse message fills a
 * SparseArray of cues keyed by start time, then queues a sample message. The sample loop reads the
 * player position every 100 ms, finds the cue that covers it, and posts that cue to the UI thread
 * through run(), which shows the text and schedules HideSubtitleTask. The UI thread stops a parse
 * or loop by setting mStopSample, which the background thread polls.
 */
package com.valvorix.video.module.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.TextView;

import com.valvorix.video.util.DateTimeUtils;
import com.valvorix.video.util.FileUtils;
import com.valvorix.video.util.LogUtils;
import com.valvorix.video.util.Numbers;

import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;

/**
 * Posted to the UI thread as its own Runnable, so run() renders whatever cue notifyTimedText
 * stored last.
 */
public class SubtitleView extends TextView implements Runnable {

    private MediaPlayer mMediaPlayer;
    /**
     * Written on the sampling thread in notifyTimedText and read on the UI thread in run().
     */
    private TimedText mTimedText;
    /**
     * Last cue sent to the UI, used to skip re-posting the same text on every 100 ms tick; cleared
     * when the position leaves its range or the cues are released.
     */
    private TimedText mPreCachedText;
    private SubtitleHandler mSubtitleHandler;

    public static final int MSG_PARSE_MEDIA_MIME_SUBRIP = 1;
    private static final int MSG_SAMPLE_TEXT_SUBRIP = 2;

    /**
     * Pause between position samples, so a cue can appear up to about 100 ms after its start time.
     */
    private static final int SAMPLE_STEP_MILLIS = 100;
    private final HideSubtitleTask mHideSubtitleTask;

    /**
     * Subtracted from the player position before lookup: with an offset of 500 and a position of
     * 10,000 ms, the cue covering 9,500 ms is shown.
     */
    private int mOffset;

    public SubtitleView(Context context) {
        this(context, null);
    }

    public SubtitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubtitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each view instance starts its own sampling thread in the constructor.
        // onDetachedFromWindow quits it once the view leaves its window.
        HandlerThread sampleThread = new HandlerThread("SubtitleSample",
                Process.THREAD_PRIORITY_BACKGROUND);
        sampleThread.start();
        mSubtitleHandler = new SubtitleHandler(sampleThread.getLooper());

        mHideSubtitleTask = new HideSubtitleTask();
    }

    public void setPlayer(MediaPlayer mediaPlayer) {
        mMediaPlayer = mediaPlayer;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // If no cues are parsed yet, the resulting sample loop sees an empty array and ends at
        // once.
        resumeSubtitleRender();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        pauseSubtitleRender();
        // Messages sent to the handler after the looper quits are not processed.
        mSubtitleHandler.getLooper().quit();
    }

    public void adjustTimeline(int offset) {
        mOffset = offset;
    }

    @Override
    public void run() {
        if (null != mTimedText && !TextUtils.isEmpty(mTimedText.mText)) {
            // Cancels an earlier cue's pending hide so it cannot blank this new text early.
            removeCallbacks(mHideSubtitleTask);
            if (getVisibility() == INVISIBLE) {
                setVisibility(VISIBLE);
            }
            setText(mTimedText.mText.trim());
            // Hides after the cue's length: a cue from 1,000 to 3,500 ms is hidden 2,500 ms after
            // it is shown.
            postDelayed(mHideSubtitleTask, mTimedText.mTo - mTimedText.mFrom);
        }
    }

    private void notifyTimedText(TimedText text) {
        LogUtils.LOGD(getClass().getSimpleName(), "timed text " + text);
        mTimedText = text;
        // Text changes must happen on the UI thread, so the render step is posted rather than run
        // here.
        post(this);
    }

    /**
     * If the file path is empty, will consider the subtitle track doesn't exist.
     *
     * @param mimeType registered SubtitleDataSource type
     * @param path     path of subtitle file
     */
    public void setSubtitleDataSource(String mimeType, String path) {
        if (TextUtils.isEmpty(path)) {
            LogUtils.LOGW(getClass().getSimpleName(), " subtitle file path is empty");
            return;
        }

        // Hides any text from the previous file until a cue from the new one is shown.
        post(new Runnable() {
            @Override
            public void run() {
                setVisibility(INVISIBLE);
            }
        });

        // Stops a running sample loop and queues the drop of old cues ahead of the parse message.
        // A running loop blocks the looper, so the parse could not start until the loop ends.
        mSubtitleHandler.release();
        // Only the SubRip type queues a parse; other types still drop the old cues through release
        // but leave the view empty.
        switch (mimeType) {
            case "application/x-subrip":
                Message msg = mSubtitleHandler.obtainMessage();
                msg.what = MSG_PARSE_MEDIA_MIME_SUBRIP;
                msg.obj = path;
                msg.sendToTarget();
                break;
        }
    }

    private void pauseSubtitleRender() {
        mSubtitleHandler.pause();
    }

    private void resumeSubtitleRender() {
        Message msg = mSubtitleHandler.obtainMessage();
        msg.what = MSG_SAMPLE_TEXT_SUBRIP;
        msg.sendToTarget();
    }

    /**
     * Returns -1 when the player call throws, which makes sampleSubtitle end its loop.
     */
    private int getPositionCompoundOffset() {
        int playPosition = -1;
        try {
            playPosition = mMediaPlayer.getCurrentPosition() - mOffset;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return playPosition;
    }

    private class SubtitleHandler extends Handler {

        /**
         * SparseArray keeps keys sorted, which the binary search in sampleSubtitle relies on; a
         * second cue with the same start time replaces the first.
         */
        private SparseArray<TimedText> mTimedTextArray = new SparseArray<>();

        /**
         * Set from the UI thread by release and pause, read and reset on the sampling thread.
         */
        private boolean mStopSample;

        public SubtitleHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Each message clears any stop request made before it ran, so a parse queued after
            // release still runs.
            mStopSample = false;
            switch (msg.what) {
                case MSG_PARSE_MEDIA_MIME_SUBRIP:
                    boolean result = parseSubRipSubtitle((String) msg.obj);
                    // Sampling starts only after a full parse; a parse stopped part way returns
                    // false and shows nothing.
                    if (result) {
                        Message newMsg = obtainMessage();
                        newMsg.what = MSG_SAMPLE_TEXT_SUBRIP;
                        sendMessage(newMsg);
                    }
                    break;

                case MSG_SAMPLE_TEXT_SUBRIP:
                    LogUtils.LOGD(getClass().getSimpleName(), "sample subtitle");
                    if (null != mMediaPlayer) {
                        sampleSubtitle();
                    }
                    break;
            }
        }

        /**
         * The clear runs on the looper after the current message ends, so cues are never removed
         * mid-search.
         */
        public void release() {
            mStopSample = true;
            post(new Runnable() {
                @Override
                public void run() {
                    mTimedTextArray.clear();
                    mPreCachedText = null;
                }
            });
        }

        /**
         * Keeps the parsed cues, so a later sample message resumes with the same array.
         */
        public void pause() {
            mStopSample = true;
        }

        private void sampleSubtitle() {
            // Size and duration are read once, so this loop never sees cues added later.
            int size = mTimedTextArray.size();
            int duration = mMediaPlayer.getDuration();
            while (size > 0) {
                if (mStopSample) {
                    mStopSample = false;
                    break;
                }

                try {
                    Thread.sleep(SAMPLE_STEP_MILLIS);
                    // A release during the sleep stops the loop at its check.
                    if (null == mMediaPlayer || mStopSample) {
                        continue;
                    }

                    int playPosition = getPositionCompoundOffset();
                    // At or past the end, or after a failed position read, the loop ends; only a
                    // new sample message restarts it.
                    if (playPosition == -1 || playPosition >= duration) {
                        break;
                    }

                    // Forgets the last posted cue once the position leaves it.
                    if (null != mPreCachedText && (playPosition < mPreCachedText.mFrom
                            || playPosition > mPreCachedText.mTo)) {
                        mPreCachedText = null;
                    }

                    // Dichotomy
                    int start = 0;
                    int end = size - 1;

                    // the TimedText whose start..end duration contains the playPosition
                    for (int i = 0; i < size; i++) {
                        // Example with starts 1,000, 5,000, 9,000 and ends 3,000, 7,000, 12,000:
                        // at 6,000 the middle key 5,000 is lower, the cue ends at 7,000 ≥ 6,000,
                        // so it is shown; at 4,000 no cue matches and the loop runs out after size
                        // steps.
                        int bIndex = (start + end) / 2;
                        int key = mTimedTextArray.keyAt(bIndex);
                        if (playPosition > key) {
                            // Past this cue's start: a later cue holds the position unless it does.
                            start = bIndex + 1;
                            TimedText timedText = mTimedTextArray.get(key);
                            if (null != timedText && playPosition <= timedText.mTo) {
                                notifyGetSamplePoint(timedText);
                                break;
                            }
                        } else if (playPosition < key) {
                            end = bIndex;
                            // A first key above the position means playback is before the first
                            // cue, so nothing is shown.
                            if (end == 0) {
                                break;
                            }
                        } else {
                            notifyGetSamplePoint(mTimedTextArray.get(key));
                            break;
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        private void notifyGetSamplePoint(TimedText text) {
            if (null != text) {
                // Compares text, not time range, so two back-to-back cues with equal text are
                // posted only once.
                if (mPreCachedText == null || !TextUtils.equals(mPreCachedText.mText, text.mText)) {
                    notifyTimedText(text);
                    mPreCachedText = text;
                }
            }
        }

        private boolean parseSubRipSubtitle(String path) {
            LineNumberReader reader = null;
            try {
                // FileReader decodes with the platform default charset.
                reader = new LineNumberReader(new FileReader(path));

                StringBuilder str = new StringBuilder();
                int start = 0;
                int end = 0;
                String line;

                while ((line = reader.readLine()) != null) {
                    // A stop request during parsing abandons the file and returns false, so no
                    // sampling follows.
                    if (mStopSample) {
                        mStopSample = false;
                        return false;
                    }

                    if (line.contains("-->")) {
                        // A line such as "00:00:01,000 --> 00:00:03,500" gives the start and end
                        // parts that DateTimeUtils.stringToMills converts with the given pattern.
                        String[] fromTo = line.split("-->");
                        start = (int) DateTimeUtils.stringToMills(fromTo[0], "HH:mm:ss,SSS");
                        end = (int) DateTimeUtils.stringToMills(fromTo[1], "HH:mm:ss,SSS");
                    } else if (TextUtils.isEmpty(line.trim())) {
                        // From & To could be 0 possibly
                        if (end != 0 && str.length() > 0) {
                            // A blank line closes a cue. A cue with no text or an end of 0 ms is
                            // not stored, and its text stays in the buffer for the next cue.
                            TimedText text = new TimedText(start, end, str.toString());
                            mTimedTextArray.append(start, text);
                            str.delete(0, str.length());
                        }
                    } else {
                        // Lines that Numbers.isInteger accepts, such as the cue counters, are not
                        // added to the text.
                        if (!Numbers.isInteger(line)) {
                            str.append(line).append("\n");
                        }
                    }
                }
                // The last cue may end without a blank line.
                if (end != 0 && str.length() > 0) {
                    mTimedTextArray.append(start, new TimedText(start, end, str.toString()));
                }
                // Returns true even when no cue was stored; the sample loop then ends at once.
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                FileUtils.close(reader);
            }
            return false;
        }
    }

    /**
     * Posted by run() for the cue's length and cancelled there when a newer cue is shown.
     */
    private class HideSubtitleTask implements Runnable {

        @Override
        public void run() {
            if (getVisibility() == VISIBLE) {
                setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * One cue: start and end in player milliseconds, and its text lines each followed by a
     * newline, which run() trims off.
     */
    private static class TimedText {
        int mFrom;
        int mTo;
        String mText;

        public TimedText(int from, int to, String text) {
            mFrom = from;
            mTo = to;
            mText = text;
        }

        @Override
        public String toString() {
            return "TimedText{" +
                    "mText='" + mText + '\'' +
                    ", mFrom=" + mFrom +
                    ", mTo=" + mTo +
                    '}';
        }
    }
}
