/*
 * Adds horizontal gaps to RecyclerView items: rightState puts space pixels to the right of every
 * item, and leftState puts space to the left of position 0 only.
 */
package com.renretor.aiyouyi.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Describe: RecyclerView的分割线
 */
public class SpacesItemDecorationLeftRight extends RecyclerView.ItemDecoration {

    private int space;
    private boolean leftState;
    private boolean rightState;

    public SpacesItemDecorationLeftRight(int space, boolean leftState, boolean rightState) {
        this.space = space;
        this.leftState = leftState;
        this.rightState = rightState;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if(rightState){
            outRect.right = space;  // adds padding to the right
        }

        if(leftState){      // don't add left padding unless it's the first item
            // With both flags set and space 10, three items get 10 before the first, 10 between
            // each pair and 10 after the last.
            if(parent.getChildPosition(view) == 0) {
                outRect.left = space;
            }
        }
    }
}
