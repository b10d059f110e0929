/*
 * Binds comment items to rows that show the author line, date, text and a round avatar. For a
 * reply, the author line is the user name followed by " 回复 " and the replied-to name. The avatar
 * is loaded through Glide with GlideManager's circle transform when a URL is present, and
 * otherwise reset to a fixed placeholder.
 */
package com.renretor.aiyouyi.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.renretor.aiyouyi.R;
import com.renretor.aiyouyi.data.model.CommentEntity;
import com.renretor.aiyouyi.manager.GlideManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 评论适配器
 */
public class CommentRecylerAdapter extends BaseQuickAdapter<CommentEntity.ItemsBean> {
    private Context context;
    /**
     * Reassigned on every bind that has a photo URL; it only ever holds the request manager from
     * the most recent such bind.
     */
    private RequestManager glideRequest;

    public CommentRecylerAdapter(Context context, List<CommentEntity.ItemsBean> data) {
        super(R.layout.comment_item, data);
        this.context = context;

    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final CommentEntity.ItemsBean itemsBean) {

        ImageView photo = baseViewHolder.getView(R.id.comment_pho);
        // An empty or null reply target name means a top-level comment, so only the user name is
        // shown.
        if (TextUtils.isEmpty(itemsBean.getCommentNmae())) {
            baseViewHolder.setText(R.id.comment_name, itemsBean.getUserName());
        } else {
            baseViewHolder.setText(R.id.comment_name, itemsBean.getUserName() + " 回复 " + itemsBean.getCommentNmae());
        }
        // The date string and content are shown exactly as the entity gives them, with no
        // formatting.
        baseViewHolder.setText(R.id.comment_time, itemsBean.getComment_date())
                .setText(R.id.comment_content, itemsBean.getContent());
        // The photo is loaded only when a URL is present. Otherwise a reused row drops the photo it
        // showed (or was loading) for the layout's default.
        if (!TextUtils.isEmpty(itemsBean.getUserPhoto())) {
            glideRequest = Glide.with(context);
            // The circle transform takes mContext from BaseQuickAdapter rather than the context
            // field; both feed the same Glide load.
            glideRequest.load(itemsBean.getUserPhoto()).transform(new GlideManager.GlideCircleTransform(mContext)).into(photo);
        } else {
            Glide.clear(photo);
            photo.setImageResource(R.drawable.ic_nologin);
        }
    }
}
