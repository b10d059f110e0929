package com.renretor.aiyouyi.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import com.renretor.aiyouyi.R;
import com.renretor.aiyouyi.data.model.StringEntity;
import com.renretor.aiyouyi.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Search type chips. Selected entries get highlighted text and a highlighted background.
 */
public class PullDownAdapter extends BaseQuickAdapter<StringEntity> {
    public PullDownAdapter(Context context, List<StringEntity> data) {
        super(R.layout.search_type, data);
    }
      //给View加载数据
    @Override
    protected void convert(BaseViewHolder baseViewHolder, StringEntity stringEntity) {
        String title=stringEntity.getName();
        // getName must not be null, because its length is read here.
        Log.i("adapter_debug",title.length()+"长度");
        // Titles of five or more characters are shortened with StringUtils.getSubString(0, 4, ...)
        // and get "..." appended.
        if(title.length()>4){
            title=StringUtils.getSubString(0,4,title)+"...";
        }
        baseViewHolder.setText(R.id.tv_search_type,title);
        // The selected state sets the pink text and background; an unselected entry gets the
        // layout's gray text and no background back, as its view may have shown a selected one.
        TextView textView= baseViewHolder.getView(R.id.tv_search_type);
        if(stringEntity.isState()){
            //如果被选中了
            textView.setTextColor(0xfff7526c);
            baseViewHolder.setBackgroundRes(R.id.tv_search_type,R.drawable.ic_choose_background);
        } else {
            textView.setTextColor(mContext.getResources().getColor(R.color.text_gray));
            baseViewHolder.setBackgroundRes(R.id.tv_search_type,0);
        }
    }
}
