package com.valvorix.video.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.webkit.WebView;

/**
 * A WebView that keeps the gestures begun near the top of its page from its parents. It sits in
 * a ViewPager whose pages are swiped sideways, and the top of a channel page (its banner) is
 * swiped sideways too: a touch that starts within the intercept threshold from the top of the
 * page goes to the page; below it, the ViewPager may take sideways drags as usual.
 */
public class ObservableWebView extends WebView {

    private int mInterceptThreshold;

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param px height from the top of the page, in pixels; 0 (the default) leaves every gesture
     *           to the parents as a plain WebView does
     */
    public void setInterceptThreshold(int px) {
        mInterceptThreshold = px;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN
                && event.getY() + getScrollY() < mInterceptThreshold) {
            // Every ancestor is asked itself: SwipeRefreshLayout drops the request for a child
            // without nested scrolling instead of passing it up. Its pull-to-refresh still works,
            // and the request ends with the gesture.
            for (ViewParent p = getParent(); p != null; p = p.getParent()) {
                p.requestDisallowInterceptTouchEvent(true);
            }
        }
        return super.onTouchEvent(event);
    }
}
