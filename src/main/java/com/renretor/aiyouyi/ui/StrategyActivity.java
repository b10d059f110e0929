/*
 * Shows a paged list of strategies for one category, given by the launching intent, with
 * pull-to-refresh and load-more. onCreate fetches page 1 and then wires the list, the adapter and
 * both swipe listeners in init. Each page request appends its items to mEntityList, the list the
 * adapter is built on. The pageNo field tracks the next page to fetch. A tapped item opens its
 * detail screen, and a collect broadcast received while this screen is stopped updates that same
 * row.
 */
package com.renretor.aiyouyi.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renretor.aiyouyi.R;
import com.renretor.aiyouyi.data.HttpResultFunc;
import com.renretor.aiyouyi.data.UserCenter;
import com.renretor.aiyouyi.data.api.ApiInterface;
import com.renretor.aiyouyi.data.api.RetrofitWrapper;
import com.renretor.aiyouyi.data.model.SortStrategyEntity;
import com.renretor.aiyouyi.subscribers.BroadcastListener;
import com.renretor.aiyouyi.subscribers.BroadcastManager;
import com.renretor.aiyouyi.ui.adapter.SortStrategyAdapter;
import com.renretor.aiyouyi.ui.base.BaseActivity;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StrategyActivity extends BaseActivity implements BroadcastListener {
    @Bind(R.id.strategy_swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.swipe_target)
    RecyclerView mRecyclerView;
    @Bind(R.id.back_strategy)
    ImageView back;
    @Bind(R.id.title_strategy)
    TextView mTextView;

    private SortStrategyAdapter mAdapter;
    private List<SortStrategyEntity.ItemsBean> mEntityList = new ArrayList<>();
    private Intent mIntent;
    /**
     * Category id from the launching intent, sent with every page request.
     */
    private int id;
    /**
     * Row of the last tapped item; notifyAllFragment updates this row when a collect change is
     * broadcast.
     */
    private int itemPosition;

    /**
     * False from onStop until the next onStart; broadcasts are only applied while it is false.
     */
    private boolean isVisible = true;

    public StrategyActivity() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        BroadcastManager.getInstance().registerListener(this);
        mIntent = getIntent();
        Bundle bundle = mIntent.getExtras();
        // The intent has to carry extras with an int "id" and a "title" string; getExtras returns
        // null otherwise and this line throws.
        id = bundle.getInt("id");
        mTextView.setText(bundle.getString("title"));
        // A logged-in user's id string is sent as an int, so it has to be numeric; an empty id
        // sends 0. pageNo++ requests page 1 and leaves the field at 2 for the first load-more.
        if (!TextUtils.isEmpty(UserCenter.getInstance().getId())) {
            getStgDataRequest(id, pageNo++, pageSize, Integer.parseInt(UserCenter.getInstance().getId()));
        }else {
            getStgDataRequest(id, pageNo++, pageSize, 0);
        }
        // init runs after the request starts but before any result. The response is delivered on
        // the main thread, which is still inside onCreate, so mAdapter exists when onNext uses it.
        init();
    }

    /**
     * Next page to request, starting at 1; each request advances it, refresh resets it to 2, and a
     * failed request rolls it back.
     */
    private int pageNo = 1;
    private final int pageSize = 5;

    /**
     * Fetches one page of pageSize items on an IO thread and handles the result on the main
     * thread, mapping the response through HttpResultFunc to a SortStrategyEntity.
     */
    private void getStgDataRequest(int id, int pageNo, int pageSize, int userId) {
        RetrofitWrapper.getInstance()
                .create(ApiInterface.class)
                .getStrategyList(id, pageNo, pageSize, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpResultFunc<>())
                .subscribe(new Observer<SortStrategyEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Inside this observer, pageNo means the parameter, the page asked for. If a
                    // load-more requests page 3, the field moves to 4, and a failure sets it back
                    // to 3.
                    @Override
                    public void onError(Throwable e) {
                        // The null check covers a response that arrives after onDestroy, when
                        // unbinding has cleared the bound views.
                        if (mSwipeToLoadLayout != null) {
                            mSwipeToLoadLayout.setLoadingMore(false);
                            mSwipeToLoadLayout.setRefreshing(false);
                        }
                        // the next load asks again for the page that failed
                        StrategyActivity.this.pageNo = pageNo;
                        Toast.makeText(mActivity, "网络中断，请检查您的网络状态", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(SortStrategyEntity sortStrategyEntity) {
                        // Appends rather than replaces, so pages build up until refresh clears the
                        // list. setNewData receives the same list object the adapter was built
                        // with.
                        mEntityList.addAll(sortStrategyEntity.getItems());
                        mAdapter.setNewData(mEntityList);
                        mAdapter.notifyDataSetChanged();
                        if (mSwipeToLoadLayout != null) {
                            mSwipeToLoadLayout.setLoadingMore(false);
                            mSwipeToLoadLayout.setRefreshing(false);
                        }
                    }
                });
    }

    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            //刷新数据
            mEntityList.clear();
            // Clearing and notifying empties the screen at once, before page 1 arrives.
            mAdapter.notifyDataSetChanged();
            if (!TextUtils.isEmpty(UserCenter.getInstance().getId())) {
                getStgDataRequest(id, 1, pageSize, Integer.parseInt(UserCenter.getInstance().getId()));
            } else {
                getStgDataRequest(id, 1, pageSize, 0);
            }
            // Set after the request so the next load-more asks for page 2; if page 1 fails,
            // onError puts the field back to 1.
            pageNo = 2;
        }
    };

    private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            //加载更多
            if (!TextUtils.isEmpty(UserCenter.getInstance().getId())) {
                // The page number advances when the request is sent; a failure sets it back.
                getStgDataRequest(id, pageNo++, pageSize, Integer.parseInt(UserCenter.getInstance().getId()));
            } else {
                getStgDataRequest(id, pageNo++, pageSize, 0);
            }
        }
    };

    private void init() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // 设置下拉刷新/上拉加载的监听器
        mSwipeToLoadLayout.setOnRefreshListener(onRefreshListener);
        mSwipeToLoadLayout.setOnLoadMoreListener(onLoadMoreListener);

        // The adapter is built on mEntityList itself, the list each request appends to.
        mAdapter = new SortStrategyAdapter(mActivity, mEntityList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Saves the tapped row for later broadcasts, then opens the detail screen with
                // that item's id under "adviceNameID" and request code 2.
                itemPosition = position;
                Intent intent = new Intent(mActivity, StrategyDetailActivity.class);
                intent.putExtra("adviceNameID", mEntityList.get(position).getId());
                startActivityForResult(intent, 2);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_strategy;
    }

    @OnClick({R.id.back_strategy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_strategy:
                finish();
                break;

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        isVisible = true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // When returning to this screen, a spinner still running is stopped; only one is cleared,
        // with load-more checked first.
        if (mSwipeToLoadLayout.isLoadingMore()) {
            mSwipeToLoadLayout.setLoadingMore(false);
        } else if (mSwipeToLoadLayout.isRefreshing()) {
            mSwipeToLoadLayout.setRefreshing(false);
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        isVisible = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding sets the bound views to null, and unregistering stops further broadcasts from
        // reaching this activity.
        ButterKnife.unbind(this);
        BroadcastManager.getInstance().unRegisterListener(this);
    }

    @Override
    public void notifyAllFragment(int tag, int collectId, int type) {
        // Acts only while the activity is stopped. For a strategy-collected tag, type -1 marks the
        // saved row as not collected and lowers its tongji by 1; any other type marks it collected
        // and raises it by 1, so 12 becomes 13.
        if (!isVisible) {
            switch (tag) {
                case BroadcastManager.REFRESH_STRATEGY_COLLECTED:
                    if (type != -1) {
                        mEntityList.get(itemPosition).setIsStatus(1);
                        mEntityList.get(itemPosition).setTongji(mEntityList.get(itemPosition).getTongji() + 1);
                        mAdapter.notifyItemChanged(itemPosition);
                    } else {
                        mEntityList.get(itemPosition).setIsStatus(0);
                        mEntityList.get(itemPosition).setTongji(mEntityList.get(itemPosition).getTongji() - 1);
                        mAdapter.notifyItemChanged(itemPosition);
                    }
                    break;

            }
        }
    }
}
