/*
 * Shows one type of strategy as a list with pull-to-refresh and load-more. A caller builds the
 * fragment through newsFragment, which stores the type id in the arguments. onCreate reads that id
 * and the user id, onCreateView inflates and binds the views, and onActivityCreated sends the
 * first page request and sets up the list. Refresh and load-more share StrategyTypeResquse and the
 * page field: page 1 replaces the adapter's data and later pages are appended. Tapping an item
 * opens its detail screen for a result, and the returned status and count are written back into
 * that row.
 */
package com.renretor.aiyouyi.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renretor.aiyouyi.Constants;
import com.renretor.aiyouyi.R;
import com.renretor.aiyouyi.data.HttpResultFunc;
import com.renretor.aiyouyi.data.UserCenter;
import com.renretor.aiyouyi.data.api.ApiInterface;
import com.renretor.aiyouyi.data.api.RetrofitWrapper;
import com.renretor.aiyouyi.data.model.StrategyEntity;
import com.renretor.aiyouyi.decoration.SpacesItemDecoration;
import com.renretor.aiyouyi.subscribers.OptimizeSubscriber;
import com.renretor.aiyouyi.subscribers.SubscriberOnNextListener;
import com.renretor.aiyouyi.ui.StrategyDetailActivity;
import com.renretor.aiyouyi.ui.adapter.StrategyAdapter;
import com.renretor.aiyouyi.util.TDevice;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 攻略的Fragment
 */

public class FragmentFactory extends Fragment {
    //recycleView
    @Bind(R.id.swipe_target)
    RecyclerView swipeTarget;
    //刷新的控件
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;


    //攻略的适配器
    private StrategyAdapter strategyAdapter;
    //实体
    private StrategyEntity.ItemsBean strategyEntity;
    //集合
    private List<StrategyEntity.ItemsBean> listStrategyEntity;
    //默认的攻略类型
    private int adviceID;

    //刷新使用的数字
    private int page = 1;

    /**
     * The row tapped last; onActivityResult writes the detail screen's result into this row.
     */
    private int itemPosition;

    /**
     * Sent with every request; it is 0 when no user id is stored.
     */
    private int userID;

    /**
     * 刷新
     */
    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Page 1 makes onNext replace the list instead of appending to it.
            page = 1;
            StrategyTypeResquse();
        }
    };

    /**
     * 加载更多
     */
    private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // page is advanced before the request (a failure sets it back), and onNext checks
            // page != 1 to decide whether to append the results.
            page++;
            Log.i("lixiaoyu","page:"+page);
            StrategyTypeResquse();
        }
    };

    /**
     * Bundle key for the strategy type id, written by newInstance and read by init.
     */
    private static final String ARG_TYPE = "type";

    private static FragmentFactory newInstance(int adviceNameID) {
        FragmentFactory fragmentFactory = new FragmentFactory();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_TYPE, adviceNameID);
        fragmentFactory.setArguments(bundle);
        return fragmentFactory;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init runs only when arguments exist, so a fragment made without newsFragment keeps
        // adviceID and userID at 0.
        if (getArguments() != null) {
            init();
            }
    }

    private void init() {
        if(getArguments()!=null){
            adviceID = getArguments().getInt(ARG_TYPE);
        }
        // The stored id must be a decimal number, or Integer.parseInt throws
        // NumberFormatException.
        if (UserCenter.getInstance().getId() != null && !TextUtils.isEmpty(UserCenter.getInstance().getId())) {
            userID = Integer.parseInt(UserCenter.getInstance().getId());
        }else {
            userID = 0;
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the fragment manager attaches the returned view.
        View view = inflater.inflate(R.layout.fragment2, null);
        // Fills swipeTarget and swipeToLoadLayout through the generated binder; both are null
        // before this runs and again after onDestroyView unbinds.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list must exist before the adapter below is built, because the adapter and the item
        // click both read it.
        testData();
        // The request goes out before strategyAdapter is created, but its result is handled on the
        // main thread after the network call, by which time this method has set the adapter.
        StrategyTypeResquse();
        swipeToLoadLayout.setOnRefreshListener(onRefreshListener);
        swipeToLoadLayout.setOnLoadMoreListener(onLoadMoreListener);

        swipeTarget.setLayoutManager(new LinearLayoutManager(getContext()));
        swipeTarget.addItemDecoration(new SpacesItemDecoration((int) TDevice.dpToPixel(10),true,false));
        strategyAdapter = new StrategyAdapter(getContext(),listStrategyEntity);
        swipeTarget.setAdapter(strategyAdapter);
        strategyAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                Intent intent = new Intent(getContext(),StrategyDetailActivity.class);
                Log.i("lixiaoyu","位置："+listStrategyEntity.get(i).getId());
                intent.putExtra("adviceNameID",listStrategyEntity.get(i).getId());
                // itemPosition is saved so onActivityResult knows which row to update, and request
                // code 2 is matched there.
                itemPosition = i;
                startActivityForResult(intent,2);
            }
        });
    }

    /**
     * 解析攻略数据
     */
    private void StrategyTypeResquse(){
        Log.i("lixiaoyu","攻略的ID："+adviceID);
        RetrofitWrapper.getInstance().create(ApiInterface.class)
                .strategyType(adviceID,page,userID,Constants.PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpResultFunc<StrategyEntity>())
                .subscribe(new OptimizeSubscriber(new SubscriberOnNextListener<StrategyEntity>() {
                    @Override
                    public void onNext(StrategyEntity strategyEnt) {
                        Log.i("lixiaoyu","攻略"+strategyEnt.getRetCode());
                        // A non-zero return code leaves the list as it is, but the spinners below
                        // are still stopped.
                        if(strategyEnt.getRetCode()==0){
                            if(page==1){
                                // The field takes the response list, so item clicks and
                                // onActivityResult index the same items the adapter is given.
                                listStrategyEntity = strategyEnt.getItems();
                                strategyAdapter.setNewData(listStrategyEntity);

                            }else{
                                Log.i("lixiaoyu",strategyEnt.getItems().size()+"长度");
                                // addData adds the new page after the rows already shown.
                                strategyAdapter.addData(strategyEnt.getItems());
                            }
                            strategyAdapter.notifyDataSetChanged();

                        }
                        // The views may already be unbound when a late response arrives, so the
                        // layout is checked for null.
                        if(swipeToLoadLayout!= null){
                            swipeToLoadLayout.setLoadingMore(false);
                            swipeToLoadLayout.setRefreshing(false);

                        }
                    }
                },getContext()) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // the spinners stop, and a later page is asked again on the next load
                        if (swipeToLoadLayout != null) {
                            swipeToLoadLayout.setLoadingMore(false);
                            swipeToLoadLayout.setRefreshing(false);
                        }
                        if (page > 1) {
                            page--;
                        }
                    }
                });
    }

    public static FragmentFactory newsFragment(int adviceNameID){
        return newInstance(adviceNameID);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clears any refresh or load-more spinner still showing when the fragment comes back on
        // screen.
        swipeToLoadLayout.setRefreshing(false);
        swipeToLoadLayout.setLoadingMore(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; callbacks that arrive later find swipeToLoadLayout null and skip
        // it.
        ButterKnife.unbind(this);
    }

    private void testData() {
        // Gives the adapter an empty list to show until the first response replaces it.
        listStrategyEntity = new ArrayList<>();
        strategyEntity = new StrategyEntity.ItemsBean(); }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request code 2, used by the item click, and only when the detail screen
        // returned data.
        if (requestCode == 2 && data != null) {
            // isStatus comes as a string and must hold a decimal number; tongji is 0 when the
            // extra is absent.
            listStrategyEntity.get(itemPosition).setIsStatus(Integer.parseInt(data.getStringExtra("isStatus")));
            listStrategyEntity.get(itemPosition).setTongji(data.getIntExtra("tongji",0));
            // Only the changed row is redrawn.
            strategyAdapter.notifyItemChanged(itemPosition);
        }

    }
}
