/*
 * Binds a list of mobile game items to RecyclerView rows of the item_moblie_game layout, where
 * each row shows only the item's photo, loaded by Glide into the row's image view.
 */
package com.renretor.aiyouyi.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.renretor.aiyouyi.R;
import com.renretor.aiyouyi.data.model.MoblieGameEntity;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MoblieGameRecyclerViewAdapter extends BaseQuickAdapter<MoblieGameEntity.ItemsBean> {

    /**
     * Kept for Glide, which ties each image load to this context.
     */
    private Context context;
    public MoblieGameRecyclerViewAdapter(Context context,List<MoblieGameEntity.ItemsBean> data){
        super(R.layout.item_moblie_game,data);
        this.context = context;

    }
    @Override
    protected void convert(BaseViewHolder baseViewHolder, MoblieGameEntity.ItemsBean itemsBean) {
        ImageView mImageView = baseViewHolder.getView(R.id.iv_item_moblie_game);
        Glide.with(context).load(itemsBean.getPhoto()).into(mImageView);
    }
}
