/*
 * Runs the home recommendation screen: a pull-to-refresh, load-more list of main entries, with a
 * header that holds an ad slider and a horizontal row of offer cards. The first onCreateView
 * inflates the layout and starts three network requests. It then builds the slider views from the
 * cached posters, restores the offer cards from cache and wires the adapters and click handlers.
 * Later calls reuse the same view. Replies come back on the main thread, fill the adapters and
 * write the caches. The page field is shared by refresh, load more and MainDataResquse. Broadcast
 * callbacks and activity results update one entry's status and count in place.
 */
package com.renretor.aiyouyi.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renretor.aiyouyi.Constants;
import com.renretor.aiyouyi.R;
import com.renretor.aiyouyi.data.HttpResultFunc;
import com.renretor.aiyouyi.data.UserCenter;
import com.renretor.aiyouyi.data.api.ApiInterface;
import com.renretor.aiyouyi.data.api.RetrofitWrapper;
import com.renretor.aiyouyi.data.model.MainEntity;
import com.renretor.aiyouyi.data.model.PosterEntity;
import com.renretor.aiyouyi.data.model.PreFexture;
import com.renretor.aiyouyi.decoration.SpacesItemDecoration;
import com.renretor.aiyouyi.decoration.SpacesItemDecorationLeftRight;
import com.renretor.aiyouyi.manager.CacheManager;
import com.renretor.aiyouyi.subscribers.BroadcastListener;
import com.renretor.aiyouyi.subscribers.BroadcastManager;
import com.renretor.aiyouyi.subscribers.OptimizeSubscriber;
import com.renretor.aiyouyi.subscribers.SubscriberOnNextListener;
import com.renretor.aiyouyi.ui.DrawActivity;
import com.renretor.aiyouyi.ui.StrategyDetailActivity;
import com.renretor.aiyouyi.ui.VendorDetailActivity;
import com.renretor.aiyouyi.ui.WebViewActivity;
import com.renretor.aiyouyi.ui.adapter.MainRecyclerAdapter;
import com.renretor.aiyouyi.ui.adapter.PreFectureAdapter;
import com.renretor.aiyouyi.util.CatchUtil;
import com.renretor.aiyouyi.util.JSONUtils;
import com.renretor.aiyouyi.util.TDevice;
import com.renretor.aiyouyi.view.AdSliding;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 首页推荐
 */

public class Fragment1 extends Fragment implements BroadcastListener {


    /**
     * Filled by Fragment1$$ViewBinder on each bind and set to null by ButterKnife.unbind in
     * onDestroyView.
     */
    @Bind(R.id.swipe_target)
    RecyclerView swipeTarget;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;


    private View view;//当前的view
    private View headView;//顶部的headView
    private MainRecyclerAdapter mainRecyclerAdpter;//首页内容的adapter
    private AdSliding imgAdvertisement;//广告轮播图
    private List<View> listViews;//广告轮播的图集合
    private List<PreFexture.ItemsBean> preFextureList = new ArrayList<>();//offercard的集合
    private List<PosterEntity.ItemsBean> poster = new ArrayList<>();//广告的集合
    private List<MainEntity.ItemsBean> listMainEntity;//主界面的集合
    /**
     * Page number for MainDataResquse. 1 means the reply replaces the list and rewrites the cache;
     * higher pages are appended.
     */
    private int page = 1;
    private LinearLayoutManager preFectureLayoutManager;
    private PreFectureAdapter preFectureAdapter;
    private RecyclerView rcv_fragment1_prefecture;
    private LinearLayout point_group;
    private int userID;
    private MainEntity.ItemsBean mainEntity;
    /**
     * 1 when onCreateView has just inflated the view and must do first-time setup, 0 when it
     * reuses the kept view.
     */
    private int tag;

    /**
     * Item spacing in dp, converted to pixels for both lists' decorations.
     */
    private float height = 10;
    /**
     * Index of the last clicked main entry. onActivityResult updates the entry at this index.
     */
    private int itemPosition;
    /**
     * True from onCreateView or onStart until onPause. notifyAllFragment applies broadcasts only
     * while it is false.
     */
    private boolean isVisible = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated view is kept in a field and survives onDestroyView, so returning to this
        // fragment reuses it with its scroll state and data.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment1, null);
            tag = 1;
        } else {
            tag = 0;
        }
        // A kept view can still be attached to the previous container, and a View with a parent
        // cannot be added again, so it is detached first.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // Runs on every call because onDestroyView unbinds and clears both bound fields.
        ButterKnife.bind(this, view);
        isVisible = true;

        if (tag == 1) {
            // The header views exist only in this detached layout, which init attaches to the main
            // adapter as its header.
            headView = LayoutInflater.from(getContext()).inflate(R.layout.mainrecyclerview_head, null);
            imgAdvertisement = (AdSliding) headView.findViewById(R.id.img_advertisement);
            rcv_fragment1_prefecture = (RecyclerView) headView.findViewById(R.id.rcv_fragment1_prefecture);
            point_group = (LinearLayout) headView.findViewById(R.id.point_group);

            // The requests are started before init creates the adapters. Their replies are
            // delivered on the main thread, which is busy running this method, so they cannot run
            // until the adapters exist.
            PreFextureResquse();
            PosterResquse();
            MainDataResquse();
            // Must precede init, which passes listViews to the slider.
            InitViewPager();
            // Must precede init, which builds the main adapter from the list that CatchData
            // creates.
            CatchData();
            init();
            // Registered only on first creation, matching the single unregister in onDestroy.
            BroadcastManager.getInstance().registerListener(this);

        }

        return view;
    }

    private void init() {


        // Starts the slider with the views from InitViewPager and the layout and drawables for its
        // page dots in point_group.
        imgAdvertisement.start(getActivity(), listViews, 3000, point_group, R.layout.ad_bottom, R.id.ad_item_v, R.drawable.dot_focused, R.drawable.dot_normal);
        imgAdvertisement.newData(listViews);
        swipeToLoadLayout.setOnRefreshListener(onRefreshListener);
        swipeToLoadLayout.setOnLoadMoreListener(onLoadMoreListener);

        swipeTarget.setLayoutManager(new LinearLayoutManager(getContext()));
        /**
         * 首页下面adapter的初始化，添加一个头部试图。
         */
        mainRecyclerAdpter = new MainRecyclerAdapter(getContext(), listMainEntity);
        // The header takes adapter position 0, which is why updates for data index i notify
        // position i + 1.
        mainRecyclerAdpter.addHeaderView(headView);

        /**
         * 添加item的分割线
         */
        swipeTarget.addItemDecoration(new SpacesItemDecoration((int) TDevice.dpToPixel(height), true, false));
        swipeTarget.setAdapter(mainRecyclerAdpter);

        /**
         * offercardAdapter的初始化，添加item的分割线
         */
        preFectureLayoutManager = new LinearLayoutManager(getContext());
        preFectureLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcv_fragment1_prefecture.setLayoutManager(preFectureLayoutManager);
        rcv_fragment1_prefecture.addItemDecoration(new SpacesItemDecorationLeftRight((int) TDevice.dpToPixel(height), true, true));
        preFectureAdapter = new PreFectureAdapter(getContext(), preFextureList);
        rcv_fragment1_prefecture.setAdapter(preFectureAdapter);

        /**
         * 实现首页的监听
         */
        mainRecyclerAdpter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                /**
                 * 首页的条目的点击事件
                 * 1.如果是策略路径进入策略详情界面
                 * 2.如果是申请路径，进入申请的详情界面
                 */
                if (Integer.parseInt(listMainEntity.get(position).getType()) == 2) {
                    Intent intent = new Intent(getContext(), StrategyDetailActivity.class);
                    intent.putExtra("adviceNameID", Integer.parseInt(listMainEntity.get(position).getAdviceNameID()));
                    itemPosition = position;
                    // Remembers the position so onActivityResult can update this entry.
                    // onActivityResult checks the result code, not this request code.
                    startActivityForResult(intent, 2);
                } else {
                    Intent intent = new Intent(getContext(), VendorDetailActivity.class);
                    Log.i("devlog", "位置：" + listMainEntity.get(position).getVendorNameID());
                    intent.putExtra("vendorNameID", Integer.parseInt(listMainEntity.get(position).getVendorNameID()));
                    itemPosition = position;
                    startActivityForResult(intent, 2);
                }
            }
        });
        /**
         * offerCard的条目点击事件
         */
        preFectureAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                /**
                 * 条目的判断
                 * 1.如果是抽奖进入抽奖界面。
                 * 2.如果是策略进入策略详情。
                 * 3.否则进入内部的webview。
                 */
                if (Integer.parseInt(preFextureList.get(position).getListType()) == 2) {
                    Intent intent = new Intent(getContext(), DrawActivity.class);
                    startActivity(intent);
                } else if (Integer.parseInt(preFextureList.get(position).getListType()) == 1) {
                    Intent intent = new Intent(getContext(), StrategyDetailActivity.class);
                    intent.putExtra("adviceNameID", Integer.parseInt(preFextureList.get(position).getAdviceID()));
                    startActivity(intent);
                } else {
                    Log.i("devlog", "网页路径" + preFextureList.get(position).getLink());
                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                    intent.putExtra("weburl", preFextureList.get(position).getLink());
                    intent.putExtra("title", preFextureList.get(position).getName());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 下拉刷新 上拉加载监听
     */
    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The poster request refreshes the cache, and its reply rebuilds the slider's views.
            PreFextureResquse();
            PosterResquse();
            // At this point listViews still holds the views from the previous cache.
            imgAdvertisement.newData(listViews);
            // Reset before the request, so the reply takes the page 1 branch, replaces the whole
            // list and rewrites the main-data cache.
            page = 1;
            MainDataResquse();
        }
    };
    private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Incremented before the request; a failure sets it back. The page size is fixed at 10.
            page++;
            Log.i("devlog", "page:" + page);
            MainDataResquse();
        }
    };

    /**
     * 初始化广告轮播的View
     */
    private void InitViewPager() {
        // Creates one blank FIT_XY ImageView per cached poster, and three when the cache string is
        // empty or holds no posters. For example, five cached posters give five views and no cache
        // gives three. Nothing here sets an image.
        listViews = new ArrayList<View>();
        String posterString = CacheManager.getInstance().getPoster();
        List<PosterEntity.ItemsBean> listPoster = JSONUtils.fromJson(posterString, new TypeToken<List<PosterEntity.ItemsBean>>() {
        });
        if (!TextUtils.isEmpty(posterString)) {
            if (listPoster.size() > 0) {
                for (int i = 0; i < listPoster.size(); i++) {
                    // 创建轮播的ImageView
                    ImageView aImageView = new ImageView(getActivity());
                    aImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    // 添加到集合中。
                    listViews.add(aImageView);
                }
            } else {
                for (int i = 0; i < 3; i++) {
                    Log.i("devlog", "没缓存2222222");
                    // 创建轮播的ImageView
                    ImageView aImageView = new ImageView(getActivity());
                    aImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    // 添加到集合中。
                    listViews.add(aImageView);
                }
            }
        } else {
            for (int i = 0; i < 3; i++) {
                Log.i("devlog", "没缓存2222222");
                // 创建轮播的ImageView
                ImageView aImageView = new ImageView(getActivity());
                aImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // 添加到集合中。
                listViews.add(aImageView);
            }
        }
    }

    /**
     * 获取offerCard的请求
     */
    private void PreFextureResquse() {

        // Fetched on an io thread and delivered on the main thread. On error nothing changes, so
        // the cards restored by CatchData stay on screen.
        RetrofitWrapper.getInstance().create(ApiInterface.class).preFexture()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpResultFunc<PreFexture>())
                .subscribe(new Observer<PreFexture>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(PreFexture preFexture) {
                        if (preFexture != null) {
                            preFextureList = preFexture.getItems();

                            // Joins each card's toString inside a wrapper before caching. Two
                            // cards a and b give "{preFexture:[a,b]};".
                            String preFextureString = "{" + "preFexture" + ":[";
                            for (int i = 0; i < preFextureList.size(); i++) {
                                if (i == preFextureList.size() - 1) {
                                    preFextureString = preFextureString + preFextureList.get(i).toString() + "]};";
                                } else {
                                    preFextureString = preFextureString + preFextureList.get(i).toString() + ",";
                                }
                            }

                            Log.i("devlog", preFextureString);
                            // Both preFextureList and the adapter take getItems(), so the click
                            // handler reads card data from the list the adapter shows.
                            preFectureAdapter.setNewData(preFexture.getItems());
                            preFectureAdapter.notifyDataSetChanged();
                            CatchUtil.CatchPreFexture(preFextureString);
                        }
                    }
                });

    }

    /**
     * 获取广告的请求
     */

    private void PosterResquse() {
        RetrofitWrapper.getInstance().create(ApiInterface.class).poster()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpResultFunc<PosterEntity>())
                .subscribe(new Observer<PosterEntity>() {
                    @Override
                    public void onCompleted() {
                        // Rebuilds the slider's views from the new poster cache, one per poster,
                        // once the request completes. Both are null-checked because init may not
                        // have run yet.
                        if (listViews != null && imgAdvertisement != null) {
                            InitViewPager();
                            imgAdvertisement.newData(listViews);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(PosterEntity posterEntity) {
                        // A retCode of -1 leaves the stored posters and cache untouched. Any other
                        // code replaces them with the new items, serialized to JSON through
                        // JSONUtils.
                        if (posterEntity.getRetCode() != -1) {
                            poster = posterEntity.getItems();
                            String posterString = JSONUtils.toJson(poster, false);

                            CatchUtil.CatchPoster(posterString);
                        }
                    }
                });
    }

    /**
     * 请求数据的的界面。
     */
    private void MainDataResquse() {
        // A logged-in user needs both a non-null id and a non-empty token, and the id must parse
        // as an int. A guest is sent as user 0.
        if (UserCenter.getInstance().getId() != null && !TextUtils.isEmpty(UserCenter.getInstance().getToken())) {
            // 说明已经登陆了
            userID = Integer.parseInt(UserCenter.getInstance().getId());
        } else {
            // 说明没有登陆
            userID = 0;
        }

        // Requests the current page with the fixed page size. OptimizeSubscriber receives the
        // context together with the listener below.
        RetrofitWrapper.getInstance().create(ApiInterface.class).maindata(userID, page, Constants.PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpResultFunc<MainEntity>())
                .subscribe(new OptimizeSubscriber<MainEntity>(new SubscriberOnNextListener<MainEntity>() {
                    @Override
                    public void onNext(MainEntity mainEntity) {

                        // Only retCode 0 changes the list. Other codes leave the data as it is.
                        if (mainEntity.getRetCode() == 0) {
                            if (page == 1) {
                                listMainEntity = mainEntity.getItems();

                                String mainDataString = "{" + "maindata" + ":[";

                                // Builds the cache text the same way as the offer cards. Two
                                // entries a and b give "{maindata:[a,b]};".
                                for (int i = 0; i < listMainEntity.size(); i++) {
                                    if (i == listMainEntity.size() - 1) {
                                        mainDataString = mainDataString + listMainEntity.get(i).toString()
                                                + "]};";
                                    } else {
                                        mainDataString = mainDataString + listMainEntity.get(i).toString() + ",";
                                    }
                                }
                                // An empty reply never enters the loop, so the closing is added
                                // here, giving "{maindata:[]};".
                                if (listMainEntity.isEmpty()) {
                                    mainDataString = mainDataString + "]};";
                                }
                                Log.i("devlog", "mainDataString" + mainDataString);
                                mainRecyclerAdpter.setNewData(mainEntity.getItems());
                                // Stops the pull-to-refresh spinner only when the page 1 response
                                // has retCode 0, and only while the view is bound: a reply can
                                // come after onDestroyView.
                                if (swipeToLoadLayout != null) {
                                    swipeToLoadLayout.setRefreshing(false);
                                }

                                CatchUtil.CatchMainData(mainDataString);

                            } else {
                                // Later pages are appended to what the adapter already shows, and
                                // the load-more spinner is stopped.
                                mainRecyclerAdpter.addData(mainEntity.getItems());
                                if (swipeToLoadLayout != null) {
                                    if (mainEntity.getItems().size() < Constants.PAGE_SIZE) {
                                        swipeToLoadLayout.setLoadingMore(false);
                                    } else {
                                        swipeToLoadLayout.setLoadingMore(false);
                                    }
                                }
                            }
                            // Refreshes the whole list after either a replace or an append.
                            mainRecyclerAdpter.notifyDataSetChanged();
                        }
                    }
                }, getContext()) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // the spinners stop, and a later page is asked again on the next load
                        if (swipeToLoadLayout != null) {
                            swipeToLoadLayout.setLoadingMore(false);
                            swipeToLoadLayout.setRefreshing(false);
                        }
                        // Keeps page at 1 or above. If page 3 fails, page returns to 2 and the
                        // next load more asks for 3 again.
                        if (page > 1) {
                            page--;
                        }
                    }
                });
    }

    /**
     * 读取缓存
     */
    private void CatchData() {
        // The main list starts empty. Only offer cards come back from cache here, and the main
        // entries appear when the page 1 reply arrives.
        listMainEntity = new ArrayList<>();
        try {
            // The cached value is read as a JSON array of objects. Each object needs listType,
            // photo, name, id, adviceID and link. A missing key throws JSONException and ends the
            // loop, keeping the cards added before it.
            if (CacheManager.getInstance().getPreFexture() != null) {
                Log.i("devlog", "" + CacheManager.getInstance().getPreFexture().length());

                for (int i = 0; i < CacheManager.getInstance().getPreFexture().length(); i++) {
                    JSONObject jsonobject = (JSONObject) CacheManager.getInstance().getPreFexture().get(i);

                    PreFexture.ItemsBean itemsBean = new PreFexture.ItemsBean();
                    itemsBean.setListType(jsonobject.getString("listType"));
                    itemsBean.setPhoto(jsonobject.getString("photo"));
                    itemsBean.setName(jsonobject.getString("name"));
                    itemsBean.setId(jsonobject.getInt("id"));
                    itemsBean.setAdviceID(jsonobject.getString("adviceID"));
                    itemsBean.setLink(jsonobject.getString("link"));

                    preFextureList.add(itemsBean);
                }
            } else {
                Log.i("devlog", "没有缓冲");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields, but the view field keeps the layout for reuse by the next
        // onCreateView.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs once per fragment instance, matching the single registration on first creation.
        BroadcastManager.getInstance().unRegisterListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only result code 2 with data. It copies the returned status and count (0 if
        // absent) into the remembered entry and notifies it at itemPosition + 1 because of the
        // header.
        if (resultCode == 2 && data != null) {
            listMainEntity.get(itemPosition).setIsStatus(data.getStringExtra("isStatus") + "");
            listMainEntity.get(itemPosition).setTongji(data.getIntExtra("tongji", 0));
            mainRecyclerAdpter.notifyItemChanged(itemPosition + 1);
        }
    }

    @Override
    public void notifyAllFragment(int tag, int collectId, int type) {
        // Broadcasts are applied only after onPause, while another screen is in front. An event
        // received while this fragment is visible is ignored.
        if (isVisible == false) {
            switch (tag) {
                case BroadcastManager.REFRESH_VENDOR_COLLECTED:
                    /**
                     * tag为2的时候，为申请。
                     * type 等于-1表示取消申请，否则表示申请成功
                     */
                    if (type == -1) {
                        // Updates only the first entry whose vendorNameID equals collectId. Every
                        // vendorNameID checked must parse as an int.
                        for (int i = 0; i < listMainEntity.size(); i++) {
                            if (collectId == Integer.parseInt(listMainEntity.get(i).getVendorNameID())) {
                                listMainEntity.get(i).setIsStatus("0");
                                listMainEntity.get(i).setTongji(listMainEntity.get(i).getTongji() - 1);
                                mainRecyclerAdpter.notifyItemChanged(i + 1);
                                break;
                            }
                        }
                    } else {
                        // For example, collectId 15 matching index 4 with count 7 sets status "1"
                        // and count 8, and notifies adapter position 5.
                        for (int i = 0; i < listMainEntity.size(); i++) {
                            if (collectId == Integer.parseInt(listMainEntity.get(i).getVendorNameID())) {
                                listMainEntity.get(i).setIsStatus("1");
                                listMainEntity.get(i).setTongji(listMainEntity.get(i).getTongji() + 1);
                                mainRecyclerAdpter.notifyItemChanged(i + 1);
                                break;
                            }
                        }
                    }
                    break;
                case BroadcastManager.REFRESH_STRATEGY_COLLECTED:
                    /**
                     * tag为3的时候，为收藏。
                     * type 等于-1表示取消收藏，否则表示收藏成功
                     */
                    if (type == -1) {
                        // Same as the vendor case, but entries are matched by adviceNameID.
                        for (int i = 0; i < listMainEntity.size(); i++) {
                            if (collectId == Integer.parseInt(listMainEntity.get(i).getAdviceNameID())) {
                                listMainEntity.get(i).setIsStatus("0");
                                listMainEntity.get(i).setTongji(listMainEntity.get(i).getTongji() - 1);
                                mainRecyclerAdpter.notifyItemChanged(i + 1);
                                break;
                            }
                        }
                    } else {
                        for (int i = 0; i < listMainEntity.size(); i++) {
                            if (collectId == Integer.parseInt(listMainEntity.get(i).getAdviceNameID())) {
                                listMainEntity.get(i).setIsStatus("1");
                                listMainEntity.get(i).setTongji(listMainEntity.get(i).getTongji() + 1);
                                mainRecyclerAdpter.notifyItemChanged(i + 1);
                                break;
                            }
                        }
                    }
                    break;
            }

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        isVisible = true;
        // onCreateView has already bound the view by now, so both spinners can be stopped here.
        swipeToLoadLayout.setLoadingMore(false);
        swipeToLoadLayout.setRefreshing(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks the fragment as hidden so that broadcasts from other screens are applied to the
        // list.
        isVisible = false;
    }
}
