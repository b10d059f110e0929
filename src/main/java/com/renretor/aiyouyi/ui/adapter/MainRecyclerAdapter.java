/*
 * Binds home-feed items to rows with a photo, a shortened name, a count and a collect icon. The
 * item's string status is parsed to choose the icon and is stored as the icon's tag. A click flips
 * the tag, status and count at once. It then calls CollectResquse only for item types 2 and 4,
 * each with its own id field, collect type and broadcast selector. When the return code is 0,
 * CollectResquse repaints from the server's reply and broadcasts either REFRESH_STRATEGY_COLLECTED
 * or REFRESH_VENDOR_COLLECTED.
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
import com.renretor.aiyouyi.data.model.MainEntity;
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
 * 首页
 */
public class MainRecyclerAdapter extends BaseQuickAdapter<MainEntity.ItemsBean> {
    private Context context;
    /**
     * Holds the same list reference that is passed to the base adapter. Inside convert, the
     * parameter of the same name hides it.
     */
    private List<MainEntity.ItemsBean> itemsBean;

    public MainRecyclerAdapter(Context context, List<MainEntity.ItemsBean> data) {
        super(R.layout.recyclerview_item, data);
        this.context = context;
        this.itemsBean = data;
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final MainEntity.ItemsBean itemsBean) {
        ImageView photo = baseViewHolder.getView(R.id.iv_maincycler_item_background);
        // A name of 29 or more characters becomes StringUtils.getSubString(0, 18, name) plus "..."
        // without trimming; 28 characters or fewer are shown whole.
        if (itemsBean.getName().length() > 28) {
            baseViewHolder.setText(R.id.tv_maincycler_item_explain,
                    StringUtils.getSubString(0, 18, itemsBean.getName()) + "...");
        } else {
            baseViewHolder.setText(
                    R.id.tv_maincycler_item_explain, itemsBean.getName());
        }
        // The status arrives as a string and is parsed, so a non-numeric value throws here. Only 1
        // shows the collected icon, and both branches show the same count.
        if (Integer.parseInt(itemsBean.getIsStatus()) == 1) {
            baseViewHolder.setImageResource(R.id.iv_maincycler_item_state, R.drawable.ic_collected)
                    .setText(R.id.tv_maincycler_item_number, String.valueOf(itemsBean.getTongji()));
        } else {
            baseViewHolder.setImageResource(R.id.iv_maincycler_item_state, R.drawable.ic_not_collect)
                    .setText(R.id.tv_maincycler_item_number, String.valueOf(itemsBean.getTongji()));
        }
        // The raw string status is stored as the tag, while clicks store ints. The listener
        // handles both because it parses getTag().toString().
        baseViewHolder.setTag(R.id.iv_maincycler_item_state, itemsBean.getIsStatus());
        baseViewHolder.setOnClickListener(R.id.iv_maincycler_item_state, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag is flipped and the item updated before any request is made. Types other
                // than 2 or 4 therefore change locally but send nothing.
                if (Integer.parseInt(view.getTag().toString()) == 1) {
                    itemsBean.setIsStatus("0");
                    baseViewHolder.setTag(R.id.iv_maincycler_item_state, 0);
                    itemsBean.setTongji(itemsBean.getTongji() - 1);
                    // Type 2 sends the advice id with collect type "2" and selector 2. Type 4
                    // sends the vendor id with collect type "4" and selector 3.
                    if (Integer.parseInt(itemsBean.getType()) == 2) {
                        CollectResquse(baseViewHolder.getView(R.id.iv_maincycler_item_state),
                                baseViewHolder.getView(R.id.tv_maincycler_item_number),
                                "2", itemsBean.getAdviceNameID(), "0", 2);
                    }

                    if (Integer.parseInt(itemsBean.getType()) == 4) {
                        CollectResquse(baseViewHolder.getView(R.id.iv_maincycler_item_state),
                                baseViewHolder.getView(R.id.tv_maincycler_item_number),
                                "4", itemsBean.getVendorNameID(), "0", 3);
                    }
                } else {
                    // Collecting requires a token that is both non-null and non-empty. Otherwise
                    // only the Toast is shown and nothing changes.
                    if (UserCenter.getInstance().getToken() != null && !TextUtils.isEmpty(UserCenter.getInstance().getToken())) {
                        itemsBean.setIsStatus("1");
                        baseViewHolder.setTag(R.id.iv_maincycler_item_state, 1);
                        // For example, a count of 12 shows 13 at once, and the server's value then
                        // replaces it if the reply has return code 0.
                        itemsBean.setTongji(itemsBean.getTongji() + 1);
                        if (Integer.parseInt(itemsBean.getType()) == 2) {
                            CollectResquse(baseViewHolder.getView(R.id.iv_maincycler_item_state),
                                    baseViewHolder.getView(R.id.tv_maincycler_item_number),
                                    "2", itemsBean.getAdviceNameID(), "1", 2);
                        }

                        if (Integer.parseInt(itemsBean.getType()) == 4) {
                            CollectResquse(baseViewHolder.getView(R.id.iv_maincycler_item_state),
                                    baseViewHolder.getView(R.id.tv_maincycler_item_number),
                                    "4", itemsBean.getVendorNameID(), "1", 3);
                        }
                    } else {
                        Toast.makeText(context, "请登录再收藏", Toast.LENGTH_SHORT).show();
                    }

                }

            }
        });
        // The photo is loaded last, after the text, icon and listener are set. Nothing else in the
        // row depends on it.
        Glide.with(context).load(itemsBean.getPhoto()).into(photo);
    }

    /**
     *  收藏网络请求
     *
     * @param baseView     收藏图标
     * @param number       统计数量
     * @param collectType  收藏类型
     * @param collectID    收藏对象的 id
     * @param isStatus     状态 收藏和取消
     * @param type         决定发送的广播类别
     */
    private void CollectResquse(final ImageView baseView, final TextView number, final String collectType, final String collectID,
                                String isStatus, final int type) {
        // A fresh ApiInterface proxy is created from the RetrofitWrapper singleton on every
        // request.
        ApiInterface apiInterface = RetrofitWrapper.getInstance().create(ApiInterface.class);
        // The call passes the id, the collect type, the user id and the requested status. The
        // request runs on the io scheduler, and mapping and onNext run on the main thread.
        apiInterface.collect(collectID, collectType, UserCenter.getInstance().getId(), isStatus)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpResultFunc<CollectEntity>())
                .subscribe(new OptimizeSubscriber<CollectEntity>(new SubscriberOnNextListener<CollectEntity>() {
                    @Override
                    public void onNext(CollectEntity collectEntity) {
                        Log.i("zhangsan", "攻略" + collectEntity.getIsStatus());
                        // A return code other than 0 leaves the optimistic click state untouched.
                        if (collectEntity.getRetCode() == 0) {
                            if (collectEntity.getIsStatus() == 0) {
                                baseView.setImageResource(R.drawable.ic_not_collect);
                                number.setText(String.valueOf(collectEntity.getTongji()));
                                // The selector, not collectType, picks the broadcast: 2 goes to
                                // the strategy action and any other value goes to the vendor
                                // action. Uncollect always sends -1.
                                if (type == 2) {
                                    BroadcastManager.getInstance().sendBroadCast(BroadcastManager.REFRESH_STRATEGY_COLLECTED, Integer.parseInt(collectID), -1);
                                } else {
                                    BroadcastManager.getInstance().sendBroadCast(BroadcastManager.REFRESH_VENDOR_COLLECTED, Integer.parseInt(collectID), -1);
                                }
                            } else {
                                baseView.setImageResource(R.drawable.ic_collected);
                                number.setText(String.valueOf(collectEntity.getTongji()));
                                if (type == 2) {
                                    // After a collect, the broadcast carries the parsed
                                    // collectType, so 2 for strategy items and 4 for vendors.
                                    BroadcastManager.getInstance().sendBroadCast(BroadcastManager.REFRESH_STRATEGY_COLLECTED, Integer.parseInt(collectID), Integer.parseInt(collectType));
                                } else {
                                    BroadcastManager.getInstance().sendBroadCast(BroadcastManager.REFRESH_VENDOR_COLLECTED, Integer.parseInt(collectID), Integer.parseInt(collectType));
                                }
                            }
                        }
                    }
                }, context));
    }
}
