/*
 * Binds prefecture items to item_prefexture rows: each row shows the item's name next to its
 * Glide-loaded photo, with the name label's background made partly see-through.
 */
package com.renretor.aiyouyi.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.renretor.aiyouyi.R;
import com.renretor.aiyouyi.data.model.PreFexture;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PreFectureAdapter extends BaseQuickAdapter<PreFexture.ItemsBean>{
   private Context context;

    public PreFectureAdapter(Context context, List<PreFexture.ItemsBean> data) {
        super(R.layout.item_prefexture,data);
       this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PreFexture.ItemsBean itemsBean) {
        // The image view is fetched for Glide; the text is set through the holder, and the label
        // view is kept only for its background.
        ImageView imageView=baseViewHolder.getView(R.id.iv_item_prefecture);
        TextView textView=baseViewHolder.getView(R.id.tv_item_prefecture);
        baseViewHolder.setText(R.id.tv_item_prefecture,itemsBean.getName());
        Glide.with(context).load(itemsBean.getPhoto()).into(imageView);
        // 150 on the 0 to 255 scale leaves the label background about 59% opaque; the change is
        // made on the background Drawable object itself.
        textView.getBackground().setAlpha(150);//0~255透明度值

    }
}
