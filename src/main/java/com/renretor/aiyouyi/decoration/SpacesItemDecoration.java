package com.renretor.aiyouyi.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Describe: RecyclerView的分割线
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int space;
    private boolean bottomState;
    private boolean topState;

    /**
     * space is used as a pixel offset. Bottom space goes on every item, top space only on adapter
     * position 0.
     */
    public SpacesItemDecoration(int space, boolean bottomState, boolean topState) {
        this.space = space;
        this.bottomState = bottomState;
        this.topState = topState;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if(bottomState) outRect.bottom = space;  // adds padding to the bottom
        if(topState){      // don't add top padding unless it's the first item
            // otherwise you have too big of a gap between the top of the parent and the first item
            if(parent.getChildPosition(view) == 0) {
                // Later items keep a top of 0, so rows are separated only by the bottom space.
                outRect.top = space;
            }
        }
    }
}
