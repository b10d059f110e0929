/*
 * Binds strategy items to item_collect_strategy rows with a shortened title, like count, photo and
 * a heart for collecting. Names that start with "JHS9" lose that prefix on screen and use collect
 * type "3", and all others use type "2"; the click handler passes that type to collectResquse
 * along with the item id and the wanted status. A click updates the heart's tag and the item at
 * once, and the server's answer later sets the icon and count and broadcasts the change under a
 * kind chosen by the type.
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
import com.renretor.aiyouyi.data.model.SortStrategyEntity;
import com.renretor.aiyouyi.subscribers.BroadcastManager;
import com.renretor.aiyouyi.subscribers.OptimizeSubscriber;
import com.renretor.aiyouyi.subscribers.SubscriberOnNextListener;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SortStrategyAdapter extends BaseQuickAdapter<SortStrategyEntity.ItemsBean> {
    private Context mContext;
    /**
     * Set from each bound item's status, so it holds the last one bound.
     */
    private int state = -1;
    public SortStrategyAdapter(Context context, List<SortStrategyEntity.ItemsBean> data) {
        super(R.layout.item_collect_strategy, data);
        mContext = context;
    }
    @Override
    protected void convert(final BaseViewHolder baseViewHolder,final SortStrategyEntity.ItemsBean itemsBean) {
        state = itemsBean.getIsStatus();
        // The shortened name is written back into the item, so it is cut only once: a 30-character
        // name becomes 18 characters plus "...", 21 in all, which is below the 25 limit on the
        // next bind.
        if (itemsBean.getName().length() >= 25) {
            itemsBean.setName(itemsBean.getName().substring(0, 18) + "...");
        }
        // collectType is final so the click listener can pass it to the request.
        final String collectType;
        // The length check keeps substring(0,4) from throwing on names shorter than four
        // characters; e.g. "JHS9Kyoto" shows "Kyoto" with type "3", while "Kyoto" shows as is with
        // type "2".
        if(itemsBean.getName().length() >= 4 && itemsBean.getName().substring(0,4).equals("JHS9")){
            baseViewHolder.setText(R.id.item_strategy_title, itemsBean.getName().substring(4));
            collectType = "3";
        }else {
            baseViewHolder.setText(R.id.item_strategy_title, itemsBean.getName());
            collectType = "2";
        }
        baseViewHolder.setText(R.id.item_strategy_like_count, ""+itemsBean.getTongji())
                      .setTag(R.id.item_strategy_like_heart,itemsBean.getIsStatus());
        Glide.with(mContext).load(itemsBean.getPhoto()).into((ImageView) baseViewHolder.getView(R.id.item_strategy_photo));
        // Unlike the product list, only status 1 shows the filled heart; 0 or any other value
        // shows the empty one.
        if(itemsBean.getIsStatus()==1){
            //已经被收藏
            baseViewHolder.setImageResource(R.id.item_strategy_like_heart,R.drawable.ic_collected);
        }else{
            baseViewHolder.setImageResource(R.id.item_strategy_like_heart,R.drawable.ic_not_collect);
        }
        //设置点击事件
        baseViewHolder.setOnClickListener(R.id.item_strategy_like_heart, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果被选择了，那么点击就不的收藏
                if (Integer.parseInt(v.getTag().toString()) == 1) {
                    // A tag of 1 means collected, so this click uncollects; tag and item change
                    // before the answer, e.g. a count of 7 in the item drops to 6 while the view
                    // shows 7 until the server replies.
                    collectResquse(
                            baseViewHolder.getView(R.id.item_strategy_like_heart),
                            baseViewHolder.getView(R.id.item_strategy_like_count),
                            String.valueOf(itemsBean.getId()), "0",collectType);
                    baseViewHolder.setTag(R.id.item_strategy_like_heart, 0);
                    itemsBean.setIsStatus(0);
                    itemsBean.setTongji(itemsBean.getTongji()-1);

                }else{
                    // Uncollecting has no token check but collecting does; without a token, only a
                    // toast asks the user to log in.
                    if (UserCenter.getInstance().getToken() != null) {
                        collectResquse(
                                baseViewHolder.getView(R.id.item_strategy_like_heart),
                                baseViewHolder.getView(R.id.item_strategy_like_count),
                                String.valueOf(itemsBean.getId()), "1",collectType);
                        //更新数据
                        baseViewHolder.setTag(R.id.item_strategy_like_heart, 1);
                        itemsBean.setIsStatus(1);
                        itemsBean.setTongji(itemsBean.getTongji()+1);
                    }else {
                        Toast.makeText(mContext, "请登录再收藏！", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }


    /**
     * collectType ("2" or "3") is chosen at bind time. isStatus "1" collects and "0"
     * uncollects.
     */
    private void collectResquse( final ImageView baseView, final TextView number, final String collectID, String isStatus, final String collectType) {
        // The request carries the item id, the collect type, the user id and the wanted status; it
        // runs on the io scheduler and answers on the main thread, where the views are updated.
        RetrofitWrapper.getInstance().create(ApiInterface.class)
                  .collect(collectID,collectType,UserCenter.getInstance().getId(),isStatus)
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .map(new HttpResultFunc<CollectEntity>())
                  .subscribe(new OptimizeSubscriber<CollectEntity>(new SubscriberOnNextListener<CollectEntity>() {
                      @Override
                      public void onNext(CollectEntity collectEntity) {
                          Log.i("adapter_debug","攻略"+collectEntity.getIsStatus());
                          // Only retCode 0 has an effect; other codes leave the views unchanged
                          // and keep the tag and item as the click set them.
                          if (collectEntity.getRetCode()==0){
                              // The status the server returns, not the requested one, picks the
                              // branch, and the count shown is the server's count.
                              if(collectEntity.getIsStatus()==0){
                                  Toast.makeText(mContext,"取消收藏",Toast.LENGTH_SHORT).show();
                                  baseView.setImageResource(R.drawable.ic_not_collect);
                                  number.setText(String.valueOf(collectEntity.getTongji()));
                                  // Broadcasts use kind 4 for type "3" and kind 3 otherwise,
                                  // with -1 after an uncollect and the type after a collect.
                                  if(collectType.equals("3")){
                                      // collectID must parse as an int.
                                      BroadcastManager.getInstance().sendBroadCast(BroadcastManager.REFRESH_COST_COLLECTED,Integer.parseInt(collectID),-1);
                                  }else {
                                      //广播，取消收藏
                                      BroadcastManager.getInstance().sendBroadCast(BroadcastManager.REFRESH_STRATEGY_COLLECTED,Integer.parseInt(collectID),-1);
                                  }
                              }else{
                                  Toast.makeText(mContext,"收藏成功",Toast.LENGTH_SHORT).show();
                                  baseView.setImageResource(R.drawable.ic_collected);
                                  // A collect broadcast carries the type as a number, 3 or 2,
                                  // where an uncollect sends -1; both collectID and collectType
                                  // must parse as ints.
                                  number.setText(String.valueOf(collectEntity.getTongji()));
                                  //广播，收藏攻略
                                  BroadcastManager.getInstance().sendBroadCast(collectType.equals("3")?BroadcastManager.REFRESH_COST_COLLECTED:BroadcastManager.REFRESH_STRATEGY_COLLECTED,Integer.parseInt(collectID),Integer.parseInt(collectType));
                              }
                          }
                      }
                  },mContext));
    }
}
