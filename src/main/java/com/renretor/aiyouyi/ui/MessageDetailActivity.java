/*
 * Shows one message chosen by the "id" extra. It parses the cached message JSON into a list of
 * items and fills the title, date and HTML content views from the item whose id matches.
 */
package com.renretor.aiyouyi.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.renretor.aiyouyi.R;
import com.renretor.aiyouyi.data.model.MessageEntity;
import com.renretor.aiyouyi.manager.CacheManager;
import com.renretor.aiyouyi.ui.base.BaseActivity;
import com.renretor.aiyouyi.util.JSONUtils;

import java.util.List;

/**
 * 消息详情：从 MyMsgAcitivity 缓存的消息列表里按 id 取出一条显示
 */
public class MessageDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.back_message_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The id is -1 when the extra is absent; the views then keep their layout text unless a
        // cached message has id -1.
        int id = getIntent().getIntExtra("id", -1);
        List<MessageEntity.ItemsBean> messages = JSONUtils.fromJson(CacheManager.getInstance().getMessage(),
                new TypeToken<List<MessageEntity.ItemsBean>>() {
                });
        // fromJson returns null for an empty or unparsable cache, which leaves the page blank
        // apart from the back button.
        if (messages == null) {
            return;
        }
        for (MessageEntity.ItemsBean message : messages) {
            // The loop does not stop at the first match, so when ids are duplicated the last
            // matching message is shown.
            if (message.getId() == id) {
                ((TextView) findViewById(R.id.message_detail_title)).setText(message.getTitle());
                ((TextView) findViewById(R.id.message_detail_date)).setText(message.getCreateDate());
                ((TextView) findViewById(R.id.message_detail_content)).setText(Html.fromHtml(message.getContent()));
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_detail;
    }
}
