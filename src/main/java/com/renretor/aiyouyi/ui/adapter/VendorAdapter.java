/*
 * Shows vendor items in the recyclerview_draw_item layout also used for draws, filling only the
 * title text with the vendor name and the image with the vendor photo.
 */
package com.renretor.aiyouyi.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.renretor.aiyouyi.R;
import com.renretor.aiyouyi.data.model.VendorEntity;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class VendorAdapter extends BaseQuickAdapter<VendorEntity.ItemsBean> {


    private Context context;

    public VendorAdapter(Context mContext, List<VendorEntity.ItemsBean> mList) {
        super(R.layout.recyclerview_draw_item, mList);
        this.context = mContext;
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, VendorEntity.ItemsBean itemsBean) {
        ImageView testImageView = baseViewHolder.getView(R.id.iv_draw_item);
        // The image gets R.drawable.testimageview before Glide is asked to load the photo into
        // that same view. The layout's time text view is not set here.
        baseViewHolder.setText(R.id.tv_draw_item_expain, itemsBean.getName())
                .setImageResource(R.id.iv_draw_item, R.drawable.testimageview);
        Glide.with(context).load(itemsBean.getPhoto()).into(testImageView);

    }
}
