package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Stand-in for the SwipeRevealLayout library: no registry serves it; written from the app's use.
 * A FrameLayout whose last child, the main view, is dragged sideways to reveal the first child,
 * the secondary view lying under it on the side its layout_gravity puts it. On release a fling
 * (at least getMinFlingVelocity() px/s) opens or closes by its direction; a slower release opens
 * when more than half of the secondary view shows.
 */
public class SwipeRevealLayout extends FrameLayout {

    interface OnStateChangeListener {
        void onStateChanged(boolean open);
    }

    private final int mTouchSlop;
    private int mMinFlingVelocity;
    private VelocityTracker mVelocityTracker;
    private float mDownX;
    private float mDownY;
    private float mDownOffset;
    private boolean mDragging;
    private boolean mOpen;
    private OnStateChangeListener mListener;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    public int getMinFlingVelocity() {
        return mMinFlingVelocity;
    }

    public void setMinFlingVelocity(int velocity) {
        mMinFlingVelocity = velocity;
    }

    void setOnStateChangeListener(OnStateChangeListener listener) {
        mListener = listener;
    }

    void open(boolean animation) {
        settle(true, animation);
    }

    public void close(boolean animation) {
        settle(false, animation);
    }

    private View mainView() {
        return getChildAt(getChildCount() - 1);
    }

    /**
     * The main view's offset when open: the secondary view's width, toward the side it lies on.
     */
    private float openOffset() {
        View secondary = getChildAt(0);
        boolean onLeft = secondary.getLeft() - getPaddingLeft()
                < getWidth() - getPaddingRight() - secondary.getRight();
        return onLeft ? secondary.getWidth() : -secondary.getWidth();
    }

    private void settle(boolean open, boolean animation) {
        View main = mainView();
        float offset = open ? openOffset() : 0;
        main.animate().cancel();
        if (animation) {
            main.animate().translationX(offset);
        } else {
            main.setTranslationX(offset);
        }
        if (mOpen != open) {
            mOpen = open;
            if (mListener != null) {
                mListener.onStateChanged(open);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The open offset depends on the secondary view's width, known only once laid out.
        if (changed && !mDragging) {
            settle(mOpen, false);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return drag(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        drag(event);
        return true;
    }

    /**
     * Returns true once the touch has become a mostly horizontal drag, which this layout then
     * takes from its children and its parent.
     */
    private boolean drag(MotionEvent event) {
        View main = mainView();
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mDownOffset = main.getTranslationX();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - mDownX;
                if (!mDragging && Math.abs(dx) > mTouchSlop
                        && Math.abs(dx) > Math.abs(event.getY() - mDownY)) {
                    mDragging = true;
                    main.animate().cancel();
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mDragging) {
                    float open = openOffset();
                    float offset = mDownOffset + dx;
                    main.setTranslationX(Math.max(Math.min(0, open), Math.min(Math.max(0, open), offset)));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float velocity = mVelocityTracker.getXVelocity();
                    float open = openOffset();
                    settle(Math.abs(velocity) >= mMinFlingVelocity
                            ? velocity * open > 0
                            : Math.abs(main.getTranslationX()) > Math.abs(open) / 2, true);
                    mDragging = false;
                }
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
        }
        return mDragging;
    }
}
