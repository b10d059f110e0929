// Stand-in for RecyclerView-FlexibleDivider's VerticalDividerItemDecoration, written from the app's callers.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves a gap of size pixels right of each item and draws a plain grey divider in it.
 */
public class VerticalDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSize;
    private final Paint mPaint = new Paint();

    private VerticalDividerItemDecoration(Builder builder) {
        mSize = builder.mSize;
        // The colour is fixed and the builder's context goes unused here, while the library by
        // default draws the theme's list divider and lets the builder set a colour, paint or
        // drawable.
        mPaint.setColor(0xFFDDDDDD);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, mSize, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
            c.drawRect(left, child.getTop(), left + mSize, child.getBottom(), mPaint);
        }
    }

    public static class Builder {
        private int mSize = 1;

        public Builder(Context context) {
        }

        public Builder size(int size) {
            mSize = size;
            return this;
        }

        public VerticalDividerItemDecoration build() {
            return new VerticalDividerItemDecoration(this);
        }
    }
}
