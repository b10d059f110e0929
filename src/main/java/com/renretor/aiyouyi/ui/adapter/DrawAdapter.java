/*
 * Binds draw items to rows with a title and an image: titles over 35 characters are shortened with
 * an ellipsis, and the photo is loaded through Glide.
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

public class DrawAdapter extends BaseQuickAdapter<DrawEntity.ItemsBean> {
    private Context context;
    public DrawAdapter(Context context,List<DrawEntity.ItemsBean> data){
        super(R.layout.recyclerview_draw_item,data);
        this.context = context;

    }
    @Override
    protected void convert(BaseViewHolder baseViewHolder, DrawEntity.ItemsBean itemsBean) {

        ImageView imageView = baseViewHolder.getView(R.id.iv_draw_item);


        // A title of 36 or more characters is replaced by StringUtils.getSubString(0, 28, title)
        // plus "...", without trimming. A title of exactly 35 characters is shown whole.
        if (itemsBean.getTitle().length() > 35) {
            baseViewHolder.setText(R.id.tv_draw_item_expain, StringUtils.getSubString(0, 28, itemsBean.getTitle()) + "...");
        } else {
            baseViewHolder.setText(R.id.tv_draw_item_expain, itemsBean.getTitle());
        }

        // No placeholder or clear is set, so the image depends entirely on Glide's handling of the
        // URL.
        Glide.with(context).load(itemsBean.getPhoto()).into(imageView);

    }
}
