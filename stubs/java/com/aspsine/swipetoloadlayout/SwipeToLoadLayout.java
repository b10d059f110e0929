// Stand-in for the SwipeToLoadLayout library's layout, written from the app's callers.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Holds the header (swipe_refresh_header), the target (swipe_target) and the footer
 * (swipe_load_more_footer). The header sits above the target and the footer below it; a pull
 * down at the top of the target shows the header and refreshes, a pull up at its bottom shows
 * the footer and loads more. setRefreshing/setLoadingMore do the same from code.
 */
public class SwipeToLoadLayout extends ViewGroup {

    private static final int STATUS_IDLE = 0;
    private static final int STATUS_REFRESHING = 1;
    private static final int STATUS_LOADING_MORE = 2;

    private View mHeaderView;
    private View mTargetView;
    private View mFooterView;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    private int mStatus = STATUS_IDLE;
    private final int mTouchSlop;
    private float mDownY;
    private boolean mDragging;
    private boolean mPullDown;
    private int mDragOffset;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mHeaderView = findViewById(R.id.swipe_refresh_header);
        mTargetView = findViewById(R.id.swipe_target);
        mFooterView = findViewById(R.id.swipe_load_more_footer);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public boolean isRefreshing() {
        return mStatus == STATUS_REFRESHING;
    }

    public boolean isLoadingMore() {
        return mStatus == STATUS_LOADING_MORE;
    }

    /**
     * true starts a refresh when idle; false ends a running one.
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            if (mStatus == STATUS_IDLE) {
                SwipeTrigger trigger = trigger(mHeaderView);
                if (trigger != null) {
                    trigger.onPrepare();
                    trigger.onMove(height(mHeaderView), false, true);
                    trigger.onRelease();
                }
                refresh();
            }
        } else if (mStatus == STATUS_REFRESHING) {
            complete(mHeaderView);
        }
    }

    /**
     * true starts loading more when idle; false ends a running load.
     */
    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore) {
            if (mStatus == STATUS_IDLE) {
                SwipeTrigger trigger = trigger(mFooterView);
                if (trigger != null) {
                    trigger.onPrepare();
                    trigger.onMove(-height(mFooterView), false, true);
                    trigger.onRelease();
                }
                loadMore();
            }
        } else if (mStatus == STATUS_LOADING_MORE) {
            complete(mFooterView);
        }
    }

    private void refresh() {
        mStatus = STATUS_REFRESHING;
        mDragOffset = 0;
        // The target jumps straight to its refreshing place on the next layout pass, while the
        // library scrolls it there with an animation.
        requestLayout();
        if (mHeaderView instanceof SwipeRefreshTrigger) {
            ((SwipeRefreshTrigger) mHeaderView).onRefresh();
        }
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh();
        }
    }

    private void loadMore() {
        mStatus = STATUS_LOADING_MORE;
        mDragOffset = 0;
        requestLayout();
        if (mFooterView instanceof SwipeLoadMoreTrigger) {
            ((SwipeLoadMoreTrigger) mFooterView).onLoadMore();
        }
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore();
        }
    }

    private void complete(View view) {
        mStatus = STATUS_IDLE;
        SwipeTrigger trigger = trigger(view);
        if (trigger != null) {
            trigger.onComplete();
        }
        // Here onComplete, the jump back and onReset all happen at once, while the library first
        // animates the target back into place and only then calls onReset.
        requestLayout();
        if (trigger != null) {
            trigger.onReset();
        }
    }

    private static SwipeTrigger trigger(View view) {
        return view instanceof SwipeTrigger ? (SwipeTrigger) view : null;
    }

    private static int height(View view) {
        return view == null ? 0 : view.getMeasuredHeight();
    }

    /**
     * Offset of the target from its place: down while the header shows, up while the footer does.
     */
    private int targetOffset() {
        if (mStatus == STATUS_REFRESHING) {
            return height(mHeaderView);
        }
        if (mStatus == STATUS_LOADING_MORE) {
            return -height(mFooterView);
        }
        return mDragOffset;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        if (mTargetView != null) {
            mTargetView.measure(
                    MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        }
        if (mHeaderView != null) {
            measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
        }
        if (mFooterView != null) {
            measureChild(mFooterView, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop() + targetOffset();
        int bottom = top + (mTargetView == null ? 0 : mTargetView.getMeasuredHeight());
        if (mTargetView != null) {
            mTargetView.layout(left, top, left + mTargetView.getMeasuredWidth(), bottom);
        }
        if (mHeaderView != null) {
            mHeaderView.layout(left, top - mHeaderView.getMeasuredHeight(), left + mHeaderView.getMeasuredWidth(), top);
        }
        if (mFooterView != null) {
            mFooterView.layout(left, bottom, left + mFooterView.getMeasuredWidth(), bottom + mFooterView.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            startDragIfPulled(ev.getY());
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                return mStatus == STATUS_IDLE && mTargetView != null;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev.getY());
                if (mDragging) {
                    // Half the finger's travel, only in the direction the drag started.
                    int offset = (int) ((ev.getY() - mDownY) / 2);
                    // The drag ratio is fixed at one half here, while the library's ratio defaults
                    // to 0.5 and can be changed with setDragRatio.
                    mDragOffset = mPullDown ? Math.max(0, offset) : Math.min(0, offset);
                    SwipeTrigger trigger = trigger(mPullDown ? mHeaderView : mFooterView);
                    if (trigger != null) {
                        trigger.onMove(mDragOffset, false, false);
                    }
                    requestLayout();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    release();
                }
                return true;
            default:
                return mDragging;
        }
    }

    /**
     * A drag starts when the finger moved past the touch slop, downwards with the target at its
     * top or upwards with the target at its bottom.
     */
    private void startDragIfPulled(float y) {
        if (mDragging || mStatus != STATUS_IDLE || mTargetView == null) {
            return;
        }
        float dy = y - mDownY;
        if (dy > mTouchSlop && mHeaderView != null && !mTargetView.canScrollVertically(-1)) {
            mPullDown = true;
        } else if (dy < -mTouchSlop && mFooterView != null && !mTargetView.canScrollVertically(1)) {
            mPullDown = false;
        } else {
            return;
        }
        mDragging = true;
        mDownY = y;
        mDragOffset = 0;
        SwipeTrigger trigger = trigger(mPullDown ? mHeaderView : mFooterView);
        if (trigger != null) {
            trigger.onPrepare();
        }
    }

    /**
     * Past the header's (footer's) height the swipe refreshes (loads more); short of it, the
     * target goes back.
     */
    private void release() {
        mDragging = false;
        View view = mPullDown ? mHeaderView : mFooterView;
        SwipeTrigger trigger = trigger(view);
        if (trigger != null) {
            trigger.onRelease();
        }
        // The trigger point here is the header's or footer's own height, while the library uses
        // refresh and load-more trigger offsets that default to those heights but can be set
        // separately.
        if (Math.abs(mDragOffset) >= height(view) && height(view) > 0) {
            if (mPullDown) {
                refresh();
            } else {
                loadMore();
            }
        } else {
            mDragOffset = 0;
            requestLayout();
            if (trigger != null) {
                trigger.onReset();
            }
        }
    }
}
