// Stand-in for the SwipeToLoadLayout library's load-more footer trigger, written from the app's callers.
package com.aspsine.swipetoloadlayout;

public interface SwipeLoadMoreTrigger {
    void onLoadMore();
}
