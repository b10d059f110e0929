/*
 * Binds hot-ranking goods to rows showing the product photo, a title cut to 10 characters, a price
 * with "¥", a like count and a heart icon. The whole row opens PduDetailActivity with the goods
 * id, and the heart toggles collection. The heart stores the item's status in its tag; a click
 * flips the tag, status and count at once, then collectRequest sends the request. When the return
 * code is 0, collectRequest repaints from the server's reply and broadcasts
 * REFRESH_PRODUCT_COLLECTED.
 */
package com.renretor.aiyouyi.ui.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.renretor.aiyouyi.data.model.HotEntity;
import com.renretor.aiyouyi.subscribers.BroadcastManager;
import com.renretor.aiyouyi.subscribers.OptimizeSubscriber;
import com.renretor.aiyouyi.subscribers.SubscriberOnNextListener;
import com.renretor.aiyouyi.ui.PduDetailActivity;
import com.renretor.aiyouyi.util.StringUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 热度榜
 */
public class HotAdapter extends BaseQuickAdapter<HotEntity.ItemsBean> {

    /**
     * Used for Glide, starting the detail activity, the login Toast and the subscriber.
     */
    private Context context;
    /**
     * imageView_collectState and mTextView are overwritten on every bind, so they reference only
     * the last bound row; click handling fetches its views from its own holder.
     */
    private ImageView imageView_collectState;
    TextView mTextView;
    /**
     * Shared by all rows and overwritten on each bind and each successful reply; -1 only before
     * the first bind.
     */
    int state = -1;//初始化为-1  没有赋值

    /**
     * 构造适配器
     *
     * @param context  上下文
     * @param data     数据
     */
    public HotAdapter(Context context,List<HotEntity.ItemsBean> data) {
        super(R.layout.item_recylerview_hot, data);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final HotEntity.ItemsBean hotEntity) {

        state = hotEntity.getIsStatus();

        imageView_collectState = baseViewHolder.getView(R.id.imageView_item_heart);
        mTextView = baseViewHolder.getView(R.id.textView_item_like);
        //标题内容长度设置
        if (hotEntity.getName().length() > 10) {
            // A name of 11 or more characters becomes StringUtils.getSubString(0, 10, name) plus
            // "...". A 10-character name is shown whole.
            baseViewHolder.setText(R.id.textView_item_title, StringUtils.getSubString(0, 10, hotEntity.getName()) + "...");
        } else {
            baseViewHolder.setText(R.id.textView_item_title, hotEntity.getName());
        }
        //价格统计和选择状态
        baseViewHolder.setText(R.id.textView_item_price, "¥" + hotEntity.getPrice())
                .setText(R.id.textView_item_like, hotEntity.getTongji() + "")
                .setTag(R.id.imageView_item_heart, hotEntity.getIsStatus())
                .setTag(R.id.hot_item_layout, hotEntity.getGoodsID());
        //加载图片
        Glide.with(context).load(hotEntity.getPhoto()).into((ImageView) baseViewHolder.getView(R.id.imageView_item_product));

        // This check is the reverse of the strategy adapter's: only status 0 shows the empty
        // heart, and every other value, including -1, shows the filled one.
        if (state == 0) {
            baseViewHolder.setImageResource(R.id.imageView_item_heart, R.drawable.ic_not_collect);
        } else {
            baseViewHolder.setImageResource(R.id.imageView_item_heart, R.drawable.ic_collected);
        }

        // The goods id is also stored as the row layout's tag above, but the click reads it
        // directly from the bound entity.
        baseViewHolder.setOnClickListener(R.id.hot_item_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, PduDetailActivity.class);
                // The detail screen receives the goods id under the "id" extra, keeping whatever
                // type getGoodsID returns.
                intent.putExtra("id", hotEntity.getGoodsID());
                context.startActivity(intent);
            }
        });
        baseViewHolder.setOnClickListener(R.id.imageView_item_heart, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The heart's tag decides the direction because it is set per row during bind,
                // unlike the shared state field.
                if (Integer.parseInt(view.getTag().toString()) == 1) {
                    // Uncollect sends status "0" without a login check. The tag, status and count
                    // drop at once; for example, a count of 8 shows 7 if the row is rebound before
                    // the reply.
                    collectRequest(baseViewHolder.getView(R.id.imageView_item_heart), baseViewHolder.getView(R.id.textView_item_like),
                            String.valueOf(hotEntity.getGoodsID()), "0");
                    baseViewHolder.setTag(R.id.imageView_item_heart, 0);
                    hotEntity.setIsStatus(0);
                    hotEntity.setTongji(hotEntity.getTongji() - 1);
                } else {
                    // Collect needs a non-null token; otherwise only the Toast appears and nothing
                    // in the row or the item changes.
                    if (UserCenter.getInstance().getToken() != null) {
                        collectRequest(baseViewHolder.getView(R.id.imageView_item_heart), baseViewHolder.getView(R.id.textView_item_like),
                                String.valueOf(hotEntity.getGoodsID()), "1");
                        // The immediate update mirrors uncollect: the tag and status become 1 and
                        // the count rises by one.
                        baseViewHolder.setTag(R.id.imageView_item_heart, 1);
                        hotEntity.setIsStatus(1);
                        hotEntity.setTongji(hotEntity.getTongji() + 1);
                    } else {
                        Toast.makeText(context, "请登录再收藏", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });

    }



    /**
     * 收藏网络请求
     * @param imageView   收藏图标
     * @param textView  统计个数
     * @param collectId  商品 id
     * @param status     装态 收藏和取消
     */
    private void collectRequest(final ImageView imageView, final TextView textView, final String collectId, String status) {

        // Builds a new ApiInterface proxy from the RetrofitWrapper singleton each time.
        ApiInterface apiInterface = RetrofitWrapper.getInstance().create(ApiInterface.class);
        // The call passes the goods id, the fixed type "1", the user id and the requested status.
        // The network work runs on the io scheduler, and mapping and onNext run on the main
        // thread.
        apiInterface.collect(collectId, "1", UserCenter.getInstance().getId(), status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpResultFunc<CollectEntity>())
                .subscribe(new OptimizeSubscriber<CollectEntity>(new SubscriberOnNextListener<CollectEntity>() {
                    @Override
                    public void onNext(CollectEntity collectEntity) {
                        // Only a return code of 0 touches the views. Any other code keeps the
                        // state the click already applied.
                        if (collectEntity.getRetCode() == 0) {
                            // The server's status, not the requested one, picks the icon, and its
                            // count replaces the locally adjusted number.
                            if (collectEntity.getIsStatus() == 0) {
                                imageView.setImageResource(R.drawable.ic_not_collect);
                                textView.setText(String.valueOf(collectEntity.getTongji()));
                                Log.e("this is a debug message", "Status:" + collectEntity.getIsStatus() + " tongji:" + collectEntity.getTongji());
                                state = 0;
                                // Uncollect broadcasts the parsed goods id with -1. The collect
                                // branch below sends the same action with 1.
                                BroadcastManager.getInstance().sendBroadCast(BroadcastManager.REFRESH_PRODUCT_COLLECTED, Integer.parseInt(collectId), -1);
                            } else {
                                // Collected reply: the filled heart, the server's count and state
                                // 1 are set, then the broadcast goes out.
                                imageView.setImageResource(R.drawable.ic_collected);
                                textView.setText(String.valueOf(collectEntity.getTongji()));
                                Log.e("this is a debug message", "Status:" + collectEntity.getIsStatus() + " tongji:" + collectEntity.getTongji());
                                state = 1;
                                BroadcastManager.getInstance().sendBroadCast(BroadcastManager.REFRESH_PRODUCT_COLLECTED, Integer.parseInt(collectId),1);
                            }
                        }
                    }
                }, context));
    }
}
