// Stand-in for the SwipeToLoadLayout library's load-more listener, written from the app's callers.
package com.aspsine.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
