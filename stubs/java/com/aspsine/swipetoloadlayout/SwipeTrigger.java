// Stand-in for the SwipeToLoadLayout library's header/footer callbacks, written from the app's callers.
package com.aspsine.swipetoloadlayout;

/**
 * Called on the header or footer: onPrepare when a swipe starts, onMove as it moves (y is the
 * offset of the target), onRelease when it is let go, onComplete when the refresh or load ends
 * and onReset once it is back in place.
 */
public interface SwipeTrigger {
    void onPrepare();

    void onMove(int y, boolean isComplete, boolean automatic);

    void onRelease();

    void onComplete();

    void onReset();
}
