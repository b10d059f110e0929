/*
 * Shows the signed-in user's profile header and three tabs of collected products, vendors and
 * strategies, each backed by a shared list and its own adapter on one RecyclerView. The first
 * onCreateView inflates and keeps the root view, registers for app broadcasts and builds the tabs
 * and adapters in init. If a user id is set, it also requests the first page of all three
 * collections; later calls only reattach and rebind the kept view. Network replies arrive on the
 * main thread and append to the lists, while notifyAllFragment adds or removes single entries when
 * collections change elsewhere and clears everything on logout. listsUserId records whose data the
 * lists hold, so onStart reloads when a different user has signed in.
 */
package com.renretor.aiyouyi.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renretor.aiyouyi.Constants;
import com.renretor.aiyouyi.R;
import com.renretor.aiyouyi.data.HttpResultFunc;
import com.renretor.aiyouyi.data.UserCenter;
import com.renretor.aiyouyi.data.api.ApiException;
import com.renretor.aiyouyi.data.api.ApiInterface;
import com.renretor.aiyouyi.data.api.RetrofitWrapper;
import com.renretor.aiyouyi.data.model.MyProductCollected;
import com.renretor.aiyouyi.data.model.MyStrategyCollected;
import com.renretor.aiyouyi.data.model.MyVendorCollected;
import com.renretor.aiyouyi.data.model.SortProductEntity;
import com.renretor.aiyouyi.data.model.SortStrategyEntity;
import com.renretor.aiyouyi.data.model.SortVendorEntity;
import com.renretor.aiyouyi.scrollview.ObservableScrollView;
import com.renretor.aiyouyi.scrollview.OnScrollListener;
import com.renretor.aiyouyi.subscribers.BroadcastListener;
import com.renretor.aiyouyi.subscribers.BroadcastManager;
import com.renretor.aiyouyi.ui.CostEffectiveDetailActivity;
import com.renretor.aiyouyi.ui.LoginActivity;
import com.renretor.aiyouyi.ui.MyInfoActivity;
import com.renretor.aiyouyi.ui.MyMsgAcitivity;
import com.renretor.aiyouyi.ui.PduDetailActivity;
import com.renretor.aiyouyi.ui.StrategyDetailActivity;
import com.renretor.aiyouyi.ui.VendorDetailActivity;
import com.renretor.aiyouyi.ui.adapter.SortProductAdapter;
import com.renretor.aiyouyi.ui.adapter.SortStrategyAdapter;
import com.renretor.aiyouyi.ui.adapter.SortVendorAdapter;
import com.renretor.aiyouyi.ui.base.SpaceItemDecoration;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements BroadcastListener so that notifyAllFragment receives collection and login events
 * while registered, from the first onCreateView until onDestroy.
 */
public class MyFragment extends Fragment implements BroadcastListener {
    @Bind(R.id.my_frg_recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.my_frg_tabLayout)
    TabLayout tabLayout;
    @Bind(R.id.my_frg_scrollView)
    ObservableScrollView scrollView;
    @Bind(R.id.my_frg_msg)
    ImageView imageView_msg;
    @Bind(R.id.my_frg_out)
    ImageView imageView_out;
    @Bind(R.id.my_frg_pho)
    CircleImageView imageView_pho;
    @Bind(R.id.my_frg_name)
    TextView myFrgName;
    @Bind(R.id.my_frg_account)
    TextView myFrgAccount;
    @Bind(R.id.my_frg_bg)
    RelativeLayout layout_bg;//当无数据数，背后的背景
    @Bind(R.id.my_frg_rlayout)
    RelativeLayout myFrgRlayout;
    @Bind(R.id.my_frg_layout_bg)
    LinearLayout mLinearLayout;
    /**
     * The three lists are the single source of item data: adapters are given them through
     * setNewData, click listeners index into them by position, and broadcasts add or remove
     * entries in place.
     */
    private List<SortProductEntity.ItemsBean> pduEntityList = new ArrayList<>();
    private List<SortStrategyEntity.ItemsBean> stgEntityList = new ArrayList<>();
    private List<SortVendorEntity.ItemsBean> vendorEntityList = new ArrayList<>();
    private SortProductAdapter pduAdapter;
    private SortVendorAdapter vendorAdapter;
    private SortStrategyAdapter stgAdapter;
    private int adapterNo = 1;//1为产品收藏，2为厂商收藏，3为攻略收藏
    /**
     * Never changed, so every load asks the server for the first page only.
     */
    private int pageNo = 1;
    private final int pageSize = Constants.PAGE_SIZE;
    /**
     * Kept past onDestroyView so that a later onCreateView reuses the same inflated tree, with its
     * tabs and adapters, instead of building them again.
     */
    private View rootView;
    /**
     * 1 when onCreateView inflated the view in this call and the one-time setup must run, 0 when
     * the kept view is being reused.
     */
    private int tag;
    /** The user whose collections the three lists hold; null before a load and after logout. */
    private String listsUserId;

    /**
     * Maps the vertical scroll offset t to the toolbar background alpha: transparent below 50,
     * alpha t − 50 from 50 to 305, opaque beyond that. For example t = 100 gives alpha 50, and t =
     * 305 gives 255, the largest alpha, which is why the ramp ends there.
     */
    private OnScrollListener onScrollListener = new OnScrollListener() {
        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            if (t < 50) {
                // At alpha 0 the colour channels have no visible effect, so only the transparency
                // matters in this branch.
                myFrgRlayout.setBackgroundColor(Color.argb(0, 251, 16, 0));
            } else if (t >= 50 && t <= 305) {
                myFrgRlayout.setBackgroundColor(Color.argb(t - 50, 247, 82, 108));
            } else {
                myFrgRlayout.setBackgroundColor(Color.argb(255, 247, 82, 108));
            }
        }

        @Override
        public void onScrollStateChanged(ObservableScrollView scrollView, int what) {

        }

        @Override
        public void onBottomArrived() {

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first call inflates with no parent and keeps the root; later calls after
        // onDestroyView get the same tree back.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_my, null);
            tag = 1;
        } else {
            tag = 0;
        }
        // A view can have only one parent, so the kept root is detached from the container it was
        // last in before it is returned and added again; adding it while still attached raises an
        // exception.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Binding runs on every call because onDestroyView unbinds and nulls the fields; after
        // rebinding they point at the same views of the kept root.
        ButterKnife.bind(this, rootView);
        // initStatus uses the bound fields, so it must come after bind.
        initStatus();
        if (tag == 1) {
            // Registration, tab setup and the first loads happen only once per instance, matching
            // the single unregister in onDestroy.
            BroadcastManager.getInstance().registerListener(this);
            init();
            if (!TextUtils.isEmpty(UserCenter.getInstance().getId())) {
                // Recording the user before the requests lets onStart skip a second load for the
                // same id. The id must parse as an int. The vendor and strategy loads pass flag 1
                // so that their replies leave the background alone; it stays governed by the
                // product tab, which is shown first.
                listsUserId = UserCenter.getInstance().getId();
                getPduCollectedRequest(Integer.parseInt(UserCenter.getInstance().getId()), pageNo, pageSize);
                getVendorCollectedRequest(Integer.parseInt(UserCenter.getInstance().getId()), pageNo, pageSize, 1);
                getStgCollectedRequest(Integer.parseInt(UserCenter.getInstance().getId()), pageNo, pageSize, 1);
            }
        }
        Log.e("this is a debug message", "MyFragment onCreateView");
        return rootView;
    }

    /**
     * 登陆状态
     */
    private void initLoginState() throws NullPointerException {
        // While the view is unbound (the tab is detached) onStart shows the state when it is back.
        if (myFrgName == null) {
            return;
        }
        // An empty token counts as logged out: the default avatar and the 未登陆 label are shown, and
        // the account line is hidden but still takes its space (INVISIBLE, not GONE).
        if (TextUtils.isEmpty(UserCenter.getInstance().getToken())) {
            imageView_pho.setImageResource(R.drawable.ic_nologin);
            myFrgName.setText("未登陆");
            myFrgAccount.setVisibility(View.INVISIBLE);
        } else {
            // Glide loads the photo URL into the round avatar only when one is set; otherwise the
            // default image replaces whatever picture was shown before.
            if (UserCenter.getInstance().getPhoto() != null && !TextUtils.isEmpty(UserCenter.getInstance().getPhoto())) {
                Glide.with(this).load(UserCenter.getInstance().getPhoto()).into(imageView_pho);
            } else {
                imageView_pho.setImageResource(R.drawable.ic_nologin);
            }
            // A null name shows the 昵称 placeholder, while an empty name is shown as it is.
            if(UserCenter.getInstance().getName()!=null){
                myFrgName.setText(UserCenter.getInstance().getName());
            }
            else{
                myFrgName.setText("昵称");
            }
            myFrgAccount.setText("账号："+UserCenter.getInstance().getMobile());
            myFrgAccount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The status bar is made translucent only on API 19 and above, which lets the content draw
     * behind it. The header height, its top padding, the toolbar height and the button paddings
     * are then set from dimension resources to make room. Below 19 the layout keeps its XML sizes.
     */
    private void initStatus() {
        if (Build.VERSION.SDK_INT >= 19) {
            //设置状态栏背景为透明
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //调整个人信息背景布局高度
            mLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.my_frg_bg_height)));
            //设置个人信息背景布局padding
            mLinearLayout.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.my_frg_bg_padding), 0, 0);
            //设置toolbar高度
            myFrgRlayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.toolbar_height)));
            //设置消息和退出按钮
            imageView_msg.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.toolbar_padding), 0, 0);
            imageView_out.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.toolbar_padding), 0, 0);
        }
    }

    /**
     * Re-evaluates the login state and the empty background for the tab last shown, since they
     * may have changed while the fragment was stopped.
     */
    @Override
    public void onStart() {
        super.onStart();
        initLoginState();
        // A sign-in made while this page was logged out (no broadcast tells it) loads the new
        // user's lists when the page shows again.
        String id = UserCenter.getInstance().getId();
        // Comparing with listsUserId stops a restart for the same user from appending a second
        // copy of every list, because the loads append rather than replace.
        if (!TextUtils.isEmpty(id) && !id.equals(listsUserId)) {
            listsUserId = id;
            getPduCollectedRequest(Integer.parseInt(id), pageNo, pageSize);
            getVendorCollectedRequest(Integer.parseInt(id), pageNo, pageSize, 1);
            getStgCollectedRequest(Integer.parseInt(id), pageNo, pageSize, 1);
        }
        // adapterNo follows the selected tab, so the background matches the list the user
        // currently sees.
        if (adapterNo == 1) {
            setEmptyView(pduAdapter);
        } else if (adapterNo == 2) {
            setEmptyView(vendorAdapter);
        } else {
            setEmptyView(stgAdapter);
        }
    }

    private void init() {
        // The grid decoration is created once and kept in a final local, so the tab listener can
        // add it for the product grid and remove that same instance for the linear lists.
        final int space = getResources().getDimensionPixelOffset(R.dimen.dp_2);
        final SpaceItemDecoration itemDecoration1 = new SpaceItemDecoration(space, 2, true);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.addItemDecoration(itemDecoration1);
        // With a token, each adapter gets the shared list and the product tab's background is set
        // at once. Without one, the adapters start with no data, and later replies pass the shared
        // lists in through setNewData.
        if (!TextUtils.isEmpty(UserCenter.getInstance().getToken())) {
            pduAdapter = new SortProductAdapter(getContext(), pduEntityList);
            vendorAdapter = new SortVendorAdapter(getContext(), vendorEntityList);
            stgAdapter = new SortStrategyAdapter(getContext(), stgEntityList);
            setEmptyView(pduAdapter);

        } else {
            //要注意的是，设置的adapter类型，后面会用到
            pduAdapter = new SortProductAdapter(getContext(), null);
            vendorAdapter = new SortVendorAdapter(getContext(), null);
            stgAdapter = new SortStrategyAdapter(getContext(), null);
        }
        // The tabs are created in the same order as the adapterNo values 1, 2 and 3.
        final TabLayout.Tab tab1 = tabLayout.newTab().setText("产品收藏");
        final TabLayout.Tab tab2 = tabLayout.newTab().setText("厂商收藏");
        final TabLayout.Tab tab3 = tabLayout.newTab().setText("攻略收藏");
        tabLayout.addTab(tab1);
        tabLayout.addTab(tab2);
        tabLayout.addTab(tab3);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs are told apart by equality with the kept Tab objects. Products get a
                // two-column grid with spacing, while vendors and strategies get plain vertical
                // lists.
                if (tab.equals(tab1)) {
                    setEmptyView(pduAdapter);
                    // The other two tabs remove the decoration, and it is added back here each
                    // time the product tab is selected again, so it is present only on the grid.
                    recyclerView.addItemDecoration(itemDecoration1);
                    recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
                    recyclerView.setAdapter(pduAdapter);
                    adapterNo = 1;
                } else if (tab.equals(tab2)) {
                    setEmptyView(vendorAdapter);
                    recyclerView.removeItemDecoration(itemDecoration1);
                    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                    recyclerView.setAdapter(vendorAdapter);
                    adapterNo = 2;
                } else {
                    setEmptyView(stgAdapter);
                    recyclerView.removeItemDecoration(itemDecoration1);
                    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                    recyclerView.setAdapter(stgAdapter);
                    adapterNo = 3;
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        recyclerView.setAdapter(pduAdapter);
        // Requesting focus on the scroll view gives it the initial focus instead of a child such
        // as the RecyclerView.
        scrollView.setOnScrollListener(onScrollListener);
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);
        scrollView.requestFocus();
        // This fills the header on first creation; onStart repeats it on every start.
        initLoginState();
        // The click listeners are fields set up when the instance is constructed, so they already
        // exist here and are attached before any item is shown.
        pduAdapter.setOnRecyclerViewItemClickListener(pduListener);
        vendorAdapter.setOnRecyclerViewItemClickListener(vendorListener);
        stgAdapter.setOnRecyclerViewItemClickListener(stgListener);
        // On API 23 and up only: during a drag the listener asks the RecyclerView's ancestors not
        // to intercept the gesture. It returns false so that the RecyclerView still handles the
        // move itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                    switch (e.getAction()) {
                        case MotionEvent.ACTION_MOVE:
                            rv.getParent().requestDisallowInterceptTouchEvent(true);
                            break;
                    }

                    return false;
                }

                @Override
                public void onTouchEvent(RecyclerView rv, MotionEvent e) {

                }

                @Override
                public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
                }
            });
        }
    }

    //产品item点击进入产品详情
    private BaseQuickAdapter.OnRecyclerViewItemClickListener pduListener = new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
        @Override
        public void onItemClick(View view, int i) {
            Intent intent = new Intent(getContext(), PduDetailActivity.class);
            // Position i indexes the shared list, which is what the adapter draws after
            // setNewData, so positions agree as long as the list and the adapter are changed
            // together.
            intent.putExtra("id", pduEntityList.get(i).getId());
            startActivity(intent);
        }
    };

    //厂商item点击进入厂商详情
    private BaseQuickAdapter.OnRecyclerViewItemClickListener vendorListener = new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
        @Override
        public void onItemClick(View view, int i) {
            Intent intent = new Intent(getContext(), VendorDetailActivity.class);
            intent.putExtra("vendorNameID", vendorEntityList.get(i).getId());
            startActivity(intent);
        }
    };

    //攻略item点击进入攻略详情
    private BaseQuickAdapter.OnRecyclerViewItemClickListener stgListener = new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
        @Override
        public void onItemClick(View view, int i) {
            // Names starting with JHS9 open the cost-effective detail screen, and all others open
            // the strategy detail. The length check comes first because substring(0, 4) throws on
            // names shorter than four characters. For example "JHS9x" goes to
            // CostEffectiveDetailActivity and "ab" goes to StrategyDetailActivity.
            if(stgEntityList.get(i).getName().length()>=4&&stgEntityList.get(i).getName().substring(0, 4).equals("JHS9")) {
                Intent intent = new Intent(getContext(), CostEffectiveDetailActivity.class);
                intent.putExtra("costeffectiveID",stgEntityList.get(i).getId());
                startActivity(intent);
            }else {
                Intent intent = new Intent(getContext(), StrategyDetailActivity.class);
                intent.putExtra("adviceNameID",stgEntityList.get(i).getId());
                startActivity(intent);
            }
        }
    };

    /**
     * 切换适配器时判断是否有数据
     *
     * @param adapter
     */
    private void setEmptyView(BaseQuickAdapter adapter) {
        // Shows the no-data background only when the given adapter has no items. Each call
        // overwrites the previous one, so when several calls run in a row the last adapter
        // decides. While the view is unbound only the lists change; onStart sets the background
        // when the view is back.
        if (layout_bg == null) {
            return;
        }
        if (adapter.getItemCount() > 0) {
            layout_bg.setVisibility(View.GONE);
        } else {
            layout_bg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获得产品收藏数据--1
     *
     * @param userId
     * @param pageNo
     * @param pageSize
     */
    private void getPduCollectedRequest(final int userId, final int pageNo, final int pageSize) {
        // The request runs on an IO thread and its reply is moved to the main thread before being
        // mapped through HttpResultFunc, so both the mapping and onNext run there and can touch
        // the views and the lists directly.
        final ApiInterface apiInterface = RetrofitWrapper.getInstance().create(ApiInterface.class);
        Observable<MyProductCollected> observable = apiInterface.getMyProductCollected(userId, pageNo, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new HttpResultFunc<MyProductCollected>());
        observable.subscribe(new Observer<MyProductCollected>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A failure only prints the stack trace; the list and the background stay as they
                // were.
                e.printStackTrace();
            }

            @Override
            public void onNext(MyProductCollected myProductCollected) {
                // Each server item is copied field by field into a SortProductEntity.ItemsBean and
                // appended, so the list grows across calls instead of being replaced.
                for (int i = 0; i < myProductCollected.getItems().size(); i++) {
                    pduEntityList.add(new SortProductEntity.ItemsBean(myProductCollected.getItems().get(i).getTongji(), myProductCollected.getItems().get(i).getPrice(), myProductCollected.getItems().get(i).getIsStatus(),
                            myProductCollected.getItems().get(i).getName(), myProductCollected.getItems().get(i).getPhoto(),
                            myProductCollected.getItems().get(i).getId()));
                }
                // The adapter is given the shared list and redrawn, and the background is updated
                // here without a flag because products are the default tab.
                pduAdapter.setNewData(pduEntityList);
                pduAdapter.notifyDataSetChanged();
                setEmptyView(pduAdapter);
            }
        });
    }

    /**
     * 获得厂商收藏数据--2
     *
     * @param userId
     * @param pageNo
     * @param pageSize
     */
    private void getVendorCollectedRequest(final int userId, final int pageNo, final int pageSize, final int flag) {
        final ApiInterface apiInterface = RetrofitWrapper.getInstance().create(ApiInterface.class);
        Observable<MyVendorCollected> observable = apiInterface.getMyVendorCollected(userId, pageNo, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new HttpResultFunc<MyVendorCollected>());
        observable.subscribe(new Observer<MyVendorCollected>() {
            @Override
            public void onCompleted() {

            }

            // Errors are ignored here, and the vendor list stays unchanged.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(MyVendorCollected myVendorCollected) {
                for (int i = 0; i < myVendorCollected.getItems().size(); i++) {
                    vendorEntityList.add(new SortVendorEntity.ItemsBean(myVendorCollected.getItems().get(i).getTongji(), myVendorCollected.getItems().get(i).getIsStatus(),
                            myVendorCollected.getItems().get(i).getName(), myVendorCollected.getItems().get(i).getPhoto(),
                            myVendorCollected.getItems().get(i).getId()));
                }
                vendorAdapter.setNewData(vendorEntityList);
                vendorAdapter.notifyDataSetChanged();
                // flag 1 marks the initial load from onCreateView or onStart, where only the
                // product reply sets the background; any other flag lets this reply update it.
                if (flag != 1) {
                    setEmptyView(vendorAdapter);
                }
            }
        });

    }

    /**
     * 获得攻略收藏数据--3
     *
     * @param userId
     * @param pageNo
     * @param pageSize
     */
    private void getStgCollectedRequest(final int userId, final int pageNo, final int pageSize, final int flag) {
        final ApiInterface apiInterface = RetrofitWrapper.getInstance().create(ApiInterface.class);
        Observable<MyStrategyCollected> observable = apiInterface.getMyStrategyCollected(userId, pageNo, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new HttpResultFunc<MyStrategyCollected>());
        observable.subscribe(new Observer<MyStrategyCollected>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(MyStrategyCollected myStrategyCollected) {
                for (int i = 0; i < myStrategyCollected.getItems().size(); i++) {
                    stgEntityList.add(new SortStrategyEntity.ItemsBean(myStrategyCollected.getItems().get(i).getTongji(), myStrategyCollected.getItems().get(i).getIsStatus(),
                            myStrategyCollected.getItems().get(i).getName(), myStrategyCollected.getItems().get(i).getPhoto(),
                            myStrategyCollected.getItems().get(i).getId()));
                }
                stgAdapter.setNewData(stgEntityList);
                stgAdapter.notifyDataSetChanged();
                // Same rule as for vendors: with flag 1 the background is left to the product
                // reply.
                if (flag != 1) {
                    setEmptyView(stgAdapter);
                }
            }
        });
    }

    /**
     * The three header buttons share this handler, and the view id picks the action. Tapping the
     * avatar or the logout icon while logged out opens the login screen instead.
     */
    @OnClick({R.id.my_frg_pho, R.id.my_frg_msg, R.id.my_frg_out})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.my_frg_pho:
                if (TextUtils.isEmpty(UserCenter.getInstance().getToken())) {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), MyInfoActivity.class);
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.my_frg_msg:
                //去查看信息
                Intent i = new Intent(getContext(),MyMsgAcitivity.class);
                startActivity(i);
                break;
            case R.id.my_frg_out:

                //退出登录操作
                if (!TextUtils.isEmpty(UserCenter.getInstance().getToken())) {
                    showDialog();
                } else {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Builds a custom confirm dialog. show() runs first so the AlertDialog has set up its own
     * content, and setContentView then replaces it with the dialog_drop_out layout, from which the
     * two buttons are looked up.
     */
    private void showDialog(){
        final RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.dialog_drop_out,null);
        final Dialog dialog = new AlertDialog.Builder(getContext()).create();
        dialog.show();
        dialog.getWindow().setContentView(relativeLayout);
        Button btn_sure = (Button)relativeLayout.findViewById(R.id.drop_out_btn_sure);
        Button btn_quit = (Button)relativeLayout.findViewById(R.id.drop_out_btn_quit);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清空user数据
                UserCenter.getInstance().setToken("");
                UserCenter.getInstance().setMobile("");
                UserCenter.getInstance().setName("");
                UserCenter.getInstance().setPhoto("");
                UserCenter.getInstance().setId("");
                // This fragment is itself a registered listener, so the LOGIN_OUT case of
                // notifyAllFragment clears its three lists and resets listsUserId.
                BroadcastManager.getInstance().sendBroadCast(BroadcastManager.LOGIN_OUT, -1, -1);
                Intent intent = new Intent(getContext(), LoginActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        btn_quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every bound view field while rootView, the lists and the adapters stay,
        // so initLoginState and setEmptyView, which can run with no view, check for null first.
        ButterKnife.unbind(this);
        Log.e("this is a debug message", "MyFragment onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the single registration in the first onCreateView, so broadcasts keep
        // reaching the fragment while only its view is destroyed.
        BroadcastManager.getInstance().unRegisterListener(this);
    }

    @Override
    public void notifyAllFragment(int dataTag, int collectId, int type) {
        // dataTag names the event. For the collection events, type -1 means the item with id
        // collectId was uncollected and is removed from its list; any other type means it was
        // collected, and one record is fetched and appended.
        switch (dataTag) {
            case BroadcastManager.USER_STATE_UPDATE://登录状态更新
                initLoginState();
                break;
            case BroadcastManager.LOGIN_OUT://退出登录
                // Resetting listsUserId makes the next onStart load again for whoever signs in
                // next, even the same user.
                listsUserId = null;
                pduEntityList.clear();
                vendorEntityList.clear();
                stgEntityList.clear();
                pduAdapter.notifyDataSetChanged();
                vendorAdapter.notifyDataSetChanged();
                stgAdapter.notifyDataSetChanged();
                initLoginState();
                setEmptyView(pduAdapter);
                setEmptyView(vendorAdapter);
                setEmptyView(stgAdapter);
                break;
            case BroadcastManager.REFRESH_PRODUCT_COLLECTED://产品收藏操作
                if (type != -1) {
                    getOnePduRequest(collectId);
                } else {
                    // Only the first entry with a matching id is removed; the loop stops there,
                    // since removal shifts the later indexes.
                    for (int i = 0; i < pduEntityList.size(); i++) {
                        if (collectId == pduEntityList.get(i).getId()) {
                            pduEntityList.remove(i);
                            pduAdapter.notifyDataSetChanged();
                            setEmptyView(pduAdapter);
                            break;
                        }
                    }
                }
                break;

            case BroadcastManager.REFRESH_VENDOR_COLLECTED: //厂商收藏操作
                if (type != -1) {
                    // Vendor events pass type through to getOneVendorOrStgRequest, which adds the
                    // record to the vendor list only when type is 4.
                    getOneVendorOrStgRequest(collectId, type);
                } else {
                    for (int i = 0; i < vendorEntityList.size(); i++) {
                        if (collectId == vendorEntityList.get(i).getId()) {
                            vendorEntityList.remove(i);
                            vendorAdapter.notifyDataSetChanged();
                            setEmptyView(vendorAdapter);
                            break;
                        }
                    }
                }
                break;
            case BroadcastManager.REFRESH_STRATEGY_COLLECTED://攻略收藏操作
                if (type != -1) {
                    getOneVendorOrStgRequest(collectId, type);
                } else {
                    for (int i = 0; i < stgEntityList.size(); i++) {
                        if (collectId == stgEntityList.get(i).getId()) {
                            stgEntityList.remove(i);
                            stgAdapter.notifyDataSetChanged();
                            setEmptyView(stgAdapter);
                            break;
                        }
                    }
                }
                break;
            // Cost-effective entries are kept in the strategy list and told apart by a name
            // starting with JHS9, so removal here also requires that prefix; length > 3 guards
            // substring(0, 4).
            case BroadcastManager.REFRESH_COST_COLLECTED://超值购收藏操作
                if (type != -1) {
                    getOneVendorOrStgRequest(collectId, type);
                } else {
                    for (int i = 0; i < stgEntityList.size(); i++) {
                        if(stgEntityList.get(i).getName().length()>3 && stgEntityList.get(i).getName().substring(0, 4).equals("JHS9") && collectId == stgEntityList.get(i).getId()) {
                            stgEntityList.remove(i);
                            stgAdapter.notifyDataSetChanged();
                            setEmptyView(stgAdapter);
                            break;
                        }
                    }
                }
                break;
            // Handled the same way as REFRESH_VENDOR_COLLECTED, on the vendor list.
            case BroadcastManager.REFRESH_VENDOR_COLLECTED2: //特卖收藏操作
                if (type != -1) {
                    getOneVendorOrStgRequest(collectId, type);
                } else {
                    for (int i = 0; i < vendorEntityList.size(); i++) {
                        if (collectId == vendorEntityList.get(i).getId()) {
                            vendorEntityList.remove(i);
                            vendorAdapter.notifyDataSetChanged();
                            setEmptyView(vendorAdapter);
                            break;
                        }
                    }
                }
                break;
        }
    }

    /**
     * 产品收藏获得一条数据
     *
     * @param collectId
     */
    private void getOnePduRequest(int collectId) {
        ApiInterface apiInterface = RetrofitWrapper.getInstance().create(ApiInterface.class);
        // The current user id must parse as an int. The reply is mapped through HttpResultFunc on
        // the main thread, like the list loads.
        Observable<MyProductCollected> observable = apiInterface.getProductDetail(Integer.parseInt(UserCenter.getInstance().getId()), collectId, 1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new HttpResultFunc<MyProductCollected>());
        observable.subscribe(new Observer<MyProductCollected>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Failures are shown as toasts: the server's message for ApiException, one network
                // message for both timeouts and refused connections, and the raw message with an
                // error: prefix for anything else.
                if (e instanceof ApiException) {
                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                } else if (e instanceof SocketTimeoutException) {
                    Toast.makeText(getContext(), "网络中断，请检查您的网络状态", Toast.LENGTH_SHORT).show();
                } else if (e instanceof ConnectException) {
                    Toast.makeText(getContext(), "网络中断，请检查您的网络状态", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), "error:" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNext(MyProductCollected myProductCollected) {
                // Only the first returned item is used, and an empty reply adds nothing.
                if (myProductCollected.getItems().size() > 0) {
                    pduEntityList.add(new SortProductEntity.ItemsBean(myProductCollected.getItems().get(0).getTongji(), myProductCollected.getItems().get(0).getPrice(), myProductCollected.getItems().get(0).getIsStatus(),
                            myProductCollected.getItems().get(0).getName(), myProductCollected.getItems().get(0).getPhoto(),
                            myProductCollected.getItems().get(0).getId()));
                    pduAdapter.setNewData(pduEntityList);
                    pduAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 厂商或攻略收藏获得一条数据
     *
     * @param collectId
     * @param type 4为厂商，2、3为攻略
     */
    private void getOneVendorOrStgRequest(int collectId, final int type) {
        ApiInterface apiInterface = RetrofitWrapper.getInstance().create(ApiInterface.class);
        // Vendors are also fetched as MyStrategyCollected, and the fields are copied into
        // whichever entity type the target list holds.
        Observable<MyStrategyCollected> observable = apiInterface.getStratgyDetail(Integer.parseInt(UserCenter.getInstance().getId()), collectId, type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new HttpResultFunc<MyStrategyCollected>());
        observable.subscribe(new Observer<MyStrategyCollected>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(MyStrategyCollected myStrategyCollected) {
                // type 4 adds the first returned item as a vendor, and 2 or 3 add it as a
                // strategy; for any other type the reply is dropped. Errors are ignored in
                // onError.
                if (type == 4) {
                    vendorEntityList.add(new SortVendorEntity.ItemsBean(myStrategyCollected.getItems().get(0).getTongji(), myStrategyCollected.getItems().get(0).getIsStatus(),
                            myStrategyCollected.getItems().get(0).getName(), myStrategyCollected.getItems().get(0).getPhoto(),
                            myStrategyCollected.getItems().get(0).getId()));
                    vendorAdapter.setNewData(vendorEntityList);
                    vendorAdapter.notifyDataSetChanged();
                } else if (type == 2||type == 3) {
                    stgEntityList.add(new SortStrategyEntity.ItemsBean(myStrategyCollected.getItems().get(0).getTongji(), myStrategyCollected.getItems().get(0).getIsStatus(),
                            myStrategyCollected.getItems().get(0).getName(), myStrategyCollected.getItems().get(0).getPhoto(),
                            myStrategyCollected.getItems().get(0).getId()));
                    stgAdapter.setNewData(stgEntityList);
                    stgAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
