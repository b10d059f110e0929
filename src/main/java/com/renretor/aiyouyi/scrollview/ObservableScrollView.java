/*
 * Extends ScrollView to report scroll offsets, arrival at the bottom, and a three-state scroll
 * state (idle, touch scroll, fling) to a single listener. Touch moves set the touch-scroll state,
 * and release returns it to idle unless a fling has started. fling() sets the fling state and
 * starts a polling runnable that reports idle once scrollY reads the same at two consecutive
 * checks. setScrollState notifies only when the state actually changes.
 */
package com.renretor.aiyouyi.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 可监听滚动的ScrollView
 */
public class ObservableScrollView extends ScrollView {

    /**
     * 惯性滑动时检查是否停止的间隔（毫秒）
     */
    private static final int FLING_CHECK_DELAY = 50;

    private OnScrollListener onScrollListener;
    /**
     * Starts idle, so the first touch move reports a change.
     */
    private int scrollState = OnScrollListener.SCROLL_STATE_IDLE;
    /**
     * The scrollY seen at the previous fling check, compared with the current value to detect when
     * the fling has ended.
     */
    private int lastScrollY;

    /**
     * scrollY 两次检查不变即认为惯性滑动已停止
     */
    private final Runnable flingCheck = new Runnable() {
        @Override
        public void run() {
            // A touch during the fling changes the state, so a pending check then stops without
            // reporting idle.
            if (scrollState != OnScrollListener.SCROLL_STATE_FLING) return;
            // For example, checks 50 ms apart that read 400 and then 400 again report idle.
            if (getScrollY() == lastScrollY) {
                setScrollState(OnScrollListener.SCROLL_STATE_IDLE);
            } else {
                lastScrollY = getScrollY();
                postDelayed(this, FLING_CHECK_DELAY);
            }
        }
    };

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Without a listener, neither the offset callback nor the bottom callback fires.
        if (onScrollListener == null) return;
        onScrollListener.onScrollChanged(l, t, oldl, oldt);
        // 滚到底部
        View child = getChildAt(0);
        // For example, with a child 2000 px tall and a view 800 px tall, the bottom is reached at
        // t >= 1200; the callback repeats for every further vertical change at or past that
        // offset.
        if (child != null && t != oldt && t + getHeight() >= child.getMeasuredHeight()) {
            onScrollListener.onBottomArrived();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // super runs first, so a fling it starts on ACTION_UP has already called fling() before
        // the state checks below.
        boolean handled = super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setScrollState(OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A fling started by super.onTouchEvent has already set FLING.
                if (scrollState != OnScrollListener.SCROLL_STATE_FLING) {
                    setScrollState(OnScrollListener.SCROLL_STATE_IDLE);
                }
                break;
        }
        return handled;
    }

    @Override
    public void fling(int velocityY) {
        super.fling(velocityY);
        setScrollState(OnScrollListener.SCROLL_STATE_FLING);
        // Drops any check still pending from an earlier fling, so only one polling loop runs.
        removeCallbacks(flingCheck);
        // This baseline is taken just after the fling begins, and the first check compares against
        // it.
        lastScrollY = getScrollY();
        postDelayed(flingCheck, FLING_CHECK_DELAY);
    }

    private void setScrollState(int state) {
        if (scrollState != state) {
            scrollState = state;
            if (onScrollListener != null) {
                onScrollListener.onScrollStateChanged(this, state);
            }
        }
    }
}
