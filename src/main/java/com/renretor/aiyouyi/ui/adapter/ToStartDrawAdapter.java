/*
 * Shows draw items in the recyclerview_draw_item layout: a shortened title, a caption built from
 * the start date and ending in a coming-soon notice, and the item's photo loaded with Glide.
 */
package com.renretor.aiyouyi.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.renretor.aiyouyi.R;
import com.renretor.aiyouyi.data.model.DrawEntity;
import com.renretor.aiyouyi.util.StringUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ToStartDrawAdapter extends BaseQuickAdapter<DrawEntity.ItemsBean> {


    private Context context;

    public ToStartDrawAdapter(Context mContext, List<DrawEntity.ItemsBean> mList) {
        super(R.layout.recyclerview_draw_item, mList);
        this.context = mContext;
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, DrawEntity.ItemsBean itemsBean) {
        ImageView testImageView = baseViewHolder.getView(R.id.iv_draw_item);
        // Titles longer than 25 characters are cut with StringUtils.getSubString(0, 18, ...) plus
        // "..."; titles of 25 characters or fewer are shown whole.
        if (itemsBean.getTitle().length() > 25) {
            baseViewHolder.setText(R.id.tv_draw_item_expain,
                    StringUtils.getSubString(0, 18, itemsBean.getTitle()) + "...");
        } else {
            baseViewHolder.setText(R.id.tv_draw_item_expain, itemsBean.getTitle());
        }
        // Takes StringUtils.getSubString(0, 10, ...) of start_date, removes every '-' and wraps
        // the result in brackets with the notice, so a date part shaped YYYY-MM-DD shows as
        // YYYYMMDD.
        baseViewHolder.setText(R.id.tv_draw_item_time,
                "(" + StringUtils.getSubString(0, 10, itemsBean.getStart_date()).replaceAll("-", "") + "敬请期待）");
        Glide.with(context).load(itemsBean.getPhoto()).into(testImageView);

    }
}
