// Stand-in for the SwipeToLoadLayout library's refresh listener, written from the app's callers.
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
