/*
 * Shows search history records in searchrecord rows; an entry flagged as last becomes a
 * clear-history row with a delete icon and label, while every other entry shows its record text,
 * the top row in black and the rest in the text_gray color.
 */
package com.renretor.aiyouyi.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.renretor.aiyouyi.R;
import com.renretor.aiyouyi.data.model.SearchRecordEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SearchPecordAdapter extends BaseQuickAdapter<SearchRecordEntity> {
    public SearchPecordAdapter(Context context, List<SearchRecordEntity> data) {
        super(R.layout.searchrecord, data);
    }

    //给View加载数据
    @Override
    protected void convert(BaseViewHolder baseViewHolder, SearchRecordEntity searchRecordEntity) {
        // Both kinds of entry use the same row views, so each branch clears the parts the other
        // kind fills.
        if(searchRecordEntity.isLast()){
            baseViewHolder.setImageResource(R.id.iv_search_pecord_delete,R.drawable.ic_delete)
                          .setText(R.id.tv_search_pecord_delete,"清除历史记录")
                          .setText(R.id.tv_search_pecord,"");
        }else{
            //不是最后一个
            TextView textView=baseViewHolder.getView(R.id.tv_search_pecord);
            // Layout position 0 is the top row shown.
            if(baseViewHolder.getLayoutPosition()==0){
                //让他变黑了
                textView.setTextColor(0xff000000);
            } else {
                // a reused header view gets the layout's gray back
                textView.setTextColor(mContext.getResources().getColor(R.color.text_gray));
            }
            // The transparent color resource hides the delete icon that a recycled clear-history
            // row may still show.
            baseViewHolder.setText(R.id.tv_search_pecord,searchRecordEntity.getPecord())
                    .setImageResource(R.id.iv_search_pecord_delete,R.color.Transparent)
                    .setText(R.id.tv_search_pecord_delete,"");
        }
    }
}
