/*
 * Shows vendor items in the item_collect_vendor row layout and lets the user collect or uncollect
 * a vendor by tapping its heart icon. For each row, convert fills in the title, the tongji count,
 * the photo and the heart, then attaches a click listener. The listener flips the heart's tag and
 * the bound model at once and calls collectResquse. collectResquse sends the collect request on an
 * IO thread and, back on the main thread, redraws the heart and count from the server reply and
 * sends a broadcast. The click handler reads the row's state from the heart's view tag, so that
 * tag must stay in step with the model's isStatus.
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
import com.renretor.aiyouyi.data.model.SortVendorEntity;
import com.renretor.aiyouyi.subscribers.BroadcastManager;
import com.renretor.aiyouyi.subscribers.OptimizeSubscriber;
import com.renretor.aiyouyi.subscribers.SubscriberOnNextListener;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SortVendorAdapter extends BaseQuickAdapter<SortVendorEntity.ItemsBean> {

    private Context mContext;
    private int state = -1;

    public SortVendorAdapter(Context context, List<SortVendorEntity.ItemsBean> list) {
        super(R.layout.item_collect_vendor, list);
        mContext = context;
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, final SortVendorEntity.ItemsBean itemsBean) {
        state = itemsBean.getIsStatus();
        // The heart's tag starts as isStatus so the click handler can read the row's current state
        // from the view it receives. Appending "" to tongji turns it into a string for setText.
        baseViewHolder.setText(R.id.item_vendor_title, itemsBean.getName())
                .setText(R.id.item_vendor_like_count, itemsBean.getTongji() + "")
                .setTag(R.id.item_vendor_like_heart, itemsBean.getIsStatus());
        Glide.with(mContext).load(itemsBean.getPhoto()).into((ImageView) baseViewHolder.getView(R.id.item_vendor_photo));
        // Only an isStatus of 1 shows the filled heart; any other value, 0 included, shows the
        // empty one.
        if (itemsBean.getIsStatus() == 1) {
            baseViewHolder.setImageResource(R.id.item_vendor_like_heart, R.drawable.ic_collected);
        } else {
            baseViewHolder.setImageResource(R.id.item_vendor_like_heart, R.drawable.ic_not_collect);
        }
        baseViewHolder.setOnClickListener(R.id.item_vendor_like_heart, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag, not the captured item, decides the direction, because it is rewritten
                // after every tap. It holds an Integer, so it goes back to an int through its
                // string form. Uncollecting skips the login check that collecting needs.
                if (Integer.parseInt(v.getTag().toString()) == 1) {
                    collectResquse(baseViewHolder.getView(R.id.item_vendor_like_heart),
                            baseViewHolder.getView(R.id.item_vendor_like_count), String.valueOf(itemsBean.getId()), "0");
                    // The tag and model change right after the request is sent, without waiting
                    // for the reply. Example: uncollecting a vendor with tongji 12 leaves it
                    // locally at isStatus 0 and tongji 11.
                    baseViewHolder.setTag(R.id.item_vendor_like_heart, 0);
                    itemsBean.setIsStatus(0);
                    itemsBean.setTongji(itemsBean.getTongji() - 1);
                } else {
                    // Only a null token counts as logged out here; collecting without a token
                    // shows a login toast and sends nothing.
                    if (UserCenter.getInstance().getToken() != null) {
                        collectResquse(baseViewHolder.getView(R.id.item_vendor_like_heart),
                                baseViewHolder.getView(R.id.item_vendor_like_count), String.valueOf(itemsBean.getId()), "1");
                        baseViewHolder.setTag(R.id.item_vendor_like_heart, 1);
                        itemsBean.setIsStatus(1);
                        itemsBean.setTongji(itemsBean.getTongji() + 1);
                    } else {
                        Toast.makeText(mContext, "请登录再收藏！", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Calls collect with the vendor id, the fixed value "4", the current user's id and the
     * requested status ("1" to collect, "0" to uncollect). The response passes through
     * HttpResultFunc before onNext, and observeOn runs onNext on the main thread, which the view
     * updates need.
     */
    private void collectResquse(final ImageView baseView, final TextView number, final String collectID, String isStatus) {
        RetrofitWrapper.getInstance().create(ApiInterface.class).collect(collectID, "4", UserCenter.getInstance().getId(), isStatus)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpResultFunc<CollectEntity>())
                .subscribe(new OptimizeSubscriber<CollectEntity>(new SubscriberOnNextListener<CollectEntity>() {
                    @Override
                    public void onNext(CollectEntity collectEntity) {
                        Log.e("debug collected", "执行" + collectEntity.getRetCode());
                        // Only retCode 0 changes the views. Any other reply leaves the icon and
                        // count as they were, while the tag and model keep the values set in the
                        // click handler.
                        if (collectEntity.getRetCode() == 0) {
                            // The icon follows the isStatus the server returns, not the one
                            // requested, and the count shows the server's tongji. Example:
                            // collecting vendor 37 with a reply of isStatus 1 and tongji 13 fills
                            // the heart, shows "13" and broadcasts REFRESH_VENDOR_COLLECTED with
                            // 37 and 4.
                            if (collectEntity.getIsStatus() == 0) {
                                Toast.makeText(mContext, "取消收藏", Toast.LENGTH_SHORT).show();
                                baseView.setImageResource(R.drawable.ic_not_collect);
                                number.setText(String.valueOf(collectEntity.getTongji()));
                                try {
                                    // Uncollecting broadcasts -1 as the last argument, where
                                    // collecting sends 4.
                                    BroadcastManager.getInstance().sendBroadCast(BroadcastManager.REFRESH_VENDOR_COLLECTED, Integer.parseInt(collectID), -1);
                                } catch (NumberFormatException e) {
                                    BroadcastManager.getInstance().sendBroadCast(BroadcastManager.REFRESH_VENDOR_COLLECTED2, Integer.parseInt(collectID), -1);
                                    e.printStackTrace();
                                }
                            } else {
                                Toast.makeText(mContext, "收藏成功", Toast.LENGTH_SHORT).show();
                                baseView.setImageResource(R.drawable.ic_collected);
                                number.setText(String.valueOf(collectEntity.getTongji()));
                                try {
                                    BroadcastManager.getInstance().sendBroadCast(BroadcastManager.REFRESH_VENDOR_COLLECTED, Integer.parseInt(collectID), 4);
                                } catch (NumberFormatException e) {
                                    BroadcastManager.getInstance().sendBroadCast(BroadcastManager.REFRESH_VENDOR_COLLECTED2, Integer.parseInt(collectID), 4);
                                    e.printStackTrace();
                                }
                            }

                        }
                    }
                }, mContext));
    }
}
