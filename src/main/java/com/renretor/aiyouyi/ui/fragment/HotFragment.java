/*
 * Shows hot products in a two-column grid with pull-to-refresh and load-more, keeps the first page
 * in a cache, and updates items when their collected state changes elsewhere. The root view is
 * built once and reused when the view is recreated. Because of that, the first request, the list
 * setup and the broadcast registration happen only on the first onCreateView. getHotListItem
 * fetches a page: the first page is saved to the cache and then shown by reading the cache back
 * through showDataList, while later pages are appended directly. isVisible limits
 * notifyAllFragment to the time the fragment is paused.
 */
package com.renretor.aiyouyi.ui.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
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
import com.renretor.aiyouyi.data.model.HotEntity;
import com.renretor.aiyouyi.manager.CacheManager;
import com.renretor.aiyouyi.subscribers.BroadcastListener;
import com.renretor.aiyouyi.subscribers.BroadcastManager;
import com.renretor.aiyouyi.ui.PduDetailActivity;
import com.renretor.aiyouyi.ui.SearchActivity;
import com.renretor.aiyouyi.ui.adapter.HotAdapter;
import com.renretor.aiyouyi.ui.base.SpaceItemDecoration;
import com.renretor.aiyouyi.util.CatchUtil;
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

public class HotFragment extends Fragment implements BroadcastListener {

    @Bind(R.id.swipe_target)
    RecyclerView mRecyclerView;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @Bind(R.id.toolbar_frg_hot)
    Toolbar mToolbar;
    @Bind(R.id.toolbar_frg_hot_title)
    TextView titleText;
    @Bind(R.id.iv_fragment_hot_search)
    ImageView searchImageView;

    /**
     * Kept across onDestroyView, so the list, the adapter and the loaded pages survive when the
     * view is recreated.
     */
    private View rootView;
    /**
     * 1 only on the call that inflates rootView, and 0 on every later call.
     */
    private int tag;
    /**
     * Shared with hotAdapter; refresh clears it, and both the cache path and load-more add to it.
     */
    private List<HotEntity.ItemsBean> hotEntityList = new ArrayList<>();
    private HotAdapter hotAdapter;
    /**
     * Next page to request; load-more advances it and a failed later page sets it back.
     */
    private int pageNo = 1;
    private final int pageSize = Constants.PAGE_SIZE;
    private int itemPosition;
    /**
     * True from onCreateView or onStart until onPause; broadcasts are applied only while it is
     * false.
     */
    private boolean isVisible;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_hot, null);
            //tag是表示是否允许网络请求
            tag = 1;
        } else {
            tag = 0;
        }
        // A view can have only one parent, so the reused root is taken out of its old container
        // before it is returned again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Binding runs on every call because onDestroyView unbinds and nulls the fields.
        ButterKnife.bind(this, rootView);
        isVisible = true;
        initStatus();
        ((AppCompatActivity)getActivity()).setSupportActionBar(mToolbar);
        if (tag == 1) {
            // A stored token counts as logged in, and the stored id must then be a decimal number
            // for Integer.parseInt.
            if (!TextUtils.isEmpty(UserCenter.getInstance().getToken())){
                getHotListItem(Integer.parseInt(UserCenter.getInstance().getId()), pageNo, pageSize);
            } else {
                getHotListItem(0, pageNo, pageSize);
            }
            // initView runs after the request is sent, but the response is handled later on the
            // main thread, when hotAdapter already exists.
            initView();
            // Registered once here and unregistered in onDestroy, which matches the lifetime of
            // the reused root view.
            BroadcastManager.getInstance().registerListener(this);
        }

        return rootView;
    }

    protected void initView() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        swipeToLoadLayout.setOnRefreshListener(onRefreshListener);
        swipeToLoadLayout.setOnLoadMoreListener(onLoadMoreListener);
        hotAdapter = new HotAdapter(getContext(), hotEntityList);
        int space = getResources().getDimensionPixelOffset(R.dimen.dp_2);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(space,2,true));
        mRecyclerView.setAdapter(hotAdapter);
        hotAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                itemPosition = i;
                Intent intent = new Intent(getContext(), PduDetailActivity.class);
                // The detail screen gets the product's goods ID under the key "id".
                intent.putExtra("id", hotEntityList.get(i).getGoodsID());
                startActivity(intent);
            }
        });
    }

    /**
     * 初始化状态栏
     */
    private void initStatus(){
        // FLAG_TRANSLUCENT_STATUS exists from API 19 on; on older devices the toolbar keeps the
        // size set in the layout.
        if (Build.VERSION.SDK_INT >= 19) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //修改mToolbar的高度
            LinearLayout.LayoutParams toolbarParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelOffset(R.dimen.toolbar_height));
            // With a translucent status bar the content starts under it, so the toolbar gets a
            // fixed height and its title and search icon get a top padding.
            mToolbar.setLayoutParams(toolbarParams);
            titleText.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.toolbar_padding), 0, 0);
            searchImageView.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.toolbar_padding), 0, 0);
        }
    }

    /**
     * 初始化就请求的接口用来请求数据回来显示在界面上
     */
    private void getHotListItem(int userId, final int pageNo, int pageSize) {
        // The pageNo parameter hides the field, so both callbacks act on the page this request
        // asked for, even if the field changes in the meantime.
        RetrofitWrapper.getInstance().create(ApiInterface.class)
                .getHotList(userId, pageNo, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpResultFunc<HotEntity>())
                .subscribe(new Observer<HotEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // When the first page fails, the cached items are shown instead; a later
                        // page is asked again on the next load.
                        if (pageNo == 1) {
                            showDataList();
                        } else {
                            // HotFragment.this is needed to reach the field past the parameter of
                            // the same name.
                            HotFragment.this.pageNo = pageNo - 1;
                        }
                        if (swipeToLoadLayout != null) {
                            swipeToLoadLayout.setLoadingMore(false);
                            swipeToLoadLayout.setRefreshing(false);
                        }
                        // Every failed request shows this message, whatever the page.
                        Toast.makeText(getContext(), "网络中断，请检查您的网络状态", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onNext(HotEntity returnListEntity) {
                        // Each item's toString is joined with commas and wrapped in "{hotItem:["
                        // and "]};". For example, items A and B give "{hotItem:[A,B]};", and no
                        // items "{hotItem:[]};".
                        if (pageNo == 1 && returnListEntity != null) {
                            String hotCatchProductsStr = "{hotItem:[";
                            for (int i = 0; i < returnListEntity.getItems().size(); i++) {
                                if (i == returnListEntity.getItems().size() - 1) {
                                    hotCatchProductsStr += returnListEntity.getItems().get(i).toString() + "]};";
                                } else {
                                    hotCatchProductsStr += returnListEntity.getItems().get(i).toString() + ",";
                                }
                            }
                            if (returnListEntity.getItems().isEmpty()) {
                                hotCatchProductsStr += "]};";
                            }
                            Log.e("6666",hotCatchProductsStr);
                            // The string goes to CatchUtil, and showDataList reads the cached
                            // items back through CacheManager.
                            CatchUtil.CatchHotProducts(hotCatchProductsStr);
                        }
                        // Page 1 is shown from the cache rather than from returnListEntity, so the
                        // grid holds whatever showDataList can read back.
                        if (pageNo == 1) {
                            showDataList();
                        } else {
                            // A later page is added to the shared list, and the whole list is
                            // given back to the adapter.
                            hotEntityList.addAll(returnListEntity.getItems());
                            hotAdapter.setNewData(hotEntityList);
                            hotAdapter.notifyDataSetChanged();
                            if (swipeToLoadLayout != null) {
                                swipeToLoadLayout.setLoadingMore(false);
                                swipeToLoadLayout.setRefreshing(false);
                            }
                        }
                    }
                });
    }

    /***
     * 判断是否有缓存数据，有的话就加载最新的缓存数据
     */
    private void showDataList() {
        // With no cached products nothing is added, but the spinners below are still stopped.
        if (CacheManager.getInstance().getHotProducts() != null) {
            for (int i = 0; i < CacheManager.getInstance().getHotProducts().length(); i++) {
                try {
                    // Each cached entry needs tongji, goodsID, price and isStatus as integers and
                    // name and photo as strings.
                    JSONObject jsonObject = (JSONObject) CacheManager.getInstance().getHotProducts().get(i);
                    // Items are appended; this method does not clear hotEntityList, and onRefresh
                    // clears it before it asks for page 1.
                    hotEntityList.add(new HotEntity.ItemsBean(
                            jsonObject.getInt("tongji")
                            , jsonObject.getInt("goodsID")
                            , jsonObject.getInt("price")
                            , jsonObject.getInt("isStatus")
                            , jsonObject.getString("name")
                            , jsonObject.getString("photo")));
                } catch (JSONException e) {
                    // An entry that fails to parse is skipped, and the remaining entries still
                    // load.
                    e.printStackTrace();
                }
            }
            hotAdapter.setNewData(hotEntityList);
            hotAdapter.notifyDataSetChanged();
        }

        if (swipeToLoadLayout != null) {
            swipeToLoadLayout.setLoadingMore(false);
            swipeToLoadLayout.setRefreshing(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clears any spinner left over when the fragment returns to the screen.
        swipeToLoadLayout.setLoadingMore(false);
        swipeToLoadLayout.setRefreshing(false);
        isVisible = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // While the fragment is paused, notifyAllFragment applies collection changes made on other
        // screens.
        isVisible = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; this is why late network callbacks check swipeToLoadLayout for
        // null.
        ButterKnife.unbind(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Broadcasts stop only when the fragment itself is destroyed, not when just its view goes.
        BroadcastManager.getInstance().unRegisterListener(this);
    }

    /**
     * 下拉刷新
     */
    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            pageNo = 1;
            if (!TextUtils.isEmpty(UserCenter.getInstance().getToken())) {
                // Old items are cleared, and the grid is redrawn at once, before the new page
                // arrives.
                hotEntityList.clear();
                getHotListItem(Integer.parseInt(UserCenter.getInstance().getId()), pageNo, pageSize);
            } else {
                hotEntityList.clear();
                getHotListItem(0, pageNo, pageSize);
            }
            hotAdapter.notifyDataSetChanged();
        }
    };
    /**
     * 更多加载
     */
    private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // The page number is advanced before the request; a failure sets it back. The callback
            // treats any page above 1 as an append.
            pageNo++;
            if (!TextUtils.isEmpty(UserCenter.getInstance().getToken())) {
                getHotListItem(Integer.parseInt(UserCenter.getInstance().getId()), pageNo, pageSize);
            } else {
                getHotListItem(0, pageNo, pageSize);
            }
        }
    };

    /**
     * 这里是搜索的点击
     */

    @OnClick(R.id.iv_fragment_hot_search)
    public void onClick() {
            Intent intent = new Intent(getContext(), SearchActivity.class);
            startActivity(intent);

    }
    @Override
    public void notifyAllFragment(int tag, int collectId, int collectionTag) {
        // Only product-collected broadcasts received while the fragment is paused are applied;
        // while it is showing they are ignored here.
        if (!isVisible && tag == BroadcastManager.REFRESH_PRODUCT_COLLECTED) {
            // collectionTag -1 sets the status to 0 and lowers tongji by one; any other value sets
            // the status to 1 and raises it by one. For example, goods 42 with tongji 5 and tag -1
            // becomes status 0 and tongji 4.
            if (collectionTag == -1) {
                for (int i = 0; i < hotEntityList.size(); i++) {
                    // Only the first item with that goods ID is changed and redrawn; if no item
                    // matches, nothing happens.
                    if (collectId == hotEntityList.get(i).getGoodsID()) {
                        hotEntityList.get(i).setIsStatus(0);
                        hotEntityList.get(i).setTongji(hotEntityList.get(i).getTongji() - 1);
                        hotAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            } else {
                for (int i = 0; i < hotEntityList.size(); i++) {
                    if (collectId == hotEntityList.get(i).getGoodsID()) {
                        hotEntityList.get(i).setIsStatus(1);
                        hotEntityList.get(i).setTongji(hotEntityList.get(i).getTongji() + 1);
                        hotAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        }
    }
}
