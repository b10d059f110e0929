/*
 * Binds product items to item_recylerview_hot rows with title, price, like count, photo and a
 * heart that collects or uncollects the product. A heart click reads the state stored in the heart
 * view's tag, updates that tag and the bound item at once, and sends the request through
 * collectRequest. The heart icon and count on screen change only when the server's answer arrives,
 * and a successful answer also broadcasts REFRESH_PRODUCT_COLLECTED with the product id and the
 * new state.
 */
package com.renretor.aiyouyi.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renretor.aiyouyi.R;
import com.renretor.aiyouyi.data.HttpResultFunc;
import com.renretor.aiyouyi.data.UserCenter;
import com.renretor.aiyouyi.data.api.ApiInterface;
import com.renretor.aiyouyi.data.api.RetrofitWrapper;
import com.renretor.aiyouyi.data.model.CollectEntity;
import com.renretor.aiyouyi.data.model.SortProductEntity;
import com.renretor.aiyouyi.subscribers.BroadcastManager;
import com.renretor.aiyouyi.subscribers.OptimizeSubscriber;
import com.renretor.aiyouyi.subscribers.SubscriberOnNextListener;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SortProductAdapter extends BaseQuickAdapter<SortProductEntity.ItemsBean> {

    private Context mContext;
    /**
     * mImageView and mTextView hold the heart and like-count views of the most recently bound row;
     * each convert call overwrites them.
     */
    private ImageView mImageView;
    private TextView mTextView;
    /**
     * Shared by all rows: it is set from each bound item's status and from each successful server
     * answer, so it holds whichever came last.
     */
    int state = -1;

    public SortProductAdapter(Context context, List<SortProductEntity.ItemsBean> data) {
        super(R.layout.item_recylerview_hot, data);
        mContext = context;
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final SortProductEntity.ItemsBean itemsBean) {
        state = itemsBean.getIsStatus();
        mImageView = baseViewHolder.getView(R.id.imageView_item_heart);
        mTextView = baseViewHolder.getView(R.id.textView_item_like);
        // The heart's tag carries the item's collect status and the row layout's tag carries its
        // id; the click handler reads the status from the tag, not from the item.
        baseViewHolder.setText(R.id.textView_item_title, itemsBean.getName())
                .setText(R.id.textView_item_price, "¥" + itemsBean.getPrice())
                .setText(R.id.textView_item_like, "" + itemsBean.getTongji())
                .setTag(R.id.imageView_item_heart, itemsBean.getIsStatus())
                .setTag(R.id.hot_item_layout, itemsBean.getId());
        Glide.with(mContext).load(itemsBean.getPhoto()).into((ImageView) baseViewHolder.getView(R.id.imageView_item_product));
        // Only status 0 shows the empty heart; any other value, such as 1, shows the collected
        // one.
        if (state == 0) {
            baseViewHolder.setImageResource(R.id.imageView_item_heart, R.drawable.ic_not_collect);
        } else {
            baseViewHolder.setImageResource(R.id.imageView_item_heart, R.drawable.ic_collected);
        }
        baseViewHolder.setOnClickListener(R.id.imageView_item_heart, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the boxed status and is parsed back from its string form; tag 1
                // means collected, so this click uncollects with status "0".
                if (Integer.parseInt(v.getTag().toString()) == 1) {
                    //调用请求
                    collectRequest(baseViewHolder.getView(R.id.imageView_item_heart),
                            baseViewHolder.getView(R.id.textView_item_like),
                            String.valueOf(itemsBean.getId()), "0");
                    // Tag and item change before the request returns, so a second click sends the
                    // opposite request; e.g. a count of 5 becomes 4 in the item while the view
                    // shows 5 until the answer.
                    baseViewHolder.setTag(R.id.imageView_item_heart, 0);
                    itemsBean.setIsStatus(0);
                    itemsBean.setTongji(itemsBean.getTongji() - 1);
                } else {
                    // Only collecting needs a login token; any tag other than 1 leads here.
                    if (UserCenter.getInstance().getToken() != null) {
                        collectRequest(baseViewHolder.getView(R.id.imageView_item_heart),
                                baseViewHolder.getView(R.id.textView_item_like),
                                String.valueOf(itemsBean.getId()), "1");
                        baseViewHolder.setTag(R.id.imageView_item_heart, 1);
                        itemsBean.setIsStatus(1);
                        itemsBean.setTongji(itemsBean.getTongji() + 1);
                    } else {
                        Toast.makeText(mContext, "请登录再收藏", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Sends the product id, the fixed type argument "1", the user id and the wanted status; the
     * call runs on the io scheduler and results come back on the main thread, where the views may
     * be touched.
     */
    private void collectRequest(final ImageView imageView, final TextView textView, final String collectId, final String isStatus) {
        RetrofitWrapper.getInstance().create(ApiInterface.class)
                .collect(collectId, "1", UserCenter.getInstance().getId(), isStatus)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpResultFunc<CollectEntity>())
                .subscribe(new OptimizeSubscriber<CollectEntity>(new SubscriberOnNextListener<CollectEntity>() {
                    @Override
                    public void onNext(CollectEntity collectEntity) {
                        // Only retCode 0 changes anything, and the icon and count then follow the
                        // status and count the server returns; other codes leave the views, tag
                        // and item as they are.
                        if (collectEntity.getRetCode() == 0) {
                            if (collectEntity.getIsStatus() == 0) {
                                imageView.setImageResource(R.drawable.ic_not_collect);
                                textView.setText(String.valueOf(collectEntity.getTongji()));
                                Log.e("this is a debug message", "Status:" + collectEntity.getIsStatus() + " tongji:" + collectEntity.getTongji());
                                state = 0;
                                Toast.makeText(mContext, "取消收藏", Toast.LENGTH_SHORT).show();
                                // collectId must parse as an int; the broadcast carries -1 after
                                // an uncollect and 1 after a collect.
                                BroadcastManager.getInstance().sendBroadCast(BroadcastManager.REFRESH_PRODUCT_COLLECTED, Integer.parseInt(collectId), -1);
                            } else {
                                imageView.setImageResource(R.drawable.ic_collected);
                                textView.setText(String.valueOf(collectEntity.getTongji()));
                                Log.e("this is a debug message", "Status:" + collectEntity.getIsStatus() + " tongji:" + collectEntity.getTongji());
                                state = 1;
                                Toast.makeText(mContext, "收藏成功", Toast.LENGTH_SHORT).show();
                                BroadcastManager.getInstance().sendBroadCast(BroadcastManager.REFRESH_PRODUCT_COLLECTED, Integer.parseInt(collectId), 1);
                            }
                        }
                    }
                }, mContext));

    }
}
