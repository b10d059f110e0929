/*
 * Binds strategy items to rows that show a photo, a shortened title, a count and a collected or
 * not-collected icon, and lets the user toggle collection from that icon. convert fills each row
 * and stores the item's status as a tag on the icon. The icon's click listener reads that tag,
 * updates the tag, the item's status and its count at once, then calls CollectResquse.
 * CollectResquse sends the collect request on the io scheduler. When the return code is 0 it
 * repaints the icon and count from the server's answer on the main thread and sends a refresh
 * broadcast.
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
import com.renretor.aiyouyi.data.model.StrategyEntity;
import com.renretor.aiyouyi.subscribers.BroadcastManager;
import com.renretor.aiyouyi.subscribers.OptimizeSubscriber;
import com.renretor.aiyouyi.subscribers.SubscriberOnNextListener;
import com.renretor.aiyouyi.util.StringUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 攻略
 */
public class CalculateAdapter extends BaseQuickAdapter<StrategyEntity.ItemsBean> {
    /**
     * Kept for Glide loads, the login Toast and the OptimizeSubscriber built in CollectResquse.
     */
    private Context context;
    /**
     * collectState and number are reassigned on every convert call, so they only ever point at the
     * views of the row bound last. The click path fetches its views from its own holder instead.
     */
    ImageView collectState;
    TextView number;
    /**
     * Shared by all rows: convert overwrites it with each item's status and request results
     * overwrite it again, so it stays -1 only until the first bind.
     */
    private int state = -1; //初始化为-1  没有赋值

    public CalculateAdapter(Context context, List<StrategyEntity.ItemsBean> data) {
        super(R.layout.recyclerview_item, data);
        this.context = context;

    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final StrategyEntity.ItemsBean itemsBean) {
        // Read into the shared field first because the icon choice further down depends on it.
        state = itemsBean.getIsStatus();

        ImageView photo = baseViewHolder.getView(R.id.iv_maincycler_item_background);
        number = baseViewHolder.getView(R.id.tv_maincycler_item_number);
        collectState = baseViewHolder.getView(R.id.iv_maincycler_item_state);
        //标题内容长度设置
        if (itemsBean.getName().length() > 25) {
            // A name longer than 25 characters is replaced by StringUtils.getSubString(0, 18,
            // name), trimmed, plus "...". A 26-character name takes this path, while a
            // 25-character name is shown whole.
            baseViewHolder.setText(R.id.tv_maincycler_item_explain,
                    StringUtils.getSubString(0, 18, itemsBean.getName()).trim() + "...");
        } else {
            baseViewHolder.setText(R.id.tv_maincycler_item_explain, itemsBean.getName());
        }
        //统计和选择状态
        baseViewHolder.setText(R.id.tv_maincycler_item_number, String.valueOf(itemsBean.getTongji()))
                .setTag(R.id.iv_maincycler_item_state, itemsBean.getIsStatus());

        // Loads the item's photo URL into the row's background image through Glide, bound to the
        // adapter's context.
        Glide.with(context).load(itemsBean.getPhoto()).into(photo);
        // Only a status of exactly 1 shows the collected icon; 0, -1 or any other value shows the
        // not-collected one.
        if (state == 1) {
            baseViewHolder.setImageResource(R.id.iv_maincycler_item_state, R.drawable.ic_collected);
        } else {
            baseViewHolder.setImageResource(R.id.iv_maincycler_item_state, R.drawable.ic_not_collect);
        }
        //收藏点击监听
        baseViewHolder.setOnClickListener(R.id.iv_maincycler_item_state, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The direction comes from the icon's own tag, not from the shared state field,
                // because the tag belongs to this row. It was set from getIsStatus during bind and
                // is parsed back to an int here.
                if (Integer.parseInt(view.getTag().toString()) == 1) {
                    // Uncollect sends status "0" and needs no login check. The tag, status and
                    // count are changed right away so that a rebind before the reply already shows
                    // the new state; for example, a count of 5 becomes 4.
                    CollectResquse(baseViewHolder.getView(R.id.iv_maincycler_item_state), baseViewHolder.getView(R.id.tv_maincycler_item_number),
                            String.valueOf(itemsBean.getId()), "0");
                    baseViewHolder.setTag(R.id.iv_maincycler_item_state, 0);
                    itemsBean.setIsStatus(0);
                    itemsBean.setTongji(itemsBean.getTongji() - 1);
                } else {
                    // Collecting requires a non-null token; without one only a Toast is shown and
                    // neither the tag nor the item changes.
                    if (UserCenter.getInstance().getToken() != null) {
                        CollectResquse(baseViewHolder.getView(R.id.iv_maincycler_item_state), baseViewHolder.getView(R.id.tv_maincycler_item_number),
                                String.valueOf(itemsBean.getId()), "1");
                        // Same immediate update as for uncollect, in the other direction: the tag
                        // and status become 1 and the count rises by one.
                        baseViewHolder.setTag(R.id.iv_maincycler_item_state, 1);
                        itemsBean.setIsStatus(1);
                        itemsBean.setTongji(itemsBean.getTongji() + 1);
                    } else {
                        Toast.makeText(context, "请登录再收藏！", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
    }

    /**
     * 收藏网络请求
     *
     * @param baseView   收藏图标
     * @param number     统计数量
     * @param collectID  收藏的攻略 id
     * @param status     装态 收藏和取消
     */
    private void CollectResquse(final ImageView baseView, final TextView number, final String collectID, String status) {

        // A fresh ApiInterface proxy is created from the RetrofitWrapper singleton on every call.
        ApiInterface apiInterface = RetrofitWrapper.getInstance().create(ApiInterface.class);
        // The call passes the entity id, the fixed type "3", the current user id and the requested
        // status. The Retrofit call runs on Schedulers.io(), while HttpResultFunc and onNext run
        // on the main thread, so the view updates there are safe to make.
        apiInterface.collect(collectID, "3", UserCenter.getInstance().getId(), status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpResultFunc<CollectEntity>())
                .subscribe(new OptimizeSubscriber<CollectEntity>(new SubscriberOnNextListener<CollectEntity>() {
                    @Override
                    public void onNext(CollectEntity strategyEntity) {
                        Log.i("zhangsan", "攻略" + strategyEntity.getIsStatus());
                        // A return code other than 0 leaves the screen as the click already set
                        // it; only a 0 reply repaints from server values.
                        if (strategyEntity.getRetCode() == 0) {
                            // The icon follows the status the server returns, which may differ
                            // from the status that was requested.
                            if (strategyEntity.getIsStatus() == 0) {
                                baseView.setImageResource(R.drawable.ic_not_collect);
                                number.setText(String.valueOf(strategyEntity.getTongji()));
                                state = 0;
                                // Code 4 is broadcast, with -1 after an uncollect and 3 after
                                // a collect. Both need collectID to parse as an int.
                                BroadcastManager.getInstance().sendBroadCast(BroadcastManager.REFRESH_COST_COLLECTED, Integer.parseInt(collectID), -1);
                            } else {
                                // Collected reply: the icon, the server's count and the shared
                                // state are set, then the refresh broadcast is sent with the
                                // parsed id.
                                baseView.setImageResource(R.drawable.ic_collected);
                                number.setText(String.valueOf(strategyEntity.getTongji()));
                                state = 1;
                                BroadcastManager.getInstance().sendBroadCast(BroadcastManager.REFRESH_COST_COLLECTED, Integer.parseInt(collectID),3);
                            }
                        }
                    }
                }, context));
    }
}
