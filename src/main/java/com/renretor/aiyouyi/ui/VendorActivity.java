/*
 * Shows a paged list of vendors, 30 per request, for the category id passed in the launching
 * intent. onCreate requests page 1, pull-to-refresh clears the list and requests page 1 again, and
 * load-more requests the next page. Each response is appended to mEntityList, which the adapter
 * displays. The pageNo field holds the next page to request and is rolled back when a request
 * fails. Tapping a row opens the vendor detail screen and remembers that row, and broadcasts that
 * arrive while this screen is stopped update the row's collected status and count.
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
import com.renretor.aiyouyi.data.model.SortVendorEntity;
import com.renretor.aiyouyi.subscribers.BroadcastListener;
import com.renretor.aiyouyi.subscribers.BroadcastManager;
import com.renretor.aiyouyi.ui.adapter.SortVendorAdapter;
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

public class VendorActivity extends BaseActivity implements BroadcastListener {
    @Bind(R.id.swipe_target)
    RecyclerView mRecyclerView;
    @Bind(R.id.firm_swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @Bind(R.id.back_firm)
    ImageView back;
    @Bind(R.id.title_vendor)
    TextView mTextView;
    private Intent mIntent;
    /**
     * Backing list shared with the adapter: responses are appended to it and refresh clears it.
     */
    private List<SortVendorEntity.ItemsBean> mEntityList = new ArrayList<>();
    private SortVendorAdapter adapter;
    /**
     * False between onStop and onStart; notifyAllFragment only applies broadcasts while it is
     * false.
     */
    private boolean isVisible = true;
    /**
     * Next page to request, counting from 1; after the first request in onCreate it holds 2.
     */
    private int pageNo = 1;
    private final int pageSize = 30;
    private int id;
    /**
     * Row last opened in the detail screen; notifyAllFragment updates this row.
     */
    private int itemPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vendor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        BroadcastManager.getInstance().registerListener(this);
        mIntent = getIntent();
        // The launching intent must carry extras with an int "id" and a string "title".
        Bundle bundle = mIntent.getExtras();
        id = bundle.getInt("id");
        mTextView.setText(bundle.getString("title"));
        // A logged-in user's id string must be numeric, because it is parsed as an int and sent
        // with the request; with no user, 0 is sent.
        if (!TextUtils.isEmpty(UserCenter.getInstance().getId())) {
            // The request goes out before init creates the adapter, which works because results
            // are delivered on the main thread only after onCreate has returned.
            getVendorListRequest(id, pageNo++, pageSize, Integer.parseInt(UserCenter.getInstance().getId()));
        } else {
            getVendorListRequest(id, pageNo++, pageSize, 0);
        }
        init();
    }

    private void init() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        swipeToLoadLayout.setOnRefreshListener(onRefreshListener);
        swipeToLoadLayout.setOnLoadMoreListener(onLoadMoreListener);
        adapter = new SortVendorAdapter(mActivity, mEntityList);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                itemPosition = i;
                Intent intent = new Intent(mActivity, VendorDetailActivity.class);
                // The clicked vendor's id goes to the detail screen under the key vendorNameID.
                intent.putExtra("vendorNameID", mEntityList.get(i).getId());
                startActivityForResult(intent, 2);
            }
        });
    }

    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (!TextUtils.isEmpty(UserCenter.getInstance().getId())) {
                // Clearing first makes the page 1 results replace the old rows instead of being
                // appended after them.
                mEntityList.clear();
                getVendorListRequest(id, 1, pageSize, Integer.parseInt(UserCenter.getInstance().getId()));
            } else {
                mEntityList.clear();
                getVendorListRequest(id, 1, pageSize, 0);
            }
            adapter.notifyDataSetChanged();
            // page 1 was just requested, the next load continues with page 2
            pageNo = 2;
        }
    };

    private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            if (!TextUtils.isEmpty(UserCenter.getInstance().getId())) {
                // The page counter advances when the request is sent; a failure sets it back.
                getVendorListRequest(id, pageNo++, pageSize, Integer.parseInt(UserCenter.getInstance().getId()));
            } else {
                getVendorListRequest(id, pageNo++, pageSize, 0);
            }
        }
    };

    /**
     * These parameters shadow the fields of the same names, so pageNo here is the page this call
     * asked for, not the field's current value.
     */
    private void getVendorListRequest(int id, int pageNo, int pageSize, int userId) {
        // The call runs on an io thread and is delivered on the main thread, and each result
        // passes through HttpResultFunc before the observer sees it.
        RetrofitWrapper.getInstance().create(ApiInterface.class).getVendorList(id, pageNo, pageSize, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpResultFunc<>())
                .subscribe(new Observer<SortVendorEntity>() {
                    @Override
                    public void onCompleted() {
                        // The view can be null here if a response arrives after onDestroy has
                        // unbound the views.
                        if (swipeToLoadLayout != null) {
                            swipeToLoadLayout.setLoadingMore(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both indicators are stopped because the failed call may have come from
                        // refresh or from load-more. If a request for page 3 failed, the field had
                        // already moved to 4 and goes back to 3 below.
                        if (swipeToLoadLayout != null) {
                            swipeToLoadLayout.setLoadingMore(false);
                            swipeToLoadLayout.setRefreshing(false);
                        }
                        // the next load asks again for the page that failed
                        VendorActivity.this.pageNo = pageNo;
                        Toast.makeText(mActivity, "网络中断，请检查您的网络状态", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(SortVendorEntity sortVendorEntity) {
                        // Items are appended, so load-more grows the list page by page; setNewData
                        // is given the same mEntityList the adapter was built with.
                        mEntityList.addAll(sortVendorEntity.getItems());
                        adapter.setNewData(mEntityList);
                        adapter.notifyDataSetChanged();
                        if (swipeToLoadLayout != null) {
                            swipeToLoadLayout.setLoadingMore(false);
                            swipeToLoadLayout.setRefreshing(false);
                        }
                    }
                });
    }

    @OnClick({R.id.back_firm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_firm:
                finish();
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The screen is visible again, so broadcasts are ignored until the next onStop.
        isVisible = true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // On returning, a spinner still running is stopped, with load-more checked before refresh.
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        } else if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isVisible = false;
        // Both indicators are stopped so none is left spinning while another screen, such as the
        // detail one, is in front.
        swipeToLoadLayout.setRefreshing(false);
        swipeToLoadLayout.setLoadingMore(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // This matches the registration in onCreate, so no broadcast reaches this activity after
        // it is destroyed.
        BroadcastManager.getInstance().unRegisterListener(this);
    }

    @Override
    public void notifyAllFragment(int tag, int collectId, int type) {
        // A broadcast changes the list only while this screen is stopped, and it always acts on
        // itemPosition, the row last opened.
        if (!isVisible) {
            switch (tag) {
                case BroadcastManager.REFRESH_VENDOR_COLLECTED:
                    // Any type other than -1 marks the row collected and raises its tongji count
                    // by one, for example 5 to 6; -1 unmarks it and lowers the count, 6 to 5. Only
                    // that row is redrawn.
                    if (type != -1) {
                        mEntityList.get(itemPosition).setIsStatus(1);
                        mEntityList.get(itemPosition).setTongji(mEntityList.get(itemPosition).getTongji() + 1);
                        adapter.notifyItemChanged(itemPosition);
                    } else {
                        mEntityList.get(itemPosition).setIsStatus(0);
                        mEntityList.get(itemPosition).setTongji(mEntityList.get(itemPosition).getTongji() - 1);
                        adapter.notifyItemChanged(itemPosition);
                    }
                    break;
                // This tag takes exactly the same steps as the one above.
                case BroadcastManager.REFRESH_VENDOR_COLLECTED2:
                    if (type != -1) {
                        mEntityList.get(itemPosition).setIsStatus(1);
                        mEntityList.get(itemPosition).setTongji(mEntityList.get(itemPosition).getTongji() + 1);
                        adapter.notifyItemChanged(itemPosition);
                    } else {
                        mEntityList.get(itemPosition).setIsStatus(0);
                        mEntityList.get(itemPosition).setTongji(mEntityList.get(itemPosition).getTongji() - 1);
                        adapter.notifyItemChanged(itemPosition);
                    }
                    break;
            }
        }
    }
}
