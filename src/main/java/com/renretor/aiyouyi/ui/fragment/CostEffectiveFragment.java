/*
 * Shows a paged list of entries fetched with ApiInterface.postCalculate, with pull-to-refresh,
 * load-more and a fallback to cached entries when the first page fails. The root view is inflated
 * once and reused across view recreations, and tag marks that first inflation. The first load, the
 * list setup and the broadcast registration therefore happen only once per fragment instance.
 * listMainEntity, the adapter and pageNo are shared by the refresh, load-more and response
 * callbacks. A broadcast received while paused flips an entry's status and adjusts its count so
 * the list is current on return.
 */
package com.renretor.aiyouyi.ui.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.renretor.aiyouyi.data.model.StrategyEntity;
import com.renretor.aiyouyi.decoration.SpacesItemDecoration;
import com.renretor.aiyouyi.manager.CacheManager;
import com.renretor.aiyouyi.subscribers.BroadcastListener;
import com.renretor.aiyouyi.subscribers.BroadcastManager;
import com.renretor.aiyouyi.ui.CostEffectiveDetailActivity;
import com.renretor.aiyouyi.ui.SearchActivity;
import com.renretor.aiyouyi.ui.adapter.CalculateAdapter;
import com.renretor.aiyouyi.util.CatchUtil;
import com.renretor.aiyouyi.util.TDevice;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CostEffectiveFragment extends Fragment implements BroadcastListener {

    @Bind(R.id.swipe_target)
    RecyclerView mRecyclerView;
    @Bind(R.id.cost_swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.toolbar_frg_cost)
    Toolbar mToolbar;
    @Bind(R.id.toolbar_frg_cost_title)
    TextView titleText;
    @Bind(R.id.iv_fragment_cost_effective_search)
    ImageView searchImageView;

    private View rootView;
    /**
     * 1 when onCreateView inflated rootView in this call, 0 when it reused the kept view.
     */
    private int tag;
    private CalculateAdapter adapter;
    /**
     * Backing list handed to the adapter. A first-page response replaces this object, which is why
     * each update also calls setNewData.
     */
    private List<StrategyEntity.ItemsBean> listMainEntity = new ArrayList<>();
    private int itemPosition;
    /**
     * Becomes false in onPause and true again in onStart or onCreateView. notifyAllFragment only
     * edits the list while it is false.
     */
    private boolean isVisible = true;

    /**
     * One-based page index. Refresh resets it to 1, load-more adds 1, and a failed later page
     * rolls it back.
     */
    private int pageNo = 1;
    private final int pageSize = Constants.PAGE_SIZE;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_cost_effective, null);
            tag = 1;
        } else {
            tag = 0;
        }
        // A reused rootView can still be attached to its old container, and Android refuses to add
        // a view that already has a parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Binding runs on every call because onDestroyView unbinds and nulls the view fields, even
        // though rootView itself is kept.
        ButterKnife.bind(this, rootView);
        //公有设置
        isVisible = true;
        // Must follow bind because it sets layout values on the bound toolbar, title and search
        // icon.
        initStatus();
        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
        if (tag == 1) {
            // A logged-in user, meaning one with a non-empty token, sends the numeric id, and
            // anyone else sends 0. parseInt throws if the stored id is not a number.
            if (!TextUtils.isEmpty(UserCenter.getInstance().getToken())) {
                getDataRequest(Integer.parseInt(UserCenter.getInstance().getId()), pageNo, pageSize);
            } else {
                getDataRequest(0, pageNo, pageSize);
            }
            // The request is issued before init, but its result is posted to the main thread, so
            // it cannot arrive before this call returns and the adapter exists.
            init();
            // Registered only on the first inflation and removed in onDestroy, so registration
            // follows the fragment's lifetime rather than its view's.
            BroadcastManager.getInstance().registerListener(this);
        }
        isVisible = true;
        return rootView;
    }

    private void init() {
        mSwipeToLoadLayout.setOnRefreshListener(onRefreshListener);
        mSwipeToLoadLayout.setOnLoadMoreListener(onLoadMoreListener);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CalculateAdapter(getContext(), listMainEntity);
        // Adds 10dp spacing between rows, converted to pixels for the current screen.
        mRecyclerView.addItemDecoration(new SpacesItemDecoration((int) TDevice.dpToPixel(10), true, false));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                Log.i("devlog", "聚划算ID" + listMainEntity.get(i).getId());
                itemPosition = i;
                Intent intent = new Intent(getContext(), CostEffectiveDetailActivity.class);
                intent.putExtra("costeffectiveID", listMainEntity.get(i).getId());
                // Opens the detail screen for the tapped entry's id with request code 2.
                startActivityForResult(intent, 2);
            }
        });
    }

    private void initStatus() {
        // From API 19 the status bar is made translucent. The toolbar gets an explicit height, and
        // the title and search icon get a top padding, both taken from dimension resources.
        if (Build.VERSION.SDK_INT >= 19) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            mToolbar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.toolbar_height)));
            titleText.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.toolbar_padding), 0, 0);
            searchImageView.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.toolbar_padding), 0, 0);
        }
    }

    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            pageNo = 1;
            if (!TextUtils.isEmpty(UserCenter.getInstance().getToken())) {
                // The list is cleared before the request and redrawn right away, so it shows empty
                // until the first page or the cached fallback arrives.
                listMainEntity.clear();
                getDataRequest(Integer.parseInt(UserCenter.getInstance().getId()), pageNo, pageSize);
            } else {
                listMainEntity.clear();
                getDataRequest(0, pageNo, pageSize);
            }
            adapter.notifyDataSetChanged();

        }
    };

    private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // The page is advanced before the response arrives, and onError undoes this if the
            // request fails.
            pageNo += 1;
            if (!TextUtils.isEmpty(UserCenter.getInstance().getToken())) {
                getDataRequest(Integer.parseInt(UserCenter.getInstance().getId()), pageNo, pageSize);
            } else {
                getDataRequest(0, pageNo, pageSize);
            }
        }
    };

    /**
     * The pageNo parameter shadows the field, so each callback acts on the page it requested even
     * if the field has changed since. The call runs on the io scheduler, results are delivered on
     * the main thread, and HttpResultFunc maps the response to a StrategyEntity.
     */
    private void getDataRequest(int userId, final int pageNo, int pageSize) {
        RetrofitWrapper.getInstance().create(ApiInterface.class).postCalculate(userId, pageNo, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpResultFunc<StrategyEntity>())
                .subscribe(new Observer<StrategyEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only a failed first page falls back to cached data; a later page is asked
                        // again on the next load.
                        if (pageNo == 1) {
                            showDataList();
                        } else {
                            // Rolling the field back means the next load-more requests the same
                            // page again. For example, a failed page 3 leaves pageNo at 2.
                            CostEffectiveFragment.this.pageNo = pageNo - 1;
                        }
                        // The view fields may already be nulled by unbind if the response comes
                        // after onDestroyView.
                        if (mSwipeToLoadLayout != null) {
                            mSwipeToLoadLayout.setLoadingMore(false);
                            mSwipeToLoadLayout.setRefreshing(false);
                        }
                        Toast.makeText(getContext(), "网络中断，请检查您的网络状态", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(StrategyEntity strategyEntity) {
                        if (pageNo == 1) {
                            if (strategyEntity != null) {
                                // Page 1 replaces the list object itself. If the entity is null,
                                // the previous list stays as it was.
                                listMainEntity = strategyEntity.getItems();
                                //保存聚划算
                                //遍历strategyEntity.getItems()
                                String calculateString = "{calculate:[";
                                for (int i = 0; i < strategyEntity.getItems().size(); i++) {
                                    if (i == strategyEntity.getItems().size() - 1) {
                                        calculateString += strategyEntity.getItems().get(i).toString() + "]};";
                                    } else {
                                        calculateString += strategyEntity.getItems().get(i).toString() + ",";
                                    }
                                }
                                // With no items the loop never closes the array, so the closing is
                                // added here, giving "{calculate:[]};".
                                if (strategyEntity.getItems().isEmpty()) {
                                    calculateString += "]};";
                                }
                                // Hands the snapshot to CatchUtil.CatchCalculate. Only page-1
                                // responses are passed on.
                                CatchUtil.CatchCalculate(calculateString);
                            }
                        }
                        if (pageNo == 1) {
                            adapter.setNewData(listMainEntity);
                            adapter.notifyDataSetChanged();
                            if (mSwipeToLoadLayout != null) {
                                mSwipeToLoadLayout.setRefreshing(false);
                            }
                        } else {
                            // Later pages are appended to the current list rather than replacing
                            // it.
                            listMainEntity.addAll(strategyEntity.getItems());
                            adapter.setNewData(listMainEntity);
                            adapter.notifyDataSetChanged();
                            if (mSwipeToLoadLayout != null) {
                                // Both indicators are checked and stopped, because a refresh and a
                                // load-more can both be in progress.
                                if (mSwipeToLoadLayout.isRefreshing()) {
                                    mSwipeToLoadLayout.setRefreshing(false);
                                }
                                if (mSwipeToLoadLayout.isLoadingMore()) {
                                    mSwipeToLoadLayout.setLoadingMore(false);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Appends each cached entry to listMainEntity, rebuilding it from its tongji, isStatus, name,
     * photo and id values. An entry whose values cannot be read as those types throws
     * JSONException and is skipped. The method is called only when page 1 fails, and the list is
     * empty then after a refresh or on first load. It stops both indicators even when no cache
     * exists.
     */
    private void showDataList() throws NullPointerException{
        if (CacheManager.getInstance().getCalculate() != null) {
            for (int i = 0; i < CacheManager.getInstance().getCalculate().length(); i++) {
                try {
                    JSONObject jsonObject = (JSONObject) CacheManager.getInstance().getCalculate().get(i);
                    listMainEntity.add(new StrategyEntity.ItemsBean(jsonObject.getInt("tongji"), jsonObject.getInt("isStatus"), jsonObject.getString("name"), jsonObject.getString("photo"), jsonObject.getInt("id")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            adapter.setNewData(listMainEntity);
            adapter.notifyDataSetChanged();
        }
        if (mSwipeToLoadLayout != null) {
            if (mSwipeToLoadLayout.isRefreshing()) {
                mSwipeToLoadLayout.setRefreshing(false);
            }
            if (mSwipeToLoadLayout.isLoadingMore()) {
                mSwipeToLoadLayout.setLoadingMore(false);
            }
        }
    }

    /**
     * Also reached through the debounced listener set up by the view binder. It opens the search
     * screen.
     */
    @OnClick(R.id.iv_fragment_cost_effective_search)
    public void onClick() {
        Intent intent = new Intent(getContext(), SearchActivity.class);
        startActivity(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        isVisible = true;
        // The layout is bound here because onStart follows onCreateView. Both spinners are stopped
        // so none is left running from before the fragment was stopped.
        mSwipeToLoadLayout.setLoadingMore(false);
        mSwipeToLoadLayout.setRefreshing(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        isVisible = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the view fields are cleared. rootView, the adapter and the list stay alive for the
        // next onCreateView.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the one registration done on first inflation.
        BroadcastManager.getInstance().unRegisterListener(this);
    }

    @Override
    public void notifyAllFragment(int tag, int collectId, int type) {
        if (!isVisible) {
            if (tag == BroadcastManager.REFRESH_COST_COLLECTED) {
                if (type == -1) {
                    for (int i = 0; i < listMainEntity.size(); i++) {
                        if (collectId == listMainEntity.get(i).getId()) {
                            if (listMainEntity.get(i).getIsStatus() == 1) {
                                listMainEntity.get(i).setIsStatus(0);
                                listMainEntity.get(i).setTongji(listMainEntity.get(i).getTongji() - 1);
                                adapter.notifyItemChanged(i);
                            }
                            return;
                        }
                    }
                } else {
                    for (int i = 0; i < listMainEntity.size(); i++) {
                        if (collectId == listMainEntity.get(i).getId()) {
                            if (listMainEntity.get(i).getIsStatus() == 0) {
                                listMainEntity.get(i).setIsStatus(1);
                                listMainEntity.get(i).setTongji(listMainEntity.get(i).getTongji() + 1);
                                adapter.notifyItemChanged(i);
                            }
                            return;
                        }
                    }
                }
            }
        }
    }
}
