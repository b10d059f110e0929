/*
 * Shows the main screen: a toolbar with a search icon, a tab strip, a pager with one page per
 * strategy title, and a drop-down grid for jumping to any title. On first view creation the titles
 * come from CacheManager if cached, then from a network request. Each source fills
 * titleItemsBeanlist and calls init, which builds the pages and links TabLayout and ViewPager.
 * rootView is kept when the view is destroyed, so later onCreateView calls only rebind views, and
 * they run init if a reply arrived while the view was gone.
 */
package com.renretor.aiyouyi.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renretor.aiyouyi.R;
import com.renretor.aiyouyi.data.HttpResultFunc;
import com.renretor.aiyouyi.data.api.ApiInterface;
import com.renretor.aiyouyi.data.api.RetrofitWrapper;
import com.renretor.aiyouyi.data.model.StrategyTitleEntity;
import com.renretor.aiyouyi.data.model.StringEntity;
import com.renretor.aiyouyi.manager.CacheManager;
import com.renretor.aiyouyi.subscribers.OptimizeSubscriber;
import com.renretor.aiyouyi.subscribers.SubscriberOnNextListener;
import com.renretor.aiyouyi.ui.SearchActivity;
import com.renretor.aiyouyi.ui.adapter.PullDownAdapter;
import com.renretor.aiyouyi.ui.adapter.TabAdpter;
import com.renretor.aiyouyi.util.CatchUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainFragment extends Fragment {


    /**
     * Inflated once and reused across onCreateView calls, so the pager and its adapter persist
     * while the fragment's view is torn down and rebuilt.
     */
    private View rootView;
    @Bind(R.id.iv_fragment_main_choose)
    ImageView ivFragmentMainChoose;
    @Bind(R.id.layout_tab)
    LinearLayout layoutTab;
    @Bind(R.id.popuwindow_pisition)
    ImageView popuwindowPisition;
    private FragmentFactory fragmentFactory;
    /**
     * Pages in tab order. Index 0 is Fragment1, and index i>0 is built from titleItemsBeanlist
     * entry i, so both lists keep the same length for TabAdpter.
     */
    private List<Fragment> fragments;
    /**
     * Items for the popup grid, one per title. PullData replaces it on every call.
     */
    private List<StringEntity> listString;
    private PullDownAdapter pullDownAdapter;

    private Fragment1 fragment1;

    @Bind(R.id.tab)
    TabLayout tabLayout;
    @Bind(R.id.viewpager)
    ViewPager viewPager;
    @Bind(R.id.iv_fra_main_search)
    ImageView searchImageView;
    @Bind(R.id.toolbar_frg_main)
    Toolbar toolbar;
    @Bind(R.id.toolbar_title_frg_main)
    TextView titleText;


    /**
     * Shared source for tabs, pages and popup. After a network reply, entry 0 is the fixed first
     * title with adviceID -1.
     */
    private List<StrategyTitleEntity.ItemsBean> titleItemsBeanlist;
    private StrategyTitleEntity.ItemsBean titleItemsBean;

    /**
     * 1 when onCreateView inflated a new rootView, 0 when it reused the kept one.
     */
    private int tag;

    /**
     * Set when the title reply comes after onDestroyView; the next onCreateView builds the pages.
     */
    private boolean titlesPending;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_main, null);
            tag = 1;
        } else {
            tag=0;
        }
        // A reused rootView can still be attached to the previous container. Android rejects
        // adding a view that already has a parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {

            parent.removeView(rootView);
        }
         /* Bind the views with ButterKnife*/
        ButterKnife.bind(this, rootView);
        ((AppCompatActivity) this.getActivity()).setSupportActionBar(toolbar);

        // Only a fresh view loads data: cached titles show at once, then the request replaces
        // them. A reused view already holds its adapter, unless a reply came while it was unbound;
        // in that case titlesPending makes init build the pages now.
        if (tag==1) {
            // Created before getCatchData and the request callback, both of which clear and fill
            // it.
            titleItemsBeanlist = new ArrayList<>();
            getCatchData();
            StrategyTitleResquse();
            initStatus();
        } else if (titlesPending) {
            titlesPending = false;
            init();
        }



        return rootView;
    }

    /**
     * Each cached element must be a JSONObject with string fields "adviceID" and "name". A
     * JSONException skips only that element, while adviceID goes through Integer.parseInt. When
     * nothing is cached, init waits for the network reply.
     */
    private void getCatchData() {

        if(CacheManager.getInstance().getStrategyTitle()!=null) {
            titleItemsBeanlist.clear();
            for (int i = 0; i < CacheManager.getInstance().getStrategyTitle().length(); i++) {
                try {

                    JSONObject o = (JSONObject) CacheManager.getInstance().getStrategyTitle().get(i);

                    StrategyTitleEntity.ItemsBean itemsBean = new StrategyTitleEntity.ItemsBean();
                    itemsBean.setAdviceID(Integer.parseInt(o.getString("adviceID")));
                    itemsBean.setName(o.getString("name"));
                    titleItemsBeanlist.add(itemsBean);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Runs with whatever entries were parsed. The network reply later calls init again and
            // replaces these pages.
            init();
        }
    }

    /**
     * On API 19 and above the status bar becomes translucent and content draws under it. The
     * toolbar is therefore resized to toolbar_height, and the title and search icon get
     * toolbar_padding on top to sit below the bar. Below API 19 the inflated layout is left as is.
     */
    private void initStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            toolbar.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelOffset(R.dimen.toolbar_height)));
            titleText.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.toolbar_padding), 0, 0);
            searchImageView.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.toolbar_padding), 0, 0);
        }
    }

    /**
     * Can run twice for one fresh view, once from cache and once from the reply. Each run makes a
     * new page list and a new adapter that replaces the previous one. PullData(0) marks the first
     * title as selected for the popup.
     */
    private void init() {
        PullData(0);

        fragmentFactory = new FragmentFactory();

        ivFragmentMainChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(v);
            }
        });


        fragments = new ArrayList<Fragment>();

        fragment1=new Fragment1();
        fragments.add(fragment1);

        // Starts at 1 because Fragment1 fills page 0. For example, titles [fixed, A with id 7, B
        // with id 9] give pages Fragment1, newsFragment(7), newsFragment(9).
        for (int i = 1; i < titleItemsBeanlist.size(); i++) {
            Log.i("devlog", "11攻略的ID：" + titleItemsBeanlist.get(i).getAdviceID());
             fragments.add(FragmentFactory.newsFragment(titleItemsBeanlist.get(i).getAdviceID()));
        }
        // Tab taps move the pager, and the page-change listener below moves the tab indicator on
        // swipes, so the two stay in step.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        TabLayout.TabLayoutOnPageChangeListener tabLayoutOnPageChangeListener = new TabLayout.TabLayoutOnPageChangeListener(tabLayout);
        viewPager.addOnPageChangeListener(tabLayoutOnPageChangeListener);
        viewPager.setOffscreenPageLimit(3);//当前页两侧各保留3个页面

        // The adapter is set before setupWithViewPager because that call builds the tabs from the
        // adapter's pages.
        viewPager.setAdapter(new TabAdpter(getChildFragmentManager(), fragments, titleItemsBeanlist));
        tabLayout.setupWithViewPager(viewPager);


    }


    /**
     * unbind nulls only the bound views. rootView, the lists and the pages stay for the next
     * onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);



    }

    /**
     * Rebuilds listString with one entry per title, marking only selectedIndex as selected.
     * Example: 3 titles with selectedIndex=1 gives false, true, false. An index outside the list,
     * such as -1, marks none.
     */
    private void PullData(int selectedIndex) {

        // A new list each call, so showPopupWindow must hand it to the adapter again through
        // setNewData.
        listString = new ArrayList<>();
        for (int i = 0; i < titleItemsBeanlist.size(); i++) {
            if (i == selectedIndex) {
                StringEntity entity = new StringEntity();
                entity.setName(titleItemsBeanlist.get(i).getName());
                entity.setState(true);
                listString.add(entity);
            } else {
                StringEntity entity = new StringEntity();
                entity.setName(titleItemsBeanlist.get(i).getName());
                entity.setState(false);
                listString.add(entity);
            }
        }

    }

    /**
     * Opens a full-size focusable popup with a four-column grid of titles, highlighting the
     * current tab. Tapping item i moves the pager to page i and closes the popup. Index i matches
     * the page because listString and the pages both follow titleItemsBeanlist order. Tapping the
     * popup's content view also closes it.
     */
    private void showPopupWindow(View v) {
        // 一个自定义的布局，作为显示的内容
        // 利用layoutInflater获得View
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View contentView = layoutInflater.inflate(R.layout.pop_window, null);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.rcv_popupwindow);

        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Starts on the listString left by the last PullData; the selection is refreshed further
        // down before the popup is shown.
        pullDownAdapter = new PullDownAdapter(getContext(), listString);
        recyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(getContext()).size(1).build());
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext()).size(1).build());
        recyclerView.setAdapter(pullDownAdapter);

        // 创建一个可获得焦点的PopuWidow对象
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.showAsDropDown(popuwindowPisition);

        // 设置可触摸
        popupWindow.setTouchable(true);
        // 不拦截触摸事件
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false passes every touch on to the popup's normal handling.
                return false;
            }
        });
        //设置popupWindow背景颜色
        ColorDrawable dw = new ColorDrawable(0);
        // Color 0 is fully transparent, so the screen stays visible wherever the grid does not
        // draw.
        popupWindow.setBackgroundDrawable(dw);

        //点击内容区域时关闭popupWindow
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        /* PopupWindow条目点击监听*/
        pullDownAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                viewPager.setCurrentItem(i);
                popupWindow.dismiss();
            }
        });


        // The selected tab decides the highlighted item. If no tab is selected,
        // getSelectedTabPosition gives -1 and no item is marked.
        PullData(tabLayout.getSelectedTabPosition());

        pullDownAdapter.setNewData(listString);
        pullDownAdapter.notifyDataSetChanged();

        // 显示PopupWindow
        popupWindow.showAsDropDown(v);
    }

    /**
     * Opens SearchActivity. The binder attaches this to the search icon with its debouncing
     * listener.
     */
    @OnClick(R.id.iv_fra_main_search)
    public void onClick() {
        Intent intent=new Intent(getContext(), SearchActivity.class);
        startActivity(intent);
    }

    /**
     * The request runs on the io scheduler and HttpResultFunc maps the reply. onNext is delivered
     * on the main thread, so it can touch views. The reply's titles follow a fixed first title,
     * are saved through CatchUtil and rebuild the pages.
     */
    private void StrategyTitleResquse(){

        Observable<StrategyTitleEntity> observable = RetrofitWrapper.getInstance()
                .create(ApiInterface.class)
                .strategyTitle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpResultFunc<StrategyTitleEntity>());
        observable.subscribe(new OptimizeSubscriber<StrategyTitleEntity>(new SubscriberOnNextListener<StrategyTitleEntity>() {
            @Override
            public void onNext(StrategyTitleEntity strategyTitleEntity) {

                // Drops the cached titles, so the list becomes exactly the fixed title followed by
                // the reply's items.
                titleItemsBeanlist.clear();
                titleItemsBean = new StrategyTitleEntity.ItemsBean();
                titleItemsBean.setAdviceID(-1);
                titleItemsBean.setName("精选");
                titleItemsBeanlist.add(titleItemsBean);

                titleItemsBeanlist.addAll(strategyTitleEntity.getItems());
                Log.i("devlog","攻略标题："+titleItemsBeanlist.get(0).getName());
                if(strategyTitleEntity!=null){
                    // Joins each title's toString with commas inside the wrapper. For example,
                    // titles a and b give "{strategyTitle:[a,b]};". The list always holds the
                    // fixed entry, so the closing branch is reached.
                    String entityString="{strategyTitle:[";
                    for (int i=0;i<titleItemsBeanlist.size();i++){

                        if (i==titleItemsBeanlist.size()-1){
                            entityString =entityString+ titleItemsBeanlist.get(i).toString()+"]};";
                        }else{
                            entityString=entityString+ titleItemsBeanlist.get(i).toString()+",";
                        }
                    }

                    CatchUtil.CatchStrategyTitle(entityString);
                }

                /*刷新标签页和页面*/
                if (viewPager != null) {
                    init();
                } else {
                    titlesPending = true;
                }



            }

        }, getContext()));
    } 
    
    


}
