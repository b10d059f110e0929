/*
 * Binds a sectioned list in which header entries and content entries use separate layouts; a
 * header's text carries a trailing character that is split off into a view tag, and each content
 * row is tagged with its item's id and name and shows its image or a fallback drawable.
 */
package com.renretor.aiyouyi.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.renretor.aiyouyi.R;
import com.renretor.aiyouyi.data.model.ItemContext;
import com.renretor.aiyouyi.data.model.SortContextEntity;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SortContentAdapter extends BaseSectionQuickAdapter<SortContextEntity> implements View.OnClickListener {

    private Context context;
    private int layoutResId;
    private List<SortContextEntity> data;
    private int sum=0;
    public SortContentAdapter(Context context, int layoutResId, int sectionHeadResId, List<SortContextEntity> data){
        super(layoutResId, sectionHeadResId, data);
        this.layoutResId = layoutResId;
        this.context = context;
    }

    @Override
    public void setOnRecyclerViewItemClickListener(BaseQuickAdapter.OnRecyclerViewItemClickListener listener) {
        super.setOnRecyclerViewItemClickListener(listener);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SortContextEntity item) {
        helper.setIsRecyclable(false);
        // The header must be non-empty: its last character, e.g. the '2' of "Food2", goes into the
        // view tag and the rest, "Food", is shown.
        if(item.header != null){
            helper.setText(R.id.tv_sort_context_header,item.header.substring(0,item.header.length()-1))
                    .setTag(R.id.tv_sort_context_header,item.header.charAt(item.header.length()-1));
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, SortContextEntity item) {
        helper.setIsRecyclable(false);
        ItemContext itemContext = item.t;
        // The tag joins id and name with '&', e.g. id 12 and name "Tea" give "12&Tea".
        helper.setTag(R.id.item_sort_content_layout,itemContext.getId()+"&"+itemContext.getName());
        // getImg() must not be null; an empty URL shows the bundled item_sort_bg drawable instead
        // of starting a Glide load.
        if(itemContext.getImg().equals("")){
            helper.setImageResource(R.id.iv,R.drawable.item_sort_bg);
        }else{
            Glide.with(context).load(itemContext.getImg()).into((ImageView) helper.getView(R.id.iv));
        }
        helper.setText(R.id.tv,itemContext.getName());
    }

    @Override
    public void onClick(View v) {
    }
}
