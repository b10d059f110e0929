/*
 * Binds sort category titles to rows and marks the selected one: it gets red text on a white
 * background, while every other title gets black text on a gray background.
 */
package com.renretor.aiyouyi.ui.adapter;

import android.content.Context;

import com.renretor.aiyouyi.R;
import com.renretor.aiyouyi.data.model.SortTitleEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SortTitleAdpter extends BaseQuickAdapter<SortTitleEntity> {

  public SortTitleAdpter(Context context, List<SortTitleEntity> data) {
    super(R.layout.recyclerview_sort_title_item, data);
  }

  @Override protected void convert(BaseViewHolder baseViewHolder, SortTitleEntity sortTitleEntity) {

    // Both branches set text, text color and background, so a reused row never keeps the look of
    // the item it showed before.
    if(sortTitleEntity.isSelected()==false){
      baseViewHolder.setText(R.id.tv_sort_title_item,sortTitleEntity.getTitle())
          .setTextColor(R.id.tv_sort_title_item,0xFF000000)
          .setBackgroundColor(R.id.LLayout_sort_title_item,0xFFB7B5B5);
    }else{
      baseViewHolder.setText(R.id.tv_sort_title_item,sortTitleEntity.getTitle())
          .setTextColor(R.id.tv_sort_title_item,0xFFFF0000)
          .setBackgroundColor(R.id.LLayout_sort_title_item,0xFFFFFFFF);
    }

  }
}
