/*
 * Shows a two-column grid of products from one category and pages through them with
 * pull-to-refresh and load-more. The category id and title come from intent extras. Each request
 * passes the signed-in user's id, parsed from UserCenter, when a token exists, and 0 otherwise.
 * Every page's items are appended to one list that the adapter displays, and pageNo holds the next
 * page to ask for, being rolled back when a request fails. The activity listens for collect
 * broadcasts between onCreate and onDestroy and applies them to the item last opened while it is
 * not in front.
 */
package com.renretor.aiyouyi.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renretor.aiyouyi.Constants;
import com.renretor.aiyouyi.R;
import com.renretor.aiyouyi.data.HttpResultFunc;
import com.renretor.aiyouyi.data.UserCenter;
import com.renretor.aiyouyi.data.api.ApiInterface;
import com.renretor.aiyouyi.data.api.RetrofitWrapper;
import com.renretor.aiyouyi.data.model.SortProductEntity;
import com.renretor.aiyouyi.subscribers.BroadcastListener;
import com.renretor.aiyouyi.subscribers.BroadcastManager;
import com.renretor.aiyouyi.ui.adapter.SortProductAdapter;
import com.renretor.aiyouyi.ui.base.BaseActivity;
import com.renretor.aiyouyi.ui.base.SpaceItemDecoration;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 首页分类商品页面
 */

public class SortPduActivity extends BaseActivity implements BroadcastListener {
    @Bind(R.id.swipe_target)
    RecyclerView mRecyclerView;

    @Bind(R.id.sort_pdu_swipeToLoadLayout)
    SwipeToLoadLayout layout;

    @Bind(R.id.sort_pdu_back)
    ImageView back;

    @Bind(R.id.title_product)
    TextView mTextView;
    private SortProductAdapter adapter;
    /**
     * One list is shared by the activity and the adapter: pages are appended here, refresh clears
     * it, and item clicks index into it by position.
     */
    private List<SortProductEntity.ItemsBean> list = new ArrayList<>();
    private Intent mIntent;
    private int id;
    /**
     * Position of the last item opened; notifyAllFragment updates this entry when a collect
     * broadcast arrives.
     */
    private int itemPosition;
    /**
     * True from onStart until onPause, so it is false while the detail screen opened from this
     * grid is in front.
     */
    private boolean isVisible=true;
    /**
     * Next page to request. Requests pass pageNo++, which sends the current value and then
     * advances it, so the first load in onCreate asks for page 1 and leaves 2.
     */
    private int pageNo = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BroadcastManager.getInstance().registerListener(this);
        ButterKnife.bind(this);
        mIntent = getIntent();
        Bundle bundle = mIntent.getExtras();
        // getInt gives 0 when the "id" extra is absent.
        id = bundle.getInt("id");
        mTextView.setText(bundle.getString("title"));
        if(!TextUtils.isEmpty(UserCenter.getInstance().getToken())){
            // The adapter is only created in init() below, but the reply is delivered through the
            // main-thread scheduler and so cannot arrive before onCreate has returned. By then
            // onNext can use the adapter safely. The user id string must hold a decimal integer
            // for parseInt.
            getPduDataRequest(id, pageNo++, Constants.PAGE_SIZE, Integer.parseInt(UserCenter.getInstance().getId()));
        }else{
            getPduDataRequest(id, pageNo++, Constants.PAGE_SIZE, 0);
        }
        init();
    }


    /**
     * 获取商品列表
     *
     * @param id     分类id
     * @param pageNo 页数
     * @param count  数量
     */
    private void getPduDataRequest(int id, int pageNo, int count, int userId) {
        RetrofitWrapper.getInstance()
                .create(ApiInterface.class)
                .getProductList(id, pageNo, count,userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpResultFunc<SortProductEntity>())
                .subscribe(new Observer<SortProductEntity>() {
                    @Override
                    public void onCompleted() {
                        // ButterKnife.unbind in onDestroy clears the bound views, so a reply that
                        // lands after destruction finds layout null.
                        if (layout != null) {
                            layout.setRefreshing(false);
                            layout.setLoadingMore(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (layout != null) {
                            layout.setRefreshing(false);
                            layout.setLoadingMore(false);
                        }
                        // the next load asks again for the page that failed
                        SortPduActivity.this.pageNo = pageNo;
                        Toast.makeText(mActivity, "网络中断，请检查您的网络状态", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(SortProductEntity sortProductEntity) {
                        // Items are always appended, so page 1 only replaces old rows because
                        // refresh clears the list before asking for it.
                        list.addAll(sortProductEntity.getItems());
                        adapter.setNewData(list);
                        adapter.notifyDataSetChanged();

                    }
                });
    }

    @Override
    protected void onStart() {
        super.onStart();
        isVisible=true;
    }

    /**
     * 初始化适配器
     */
    private void init() {
        // Two columns here match the span count of 2 given to SpaceItemDecoration below.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        layout.setOnRefreshListener(refreshListener);
        layout.setOnLoadMoreListener(loadMoreListener);
        adapter = new SortProductAdapter(this, list);
        int space = getResources().getDimensionPixelOffset(R.dimen.dp_2);

        mRecyclerView.addItemDecoration(new SpaceItemDecoration(space, 2, true));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(mActivity, PduDetailActivity.class);
                // The position is used directly as an index into the shared list, since the
                // adapter shows that same list.
                intent.putExtra("id", list.get(position).getId());
                itemPosition = position;
                startActivity(intent);
            }
        });
    }

    /**
     * 下拉刷新
     */
    private OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (!TextUtils.isEmpty(UserCenter.getInstance().getToken())) {
                // The list is cleared before page 1 arrives, and the notify below shows the
                // emptied grid right away.
                list.clear();
                getPduDataRequest(id, 1, Constants.PAGE_SIZE, Integer.parseInt(UserCenter.getInstance().getId()));
            } else {
                list.clear();
                getPduDataRequest(id, 1, Constants.PAGE_SIZE, 0);
            }
            adapter.notifyDataSetChanged();
            // Page 1 was requested explicitly, so the next load-more asks for page 2. If page 1
            // fails, onError sets pageNo back to 1.
            pageNo = 2;
        }
    };

    /**
     * 加载更多
     */
    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            if (!TextUtils.isEmpty(UserCenter.getInstance().getToken())) {
                // Each load-more advances pageNo before the reply comes back; onError undoes this
                // for the failed page.
                getPduDataRequest(id, pageNo++, Constants.PAGE_SIZE, Integer.parseInt(UserCenter.getInstance().getId()));
            } else {
                getPduDataRequest(id, pageNo++, Constants.PAGE_SIZE, 0);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sort_pdu;
    }


    @OnClick(R.id.sort_pdu_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sort_pdu_back:
                finish();
                break;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        isVisible=false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Views are unbound here, which is why the request callbacks check layout for null.
        ButterKnife.unbind(this);
        BroadcastManager.getInstance().unRegisterListener(this);
    }

    //收藏的广播  同步给其他界面状态
    @Override
    public void notifyAllFragment(int tag, int collectId, int type) {
        // Broadcasts are applied only while this screen is not in front, which is the case while
        // the detail page opened from it is showing. A type of -1 marks the item as not collected
        // and lowers its count by one, and any other type marks it collected and raises the count
        // by one. Example: a count of 5 becomes 6 on collect. Other tags are ignored.
        if(!isVisible) {
            switch (tag) {
                case BroadcastManager.REFRESH_PRODUCT_COLLECTED: //收藏
                    if (type != -1) {
                        list.get(itemPosition).setIsStatus(1);
                        list.get(itemPosition).setTongji(list.get(itemPosition).getTongji() + 1);
                        adapter.notifyItemChanged(itemPosition);
                    } else {
                        list.get(itemPosition).setIsStatus(0);
                        list.get(itemPosition).setTongji(list.get(itemPosition).getTongji() - 1);
                        adapter.notifyItemChanged(itemPosition);
                    }
                    break;
            }
        }
    }


}
