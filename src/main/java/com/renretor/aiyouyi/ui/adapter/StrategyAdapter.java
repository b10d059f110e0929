/*
 * Shows strategy items in the recyclerview_item row layout: a shortened name, the tongji count, a
 * photo and a collect icon that toggles the item's collected state when tapped. The click listener
 * flips the icon's tag and the bound model immediately, then calls CollectResquse. CollectResquse
 * posts the collect request on an IO thread and, on the main thread, redraws the icon and count
 * from the server reply and broadcasts REFRESH_STRATEGY_COLLECTED. The icon's view tag carries the
 * row's state from one tap to the next.
 */
package com.renretor.aiyouyi.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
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

public class StrategyAdapter extends BaseQuickAdapter<StrategyEntity.ItemsBean> {

    private Context context;
    private List<StrategyEntity.ItemsBean> list;
    /**
     * Written from the bound item in convert and from every successful reply in CollectResquse;
     * convert reads it straight after setting it to choose the icon.
     */
    private int state = -1;
    /**
     * collectState and number are overwritten on every convert call, so they point at the views of
     * whichever row was bound last. The click handler fetches its views from the holder instead.
     */
    ImageView collectState;
    TextView number;

    public StrategyAdapter(Context context, List<StrategyEntity.ItemsBean> mList) {
        super(R.layout.recyclerview_item, mList);
        this.context = context;
        this.list = mList;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final StrategyEntity.ItemsBean itemsBean) {
        state = itemsBean.getIsStatus();
        ImageView photo = baseViewHolder.getView(R.id.iv_maincycler_item_background);

        number = baseViewHolder.getView(R.id.tv_maincycler_item_number);
        collectState = baseViewHolder.getView(R.id.iv_maincycler_item_state);
        // Names longer than 25 characters are cut with StringUtils.getSubString(0, 18, ...) and
        // get "..." appended; a name of exactly 25 characters is shown whole. getName must not
        // return null, since length() is called on it.
        if (itemsBean.getName().length() > 25) {
            baseViewHolder.setText(R.id.tv_maincycler_item_explain,
                    StringUtils.getSubString(0, 18, itemsBean.getName()) + "...");
        } else {
            baseViewHolder.setText(R.id.tv_maincycler_item_explain, itemsBean.getName());
        }
        // The icon's tag starts as isStatus so onClick can read the current state from the view.
        baseViewHolder.setText(R.id.tv_maincycler_item_number, String.valueOf(itemsBean.getTongji()))
                .setTag(R.id.iv_maincycler_item_state, itemsBean.getIsStatus());
        Glide.with(context).load(itemsBean.getPhoto()).into(photo);
        if (state == 1) {
            baseViewHolder.setImageResource(R.id.iv_maincycler_item_state, R.drawable.ic_collected);
        } else {
            baseViewHolder.setImageResource(R.id.iv_maincycler_item_state, R.drawable.ic_not_collect);
        }
        baseViewHolder.setOnClickListener(R.id.iv_maincycler_item_state, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag decides the direction because it is rewritten after each tap. Collecting
                // needs a login; uncollecting does not.
                if (Integer.parseInt(v.getTag().toString()) == 1) {
                    CollectResquse(baseViewHolder.getView(R.id.iv_maincycler_item_state),
                            baseViewHolder.getView(R.id.tv_maincycler_item_number), String.valueOf(itemsBean.getId()), "0");
                    // The tag and model change as soon as the request is sent, and the local
                    // tongji moves by one, e.g. from 8 to 7 on uncollect. The displayed number
                    // waits for the server's value.
                    baseViewHolder.setTag(R.id.iv_maincycler_item_state, 0);
                    itemsBean.setIsStatus(0);
                    itemsBean.setTongji(itemsBean.getTongji() - 1);
                } else {
                    // A null token and an empty token both count as logged out and only show the
                    // login toast. TextUtils.isEmpty alone would also catch null.
                    if (UserCenter.getInstance().getToken() != null && !TextUtils.isEmpty(UserCenter.getInstance().getToken())) {
                        CollectResquse(baseViewHolder.getView(R.id.iv_maincycler_item_state),
                                baseViewHolder.getView(R.id.tv_maincycler_item_number), String.valueOf(itemsBean.getId()), "1");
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
     * Calls collect with the strategy id, the fixed value "2", the user id and the requested
     * status. The number parameter shadows the field of the same name, so onNext writes to the row
     * that was tapped.
     */
    private void CollectResquse(final ImageView baseView, final TextView number, String collectID, String isStatus) {
        RetrofitWrapper.getInstance().create(ApiInterface.class).collect(collectID, "2", UserCenter.getInstance().getId(), isStatus)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpResultFunc<CollectEntity>())
                .subscribe(new OptimizeSubscriber<CollectEntity>(new SubscriberOnNextListener<CollectEntity>() {
                    @Override
                    public void onNext(CollectEntity collectEntity) {
                        Log.i("devtag", "攻略" + collectEntity.getIsStatus());
                        // Nothing changes unless retCode is 0. In that case the icon and count
                        // follow the server's isStatus and tongji rather than the requested
                        // status.
                        if (collectEntity.getRetCode() == 0) {
                            if (collectEntity.getIsStatus() == 0) {
                                baseView.setImageResource(R.drawable.ic_not_collect);
                                number.setText(String.valueOf(collectEntity.getTongji()));
                                state = 0;
                                // Uncollecting broadcasts the id with -1; collecting broadcasts it
                                // with 2, the same value passed to collect.
                                BroadcastManager.getInstance().sendBroadCast(BroadcastManager.REFRESH_STRATEGY_COLLECTED, Integer.parseInt(collectID), -1);
                            } else {
                                baseView.setImageResource(R.drawable.ic_collected);
                                number.setText(String.valueOf(collectEntity.getTongji()));
                                state = 1;
                                BroadcastManager.getInstance().sendBroadCast(BroadcastManager.REFRESH_STRATEGY_COLLECTED, Integer.parseInt(collectID), 2);
                            }

                        }
                    }
                }, context));
    }
}
