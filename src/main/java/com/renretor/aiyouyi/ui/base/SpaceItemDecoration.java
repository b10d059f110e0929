/*
 * Item decoration that gives every RecyclerView item equal left and right gaps plus a top gap,
 * which is tripled when flag is set.
 */
package com.renretor.aiyouyi.ui.base;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space;
    private boolean flag;
    private int count;

    public SpaceItemDecoration(int space, int count) {
        this.space = space;
        this.count = count;
        this.flag = false;
    }

    public SpaceItemDecoration(int space, int count,boolean flag) {
        this.space = space;
        this.count = count;
        this.flag = flag;
    }

    /**
     * flag stays false and count stays 0 here, so the top gap equals space.
     */
    public SpaceItemDecoration(int space){
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Example: with space 10, the top gap is 30 when flag is set and 10 when it is not, while
        // left and right stay 10. The bottom is never set here.
        if (flag){
            outRect.top = space * 3;
        }else {
            outRect.top = space;
        }
        outRect.left = space;
        outRect.right = space;
    }

}
