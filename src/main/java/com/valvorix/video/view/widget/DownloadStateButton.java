/*
 * A text button whose drawable state carries one of five custom download states, so a state-list
 * drawable or color in XML can style waiting, downloading, paused, complete and error differently.
 * Each setter clears every flag before setting its own, so at most one flag is true at a time. It
 * then asks the view to rebuild its drawable state, which calls onCreateDrawableState.
 */
package com.valvorix.video.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.valvorix.video.R;

public class DownloadStateButton extends TextView {

    private static final int[] STATE_WAITING = {R.attr.state_waiting};
    private static final int[] STATE_DOWNLOADING = {R.attr.state_downloading};
    private static final int[] STATE_COMPLETE = {R.attr.state_complete};
    private static final int[] STATE_PAUSED = {R.attr.state_paused};
    private static final int[] STATE_ERROR = {R.attr.state_error};

    // Flag
    private boolean mWaiting;
    private boolean mDownloading;
    private boolean mComplete;
    private boolean mPaused;
    private boolean mError;

    public DownloadStateButton(Context context) {
        this(context, null);
    }

    public DownloadStateButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadStateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Reserves one extra slot for the single custom state merged below; every state array has
        // length one, so STATE_WAITING's length serves for all of them.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + STATE_WAITING.length);
        // Only the first true flag in this order is merged, although the setters already keep at
        // most one flag set.
        if (mWaiting) {
            mergeDrawableStates(drawableState, STATE_WAITING);
        } else if (mDownloading) {
            mergeDrawableStates(drawableState, STATE_DOWNLOADING);
        } else if (mPaused) {
            mergeDrawableStates(drawableState, STATE_PAUSED);
        } else if (mComplete) {
            mergeDrawableStates(drawableState, STATE_COMPLETE);
        } else if (mError) {
            mergeDrawableStates(drawableState, STATE_ERROR);
        }
        return drawableState;
    }

    public void setStateWating(boolean waiting) {
        // Skipping unchanged values avoids needless refreshes. Passing false while this flag is
        // set clears all flags, which leaves only the plain TextView states.
        if (mWaiting != waiting) {
            defaultAllState();
            mWaiting = waiting;
            refreshDrawableState();
        }
    }

    public void setStateDownloading(boolean downloading) {
        if (mDownloading != downloading) {
            defaultAllState();
            mDownloading = downloading;
            refreshDrawableState();
        }
    }

    public void setStateComplete(boolean complete) {
        if (mComplete != complete) {
            defaultAllState();
            mComplete = complete;
            refreshDrawableState();
        }
    }

    public void setStatePaused(boolean paused) {
        if (mPaused != paused) {
            defaultAllState();
            mPaused = paused;
            refreshDrawableState();
        }
    }

    public void setStateError(boolean error) {
        if (mError != error) {
            defaultAllState();
            mError = error;
            refreshDrawableState();
        }
    }

    /**
     * Runs before each setter assigns its own flag, which keeps the five states mutually
     * exclusive.
     */
    private void defaultAllState() {
        mWaiting = false;
        mDownloading = false;
        mComplete = false;
        mPaused = false;
        mError = false;
    }
}
