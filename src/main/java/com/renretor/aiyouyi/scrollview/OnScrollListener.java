/*
 * Callback contract for ObservableScrollView: reports changes among three scroll states, each
 * position change, and arrival at the bottom.
 */
package com.renretor.aiyouyi.scrollview;

/**
 * 滚动监听
 */
public interface OnScrollListener {


    int SCROLL_STATE_IDLE = 0;
    int SCROLL_STATE_TOUCH_SCROLL = 1;
    int SCROLL_STATE_FLING = 2;

    void onScrollStateChanged(ObservableScrollView scrollView, int scrollState);

    void onScrollChanged(int x , int y, int oldX, int oldY);

    void onBottomArrived();
}
