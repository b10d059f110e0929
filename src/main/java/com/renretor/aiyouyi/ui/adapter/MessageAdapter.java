/*
 * Binds message items to rows showing only each message's title and creation date as plain text.
 */
package com.renretor.aiyouyi.ui.adapter;

import android.content.Context;

import com.renretor.aiyouyi.R;
import com.renretor.aiyouyi.data.model.MessageEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 消息
 */
public class MessageAdapter extends BaseQuickAdapter<MessageEntity.ItemsBean> {
    /**
     * The context argument is not stored; the row layout msg_item and the data list go to the base
     * adapter.
     */
    public MessageAdapter(Context context,List<MessageEntity.ItemsBean> data){
        super(R.layout.msg_item,data);
    }


    /**
     * Text is set as given, with no shortening and no images or click handling.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, MessageEntity.ItemsBean messageEntity) {
        //标题和时间
        baseViewHolder.setText(R.id.msg_title,messageEntity.getTitle())
                .setText(R.id.msg_time,messageEntity.getCreateDate());
    }
}
