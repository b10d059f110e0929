// Stand-in for the SwipeToLoadLayout library's refresh header trigger, written from the app's callers.
package com.aspsine.swipetoloadlayout;

public interface SwipeRefreshTrigger {
    void onRefresh();
}
