/*
 * Turns touch drags and flings over the layout into horizontal or vertical scroll reports.
 * Vertical reports are told apart by which half of the screen the gesture started in. The end of
 * each gesture is signalled when the finger lifts or the touch is canceled. Events reach a
 * GestureDetectorCompat only after setOnGestureInterpretedListener has created it together with
 * the inner GestureInterpretingListener, which holds the screen size and minimum fling velocity
 * used for its thresholds.
 */
package com.valvorix.video.view.widget;

import android.content.Context;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.valvorix.video.util.DensityUtils;

public class GestureDetectorLayout extends FrameLayout {

    public interface OnGestureInterpretedListener {
        void onScrollHorizontally(float percent);

        void onScrollVertically(boolean left, float percent);

        void onCanceled();
    }

    private final Context mContext;

    private GestureInterpretingListener mListener;
    private GestureDetectorCompat mDetectorCompat;

    public GestureDetectorLayout(Context context) {
        this(context, null);
    }

    public GestureDetectorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureDetectorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        if (mDetectorCompat != null) {
            handled = mDetectorCompat.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming ACTION_DOWN even when no detector is set keeps the rest of the gesture
                // flowing to this view; returning false here would stop further events from
                // arriving.
                handled = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Both lift and cancel end the gesture, so the listener gets onCanceled after
                // every touch sequence, simple taps included.
                cancel();
                break;
        }

        return handled;
    }

    private void cancel() {
        if (mListener != null) {
            mListener.cancel();
        }
    }

    public void setOnGestureInterpretedListener(OnGestureInterpretedListener listener) {
        // A null listener leaves any existing detector and listener in place rather than removing
        // them.
        if (listener != null) {
            mListener = new GestureInterpretingListener(mContext, listener);
            mDetectorCompat = new GestureDetectorCompat(mContext, mListener);
        }
    }

    public static class GestureInterpretingListener extends GestureDetector.SimpleOnGestureListener {

        private final OnGestureInterpretedListener mListener;
        private final float mScreenWidth;
        private final float mScreenHeight;
        /**
         * Minimum movement in pixels along the dominant axis before a scroll or fling is reported.
         */
        private static final float SCROLL_THRESHOLD = 3.0f;
        private float mMinFlingVelocity;

        public GestureInterpretingListener(Context context, OnGestureInterpretedListener mListener) {
            this.mListener = mListener;
            mScreenWidth = DensityUtils.getWidthInPx(context);
            mScreenHeight = DensityUtils.getHeightInPx(context);
            mMinFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return super.onSingleTapUp(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // GestureDetector can pass a null first event; the current event then stands in for
            // the start point.
            if (e1 == null && e2 == null) {
                return false;
            }

            if (e1 == null) {
                e1 = e2;
            }

            // The larger of the two distances picks the axis, and equal distances report nothing.
            // The value passed on is the raw per-event distance in pixels, where positive means
            // the finger moved left or up since the previous event.
            if (Math.abs(distanceX) > Math.abs(distanceY)) {
                if (Math.abs(distanceX) > SCROLL_THRESHOLD && mListener != null) {
                    mListener.onScrollHorizontally(distanceX);
                }
            } else if (Math.abs(distanceX) < Math.abs(distanceY)) {
                float startX = MotionEventCompat.getX(e1, 0);
                // A start at or to the right of the screen's horizontal midpoint reports left as
                // false. For example, on a 1080 px wide screen, a drag starting at x 540 counts as
                // the right half.
                if (startX >= mScreenWidth / 2) {
                    if (Math.abs(distanceY) > SCROLL_THRESHOLD && mListener != null) {
                        mListener.onScrollVertically(false, distanceY);
                    }
                } else {
                    if (Math.abs(distanceY) > SCROLL_THRESHOLD && mListener != null) {
                        mListener.onScrollVertically(true, distanceY);
                    }
                }
            }

            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (e1 == null || e2 == null) {
                return false;
            }
            // Flings measure total travel from the down event to the up event, with positive
            // meaning right or down. That travel is reported as a fraction of the screen size: a
            // 270 px rightward fling on a 1080 px wide screen gives 0.25.
            float moveY = e2.getY() - e1.getY();
            float moveX = e2.getX() - e1.getX();

            if (Math.abs(moveX) > Math.abs(moveY)) {
                if (Math.abs(moveX) > SCROLL_THRESHOLD && Math.abs(velocityX) > mMinFlingVelocity) {
                    mListener.onScrollHorizontally(moveX / mScreenWidth);
                }
            } else if (Math.abs(moveY) > SCROLL_THRESHOLD && Math.abs(velocityY) > mMinFlingVelocity) {
                float startX = e1.getX();
                // Unlike onScroll, a start exactly at the midpoint counts as the left half here.
                if (startX > mScreenWidth / 2) {
                    mListener.onScrollVertically(false, moveY / mScreenHeight);
                } else {
                    mListener.onScrollVertically(true, moveY / mScreenHeight);
                }
            }
            return true;
        }

        public void cancel() {
            mListener.onCanceled();
        }
    }
}
