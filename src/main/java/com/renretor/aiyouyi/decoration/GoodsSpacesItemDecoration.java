/*
 * Gives each grid cell offsets so that the outer edges and the gaps between columns all equal
 * spacing.
 */
package com.renretor.aiyouyi.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Describe: 网格列表的等间距分割线
 * spanCount 列，每个item四周留 spacing（像素），列间距和两边一样宽。
 */
public class GoodsSpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;

    public GoodsSpacesItemDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) return;
        // The column comes from the position alone, so every item must take one span; e.g.
        // spanCount 3 and spacing 30 give left/right of 30/10, 20/20 and 10/30, so each gap
        // between columns is 10+20 or 20+10 = 30.
        int column = position % spanCount;

        outRect.left = spacing - column * spacing / spanCount;
        outRect.right = (column + 1) * spacing / spanCount;
        if (position < spanCount) {
            // 第一行的上边
            outRect.top = spacing;
        }
        outRect.bottom = spacing;
    }
}
