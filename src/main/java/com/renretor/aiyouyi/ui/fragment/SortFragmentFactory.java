/*
 * Shows a two-pane category browser for one of three types (product, vendor, strategy), picked by
 * the "type" argument. On the first onCreateView it inflates the layout, sets up a three-column
 * staggered grid and starts two requests on io threads: one for the left category bar and one for
 * the right-side items. Each request turns its result into a text string cached through CatchUtil,
 * then, on success or error, reads the data back from CacheManager on a new thread. The left-bar
 * thread posts each row to mHandler. The item thread waits until titleList exists, then builds one
 * flat list of headers and items in category order, recording each header's position in stepCount.
 * Clicking a left row scrolls the grid to that position, and scrolling the grid highlights the
 * left row whose header is visible.
 */
package com.renretor.aiyouyi.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renretor.aiyouyi.R;
import com.renretor.aiyouyi.data.HttpResultFunc;
import com.renretor.aiyouyi.data.api.ApiInterface;
import com.renretor.aiyouyi.data.api.RetrofitWrapper;
import com.renretor.aiyouyi.data.model.ItemContext;
import com.renretor.aiyouyi.data.model.SortContextEntity;
import com.renretor.aiyouyi.data.model.SortEntity;
import com.renretor.aiyouyi.data.model.SortListItemEntity;
import com.renretor.aiyouyi.manager.CacheManager;
import com.renretor.aiyouyi.ui.SortPduActivity;
import com.renretor.aiyouyi.ui.StrategyActivity;
import com.renretor.aiyouyi.ui.VendorActivity;
import com.renretor.aiyouyi.ui.adapter.SortContentAdapter;
import com.renretor.aiyouyi.util.CatchUtil;
import com.renretor.aiyouyi.view.MyLoadingDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.schedulers.Schedulers;

/**
 * Built through the three public factory methods, each of which stores its type string as the
 * fragment argument.
 */
public class SortFragmentFactory extends Fragment {


    private static final String VENDOR_TYPE = "vendor";
    private static final String PRODUCT_TYPE = "product";
    private static final String STRATEGY_TYPE = "strategy";

    private static final String ARG_TYPE = "type";   //用于区分攻略，产品，厂家三个分类实现

    @Bind(R.id.sort_linerlayout)
    LinearLayout toolsLayout;   //左侧分类栏布局
    @Bind(R.id.sort_scollview)
    ScrollView scrollView;      //左侧分类栏
    @Bind(R.id.sort_recylerview)
    RecyclerView recyclerView;  //右侧详情栏

    private LayoutInflater myInflater;  //布局获取工具
    private StaggeredGridLayoutManager gridLayoutManager; //网格布局，用于右侧滑动

    private List<SortContextEntity> entityList;  //用于右侧页面填充的数据实体
    private SortContentAdapter sortContentAdapter;  //适配器

    private List<SortListItemEntity.ItemsBean> vendorList; //左侧分类数据
    private List<SortEntity.ItemsBean> vendor;  //右侧条目数据


    /**
     * Static, so all instances share it; getType and the item-click handler overwrite it from
     * their own argument before switching on it.
     */
    public static String TYPE = null;

    private String title = null;  //页面标题


    private View rootView;
    /**
     * Set in onCreateView: 1 when that call inflated rootView, 0 when it reused an existing one.
     */
    private int tag;  //使rootview只初始化一次
    private boolean isVisible = true;  //用于判断fragment是否可见
    private MyLoadingDialog dialog;

    private TimerTask mTimerTask;


    /**
     * A row's view id is its category index, so v.getId() indexes stepCount, tvList and views
     * directly.
     */
    private  View.OnClickListener toolsItemListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // stepCount holds the adapter position of the category's header; the 400 px
            // ITEM_HEIGHT offset places it that far from the top edge.
            gridLayoutManager.scrollToPositionWithOffset(stepCount[v.getId()], ITEM_HEIGHT); //跳转到所点分类的位置
            // For every category except the first, it then smooth-scrolls a further 420 px
            // (ITEM_HEIGHT + 20) down.
            if (v.getId() != 0) recyclerView.smoothScrollBy(0, ITEM_HEIGHT +20);
            if (isVisible) {
                changeTextLocation(v.getId());
                changeTextColor(v.getId());
            }
        }
    };


    /**
     * Keeps the left bar in step with the grid after each scroll. The visible header's tag picks
     * the highlighted row, and reaching the very bottom selects the last row.
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            //根据可见分类头的tag值确定左侧字体颜色和位置
            View vHeader = recyclerView.findViewById(R.id.tv_sort_context_header);

            // findViewById returns the first header found among the attached children, so with
            // several on screen the first in child order decides.
            if (vHeader != null) {
                if (vHeader.getTag() != null) {
                    // The tag is read as a decimal category index and is then used to index tvList
                    // and views.
                    int i = Integer.parseInt(vHeader.getTag().toString());

                    if (isVisible) {
                        changeTextColor(i);
                        changeTextLocation(i);
                    }
                }

            }

            // Takes the last laid-out child; with none attached (no data) there is nothing to
            // highlight.
            View v = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
            if (v == null) {
                return;
            }
            int lastItemBottom = v.getBottom();
            // The recycler's bottom minus its bottom padding, compared for exact equality with the
            // last child's bottom.
            int recyclerBottom = recyclerView.getBottom() - recyclerView.getPaddingBottom();
            int lastItemPosition=recyclerView.getLayoutManager().getPosition(v);

            // Both must hold: the last adapter item is attached and its bottom matches exactly,
            // otherwise the selection from the header check stands.
            if (lastItemBottom == recyclerBottom && lastItemPosition==recyclerView.getLayoutManager().getItemCount() - 1) {//滑到底部时选中最后一个分类

                // The last left row is child count - 1 of toolsLayout, which matches its tvList
                // index once every row has been added.
                changeTextColor(toolsLayout.getChildCount() - 1);
                changeTextLocation(toolsLayout.getChildCount() - 1);

            }
        }
    };


    /**
     * Private; the public factories below pass one of the three type constants, which getType maps
     * to codes 1 to 3.
     */
    private static SortFragmentFactory newInstance(String type) {    //用以实现对多个分类的配置

        SortFragmentFactory fragment = new SortFragmentFactory();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // rootView outlives onDestroyView, so when the view is recreated the same tree is returned
        // and the one-time setup below is skipped.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_sort1, null);
            tag = 1;

        } else {
            tag = 0;
        }

        // A reused rootView can still be attached to its old container; a view can have only one
        // parent, so it is detached before it is returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Binding runs every time so the fields point into rootView again after unbind has cleared
        // them.
        ButterKnife.bind(this, rootView);
        if (tag == 1) {

            // Three columns, vertical; the row click listener scrolls through this same manager.
            gridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
            myInflater = LayoutInflater.from(getContext());

            ImageView iv = new ImageView(getContext());  //做加载动画
            iv.setImageResource(R.drawable.anim_refresh_loading);

            // initRecyclerView also starts both requests, so they run once per instance.
            initRecyclerView();
        }
        return rootView;
    }


    /**
     * Reloads the static TYPE from this fragment's argument and maps product to 1, vendor to 2 and
     * strategy to 3; the code selects both the API query and the cache slot. An unknown string
     * returns 0. A null TYPE makes the string switch throw a NullPointerException.
     */
    private int getType() {
        int typeCode = 0;
        if (getArguments() != null) {
            TYPE = getArguments().getString(ARG_TYPE);
        }

        switch (TYPE) {
            case PRODUCT_TYPE:
                title = "产品";
                typeCode = 1;
                break;
            case VENDOR_TYPE:
                title = "厂商";
                typeCode = 2;
                break;
            case STRATEGY_TYPE:
                title = "攻略";
                typeCode = 3;
                break;
        }
        return typeCode;
    }

    /**
     * Product instance, type code 1; the vendor and strategy factories below give codes 2 and 3.
     */
    public static SortFragmentFactory newProductInstance() {
        return newInstance(PRODUCT_TYPE);
    }

    public static SortFragmentFactory newVendorInstance() {
        return newInstance(VENDOR_TYPE);
    }

    public static SortFragmentFactory newStrategyInstance() {
        return newInstance(STRATEGY_TYPE);
    }


    /*获取SortEntity 并通过CatchUtil缓存，实现本地数据更新*/
    private void showSortItemsResponse() {

        // A new list for each call; getSortItems appends headers and items to it and finally hands
        // it to the adapter.
        entityList = new ArrayList<>();

        final int type = getType();

       // observeOn(io) also keeps the callbacks off the main thread, so results reach the views
       // only through mHandler or the helper methods.
       RetrofitWrapper.getInstance()
                .create(ApiInterface.class)
                .getFirmListItem(type)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new HttpResultFunc<SortEntity>())   //创建对象的过程转换 由result=>SortEntity
                .subscribe(new Observer<SortEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        Log.e("9999",e.toString());
                        // On failure, the list is built from whatever CacheManager already holds
                        // for this type.
                        getSortItems(type);
                    }

                    @Override
                    public void onNext(SortEntity sortEntity) {

                        Log.e("66666666666",sortEntity.getLength()+"");
                        if (sortEntity !=null) {
                            vendor= sortEntity.getItems();
                            // Builds text of the form {sortItemN:[…]}; by joining the items'
                            // toString output with commas. For example, type 2 with items a and b
                            // gives "{sortItem2:[a,b]};".
                            String str =null;
                            switch (type) {
                                case 1:str = "{sortItem1:[";
                                    break;
                                case 2:str = "{sortItem2:[";
                                    break;
                                case 3:str = "{sortItem3:[";
                                    break;
                            }

                            for (int i = 0; i < vendor.size(); i++) {
                                if (i != vendor.size() - 1) {
                                    str = str + vendor.get(i).toString() + ",";
                                } else {
                                    str = str + vendor.get(i).toString() + "]};";
                                }
                            }
                            // Stored under the type code, so the three types keep separate
                            // entries.
                            CatchUtil.CatchSortListItem(str,type);
                        }

                        // Called whether or not the entity was null.
                        getSortItems(type);

                    }
        });
    }

    /*获取sortListItem  缓存并使用*/
    private void showToolsViewResponse() {
        final int type = getType();

      RetrofitWrapper.getInstance()
                .create(ApiInterface.class)
                .getFirmList(type)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new HttpResultFunc<SortListItemEntity>())   //创建对象的过程转换 由result=>SortListItemEntity
                .subscribe(new Observer<SortListItemEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        Log.e("6666",e.toString());

                        getNavigationList(type);
                    }

                    @Override
                    public void onNext(SortListItemEntity sortListItemEntity) {
                        if (sortListItemEntity !=null){
                            vendorList = sortListItemEntity.getItems();

                            // The "{sortItem:[" default is replaced for codes 1 to 3; for example,
                            // type 3 with items a and b yields "{sort3:[a,b]};" for
                            // CatchUtil.CatchSort.
                            String str = "{sortItem:[";

                            switch (type) {
                                case 1:str = "{sort1:[";
                                    break;
                                case 2:str = "{sort2:[";
                                    break;
                                case 3:str = "{sort3:[";
                                    break;
                            }

                            for (int i = 0; i < vendorList.size(); i++) {
                                if (i != vendorList.size() - 1) {
                                    str = str + vendorList.get(i).toString() + ",";
                                } else {
                                    str = str + vendorList.get(i).toString() + "]};";
                                }
                            }

                            CatchUtil.CatchSort(str,type);
                        }
                        // Always reached on success, so the left bar is built from whatever
                        // CacheManager holds for this type.
                        getNavigationList(type);

                    }
        });
    }


    /**
     * Category name followed by its index (name "A" at index 2 becomes "A2"); getSortItems polls
     * until this array is assigned.
     */
    private String[] titleList;

    /**
     * Left-row TextViews by category index; changeTextColor recolours them.
     */
    private TextView[] tvList;

    /**
     * Left-row views by category index; changeTextLocation scrolls the bar to one of their tops.
     */
    private View[] views;

    /**
     * Adapter position of each category's header in entityList; getSortItems fills it and the row
     * click listener reads it.
     */
    private int[] stepCount;

    /**
     * The Handler is bound to the looper of the thread that constructs the fragment; worker
     * threads use it to post adapter data (what 0) and new left rows (what 1).
     */
    private Handler mHandler = new Handler(new  Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {

                case 0://填充右侧
                   // msg.obj is a copy while the worker thread is still adding, then entityList itself.
                   sortContentAdapter.setNewData((List<SortContextEntity>) msg.obj);
                    sortContentAdapter.notifyDataSetChanged();

                    break;
                // Rows arrive one message per category in ascending index order, so a row's child
                // position in the bar matches its index.
                case 1://生成左侧列表
                    // toolsLayout is null while the view is unbound (after onDestroyView), but the
                    // bar stays in rootView, which is kept.
                    ((LinearLayout) rootView.findViewById(R.id.sort_linerlayout)).addView((View) msg.obj);
                    break;
            }
            return true;
        }
    });
    /*生成左侧分类栏并设置点击监听*/
    private void getNavigationList(final int type) {

        // The loop runs on its own thread, reading the cache and inflating rows, and posts each
        // finished row to mHandler to be added to the bar.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // When there is no cached category data for this type, nothing is built and
                // titleList stays null, so getSortItems keeps waiting.
                if(CacheManager.getInstance().getSort(type)!=null){


                    int length = CacheManager.getInstance().getSort(type).length();

                    // The arrays are assigned before any slot is filled; getSortItems checks only
                    // that titleList exists, not that it is complete.
                    titleList = new String[length];

                    tvList = new TextView[length];
                    views = new View[length];

                    stepCount = new int[length];
                    stepCount[0] = 0;
                    for (int k = 0; k < length; k++) {
                        Message message = new Message();

                        try {
                            JSONObject jo = (JSONObject) CacheManager.getInstance().getSort(type).get(k);
                            View view = myInflater.inflate(R.layout.item_list_layout, null);
                            // The id doubles as the category index that toolsItemListener reads
                            // back.
                            view.setId(k);
                            view.setOnClickListener(toolsItemListener);
                            TextView tv = (TextView) view.findViewById(R.id.text);
                            tv.setText(jo.getString("name"));
                            // Same name-plus-index text that getSortItems uses for this category's
                            // header.
                            titleList[k] = jo.getString("name")+k;
                            tvList[k] = tv;
                            views[k] = view;

                            message.what=1;
                            message.obj=view;
                            mHandler.sendMessage(message);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        }).start();



        // Runs on the calling thread right after the worker starts, so the rows may not exist yet;
        // both helpers catch that failure. mClickPosition is 0 until a scroll succeeds.
        changeTextColor(mClickPosition);
        changeTextLocation(mClickPosition);
    }




    /**
     * Builds the right-side list on a new thread. It waits for the left-bar data, then walks
     * categories and items together, placing each category's header before its items.
     */
    private void getSortItems(final int type) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean waiting = true;
                // Skipped when no item data is cached or when the adapter already reports as many
                // entries as there are cached items.
                if(CacheManager.getInstance().getSortListItem(type)!=null&&sortContentAdapter.getItemCount()!=CacheManager.getInstance().getSortListItem(type).length()){


                    //等待左侧分类数据就绪
                    while (waiting) {

                        // Polls without sleeping until both the category data and titleList are
                        // present.
                        if (CacheManager.getInstance().getSort(type) != null&&titleList!=null) {

                            int length = CacheManager.getInstance().getSort(type).length();

                            // j is not reset per category, so items must be grouped by code in
                            // category order; each category takes the run of items after the
                            // previous one.
                            int j = 0;
                            stepCount = new int[length];
                            stepCount[0] = 0;



                            for (int i = 0; i < length; i++) {

                                JSONObject o1 = null;
                                try {
                                    o1 = (JSONObject) CacheManager.getInstance().getSort(type).get(i);
                                    // Header entry, text name plus index, for example "A0".
                                    entityList.add(new SortContextEntity(true, o1.getString("name")+i));
                                }catch (JSONException e) {
                                    e.printStackTrace();

                                }


                                while (CacheManager.getInstance().getSortListItem(type)!=null&&j < CacheManager.getInstance().getSortListItem(type).length()) {
                                    try {
                                        JSONObject o = (JSONObject) CacheManager.getInstance().getSortListItem(type).get(j);
                                        // The first item whose code differs ends this category; it
                                        // stays at j and is checked again for the next category.
                                        if (o.getString("code").equals(o1.getString("code"))) {

                                            // Item entry built from the photo, name and id fields.
                                            entityList.add(new SortContextEntity(new ItemContext(o.getString("photo"), o.getString("name"), o.getInt("id"))));

                                            Log.e("6666666666",type+"");

                                        } else {
                                            break;
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();

                                    }

                                    // Pushes a copy of the partly built list to the UI on every fifth
                                    // item (j = 0, 5, 10, …) so content appears while building, and
                                    // the adapter never reads the list this thread is adding to.
                                    if (j % 5 == 0) {
                                        Message message = Message.obtain();
                                        message.what = 0;
                                        message.arg1 = 0;
                                        message.obj = new ArrayList<>(entityList);
                                        mHandler.sendMessage(message);
                                    }
                                    j++;
                                }

                                if(i != titleList.length - 1) {
                                    // The next header's position is headers so far (i + 1) plus
                                    // items used (j). For example, with categories of 2 and 3
                                    // items, stepCount[1] = 1 + 2 = 3 and stepCount[2] = 2 + 5 =
                                    // 7.
                                    stepCount[i + 1] = i + 1 + j;
                            }
                            }

                            // The final post passes entityList itself rather than a copy; the
                            // handler reads only what and obj, so arg1 plays no part.
                            Message message = Message.obtain();
                            message.what = 0;
                            message.arg1 = 1;
                            message.obj = entityList;
                            mHandler.sendMessage(message);

                            // Ends the polling loop after one full build.
                            waiting = false;
                        }
                    }
                }

            }


        }).start();


    }


    @Override
    public void onStart() {
        super.onStart();
        // isVisible is true from creation or onStart until onPause, and gates all left-bar
        // highlighting and scrolling.
        isVisible = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("debug message", "onPause");
        // Cleared on pause, so scroll and click callbacks stop moving the left bar until onStart.
        isVisible = false;
    }




    @Override
    public void onDestroyView() {
        Log.e("debug message", "onDestroy");
        super.onDestroyView();
        // Clears the three bound fields; rootView, the adapter and the category arrays stay for
        // the next onCreateView.
        ButterKnife.unbind(this);
    }


    /**
     * Runs only on the first onCreateView, after gridLayoutManager and myInflater exist. It wires
     * the adapter, the scroll listener and item clicks, then starts both requests.
     */
    private void initRecyclerView() {//Fragment数据布局填充初始化

        // entityList is passed as it is at this moment; the data shown later arrives through
        // setNewData in mHandler.
        sortContentAdapter = new SortContentAdapter(
                getContext(),
                R.layout.item_sort_content,
                R.layout.item_sort_context_head,
                entityList);

        recyclerView.setLayoutManager(gridLayoutManager);

        recyclerView.setAdapter(sortContentAdapter);

        recyclerView.addOnScrollListener(onScrollListener);

        sortContentAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {//开启子页面
            @Override
            public void onItemClick(View view, int i) {
                int id = -1;
                String title = null;

                // Reloads the static TYPE from this fragment's own argument, since another
                // instance may have overwritten it.
                if (getArguments() != null) {
                    TYPE = getArguments().getString(ARG_TYPE);
                }


                // Items without a tag do nothing when clicked.
                if (view.getTag() != null) {
                    // The tag text is split at the first '&' after position 0: "12&Name" gives id
                    // 12 and title "Name". Without an '&', id stays -1 and title null, yet the
                    // activity still opens.
                    for (int j = 1; j < view.getTag().toString().length(); j++) {
                        if (view.getTag().toString().substring(j, j + 1).equals("&")) {
                            id = Integer.parseInt(view.getTag().toString().substring(0, j));
                            title = view.getTag().toString().substring(j + 1, view.getTag().toString().length());
                            break;
                        }
                    }

                    // Each type opens its own detail activity with the same "id" and "title"
                    // extras.
                    switch (TYPE) {
                        case VENDOR_TYPE: {
                            Intent intent_vendor = new Intent(getContext(), VendorActivity.class);
                            intent_vendor.putExtra("id", id);
                            intent_vendor.putExtra("title", title);
                            startActivity(intent_vendor);
                        }
                        break;
                        case PRODUCT_TYPE: {
                            Intent intent_product = new Intent(getContext(), SortPduActivity.class);
                            intent_product.putExtra("id", id);
                            intent_product.putExtra("title", title);  //传递品牌和名字
                            startActivity(intent_product);
                        }
                        break;
                        case STRATEGY_TYPE: {
                            Intent intent_strategy = new Intent(getContext(), StrategyActivity.class);
                            intent_strategy.putExtra("id", id);
                            intent_strategy.putExtra("title", title);
                            startActivity(intent_strategy);
                        }
                        break;
                    }
                }
            }
        });



        // The left-bar request goes out first, but the two complete independently; getSortItems
        // waits for the left-bar data before building.
        showToolsViewResponse();
        showSortItemsResponse();

    }




    /**
     * Marks one row as selected with its colour and resets every other row. An exception from a
     * null array, a bad index or a null slot is caught and printed, leaving rows already changed
     * as they are.
     */
    private void changeTextColor(int id) {    //调整左侧文字颜色

        try {
            for (int i = 0; i < tvList.length; i++) {

                if (i == id)
                    continue;
                tvList[i].setSelected(false);
                tvList[i].setTextColor(0xff4c4c4c);

            }
            tvList[id].setSelected(true);
            tvList[id].setTextColor(0xfff7526c);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Smooth-scrolls the left bar to the row's top edge and records the index in mClickPosition
     * only if that succeeded.
     */
    private void changeTextLocation(int clickPosition) {   //使左侧跟随右侧滑动偏移调整

        try {

            int x = views[clickPosition].getTop();

            scrollView.smoothScrollTo(0, x);

            mClickPosition = clickPosition;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Last index the left bar scrolled to, 0 at first; getNavigationList applies it again.
     */
    private int mClickPosition;

    /**
     * A fixed pixel offset used by the row click listener, not a size measured from the layout.
     */
    private final int ITEM_HEIGHT = 400;

}
