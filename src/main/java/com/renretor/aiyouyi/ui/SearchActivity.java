/*
 * Search screen that lets the user pick a search category (product, vendor or strategy) from a
 * drop-down, runs the matching network query and shows the results in one shared RecyclerView. The
 * text of tvSearchType is the single record of the current category: search() and
 * initItemDecoration() both switch on it, and the popup's item click rewrites it. The same list
 * view is swapped between the saved search records (showRecord) and the result lists. Each swap
 * replaces its layout manager and adapter, and through itemDecorationIsFirst its item decoration.
 * Each search also appends the query to the stored search record.
 */
package com.renretor.aiyouyi.ui;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.renretor.aiyouyi.R;
import com.renretor.aiyouyi.data.HttpResultFunc;
import com.renretor.aiyouyi.data.UserCenter;
import com.renretor.aiyouyi.data.api.ApiInterface;
import com.renretor.aiyouyi.data.api.RetrofitWrapper;
import com.renretor.aiyouyi.data.model.HotEntity;
import com.renretor.aiyouyi.data.model.SearchRecordEntity;
import com.renretor.aiyouyi.data.model.StrategyEntity;
import com.renretor.aiyouyi.data.model.StringEntity;
import com.renretor.aiyouyi.data.model.VendorEntity;
import com.renretor.aiyouyi.decoration.GoodsSpacesItemDecoration;
import com.renretor.aiyouyi.manager.CacheManager;
import com.renretor.aiyouyi.subscribers.OptimizeSubscriber;
import com.renretor.aiyouyi.subscribers.SubscriberOnNextListener;
import com.renretor.aiyouyi.ui.adapter.HotAdapter;
import com.renretor.aiyouyi.ui.adapter.PullDownAdapter;
import com.renretor.aiyouyi.ui.adapter.SearchPecordAdapter;
import com.renretor.aiyouyi.ui.adapter.StrategyAdapter;
import com.renretor.aiyouyi.ui.adapter.VendorAdapter;
import com.renretor.aiyouyi.ui.base.BaseActivity;
import com.renretor.aiyouyi.ui.base.SpaceItemDecoration;
import com.renretor.aiyouyi.util.SearchRecordUtils;
import com.renretor.aiyouyi.util.StringUtils;
import com.renretor.aiyouyi.util.TDevice;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchActivity extends BaseActivity {

    /**
     * Assigned by the ViewBinder during setup; they are null before bind and after unbind.
     */
    @Bind(R.id.ed_search)
    EditText edSearch;
    @Bind(R.id.rcv_search)
    RecyclerView rcvSearch;
    @Bind(R.id.ic_search_pulldown)
    ImageView icSearchPulldown;
    @Bind(R.id.tv_search_type)
    TextView tvSearchType;
    @Bind(R.id.ll_srarch_empty)
    LinearLayout llSrarchEmpty;

    /**
     * These three strings are both the drop-down labels (via title) and the case labels in
     * search() and initItemDecoration(), so changing one changes which branch the displayed text
     * selects.
     */
    private final String PRODUCT = "产品";
    private final String VENDOR = "厂商";
    private final String STRATEGY = "攻略";
    private PullDownAdapter pullDownAdapter;
    private VendorAdapter vendorAdapter;
    private VendorEntity.ItemsBean vendorEntity;
    private List<VendorEntity.ItemsBean> vendorEntityList;
    private List<StringEntity> listString;
    private StrategyAdapter strategyAdapter;
    private StrategyEntity.ItemsBean strategyEntity;
    private List<StrategyEntity.ItemsBean> listStrategyEntity;
    private HotAdapter hotAdapter;
    private List<HotEntity.ItemsBean> hotEntityList;
    private HotEntity.ItemsBean hotEntity;

    /**
     * The order fixes popup positions: index 0 is PRODUCT, 1 is VENDOR and 2 is STRATEGY, matching
     * SearchTypeData's posion argument.
     */
    private String[] title = {PRODUCT, VENDOR, STRATEGY};
    private RecyclerView.ItemDecoration itemDecoration;
    /**
     * True while itemDecoration is attached to rcvSearch. It keeps a decoration from being removed
     * before one was ever added, and from stacking when results are shown again.
     */
    private boolean itemDecorationIsFirst = false;
    /**
     * Filled by SearchData just before each request; it is 0 when no user id is stored.
     */
    private int userID;
    private SearchPecordAdapter searchPecordAdapter;
    private SearchRecordEntity searchRecordEntity;
    private List<SearchRecordEntity> searchRecordEntityList;

    private View emptyView;
    private TextView emptyMsg;
    /**
     * Query text captured by SearchData at request time, so the request uses the text as it was
     * when search() ran.
     */
    private String search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // SearchTypeData(0) must run before any popup opens, since showPopupWindow reads
        // listString; it marks the first category selected. testData then fills the result lists
        // with ten placeholder entries each, which a successful response replaces.
        super.onCreate(savedInstanceState);
        SearchTypeData(0);
        init();
        testData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    /**
     * The type label and the arrow icon both open the same popup anchored to tvSearchType. Every
     * branch but back first hides the empty-result view, so an earlier no-results panel does not
     * stay over the next content.
     */
    @OnClick({R.id.back_set_pass, R.id.tv_search_type, R.id.ic_search_pulldown, R.id.ed_search, R.id.bt_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_set_pass:
                finish();
                break;
            case R.id.tv_search_type:
                llSrarchEmpty.setVisibility(View.GONE);
                showPopupWindow(tvSearchType);
                break;
            case R.id.ic_search_pulldown:
                llSrarchEmpty.setVisibility(View.GONE);
                showPopupWindow(tvSearchType);
                break;
            case R.id.ed_search:
                llSrarchEmpty.setVisibility(View.GONE);
                showRecord();
                break;
            case R.id.bt_search:
                llSrarchEmpty.setVisibility(View.GONE);
                // An empty box makes no request and saves no record.
                if (!TextUtils.isEmpty(edSearch.getText().toString())) {
                    search();
                }
                break;
        }
    }


    private void init() {
        showRecord();
    }

    private void search() {
        // Dispatches on the label text. Text matching none of the three constants sends no request
        // but still saves the query.
        switch (tvSearchType.getText().toString()) {
            case PRODUCT:
                ProductSearchResquse();
                break;
            case VENDOR:
                VendorSearchResquse();
                break;
            case STRATEGY:
                StrategySearchResquse();
                break;
            default:
                break;
        }
        // Saving happens right after the request is started, not after it returns, so failed or
        // empty searches are recorded too.
        saveSearchMessage();
    }

    private void testData() {
        vendorEntityList = new ArrayList<>();
        listStrategyEntity = new ArrayList<>();
        hotEntityList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            vendorEntity = new VendorEntity.ItemsBean();
            vendorEntity.setName("厂商名称");
            vendorEntity.setPhoto("http://img.com");
            vendorEntity.setId(1);
            vendorEntityList.add(vendorEntity);

            strategyEntity = new StrategyEntity.ItemsBean();
            strategyEntity.setName("示例攻略标题！！");
            strategyEntity.setTongji(1233);
            strategyEntity.setPhoto("http://jfajfajdfoajfajdfojd.com");

            if (i == 1) {
                strategyEntity.setIsStatus(1);
            } else {
                strategyEntity.setIsStatus(0);
            }

            listStrategyEntity.add(strategyEntity);

            hotEntity = new HotEntity.ItemsBean();
            hotEntity.setName("Title" + i);
            hotEntityList.add(hotEntity);
        }

    }


    /**
     * For example, switching from PRODUCT to VENDOR removes the two-column spacing decoration and
     * adds a single-column 10 dp one. The flag check keeps this method's decorations from
     * accumulating on rcvSearch.
     */
    private void initItemDecoration() {
        if (itemDecorationIsFirst)
            rcvSearch.removeItemDecoration(itemDecoration);
        switch (tvSearchType.getText().toString()) {
            case PRODUCT:
                // Spacing of dp_2 for a 2-span grid, matching the GridLayoutManager with 2 columns
                // set for product results.
                itemDecoration = new SpaceItemDecoration(getResources().getDimensionPixelOffset(R.dimen.dp_2), 2, true);
                break;
            case VENDOR:
                itemDecoration = new GoodsSpacesItemDecoration(1, (int) TDevice.dpToPixel(10));
                break;
            case STRATEGY:
                itemDecoration = new GoodsSpacesItemDecoration(1, (int) TDevice.dpToPixel(10));
                break;
            default:
                break;
        }

        rcvSearch.addItemDecoration(itemDecoration);
        itemDecorationIsFirst = true;
    }

    private void saveSearchMessage() {
        searchRecordEntity = new SearchRecordEntity();
        searchRecordEntity.setPecord(edSearch.getText().toString());
        // The time is the current time string with dashes, spaces and colons removed, cut from
        // index 6 to its end and parsed as an int; for example, a 14-digit stripped string keeps
        // its last 8 digits. parseInt throws NumberFormatException if the remainder has a
        // non-digit or exceeds int range, and substring throws if the stripped string is shorter
        // than 6.
        searchRecordEntity.setTime(Integer.parseInt(StringUtils.getCurTimeStr()
                .replaceAll("-", "").replaceAll(" ", "").replaceAll(":", "")
                .substring(6, StringUtils.getCurTimeStr()
                        .replaceAll("-", "").replaceAll(" ", "").replaceAll(":", "").length())));
        SearchRecordUtils utils = new SearchRecordUtils();
        utils.addRecord(searchRecordEntity);
    }

    /**
     * Rebuilds the record list from SearchRecordUtils on each call and puts rcvSearch back into a
     * plain vertical list, dropping any result decoration.
     */
    private void showRecord() {
        searchRecordEntityList = new SearchRecordUtils().getSearchRecord();
        searchPecordAdapter = new SearchPecordAdapter(mActivity, searchRecordEntityList);
        rcvSearch.setLayoutManager(new LinearLayoutManager(mActivity));
        if (itemDecorationIsFirst) {
            rcvSearch.removeItemDecoration(itemDecoration);
            itemDecorationIsFirst = false;
        }
        rcvSearch.setAdapter(searchPecordAdapter);
        searchPecordAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // Position 0 is ignored, and the last position clears the CACHE_SEARCH_RECORD
                // entry and reloads the list. Every other position refills the box with that
                // record and searches again. With five records, position 4 clears and positions 1
                // to 3 search.
                if (i == searchRecordEntityList.size() - 1) {
                    CacheManager.getInstance().clearKeyCache(CacheManager.CACHE_SEARCH_RECORD);
                    showRecord();
                } else if (i != 0) {
                    edSearch.setText(searchRecordEntityList.get(i).getPecord());
                    search();
                    // Places the cursor after the last character, so further typing appends to the
                    // refilled query.
                    Editable etable = edSearch.getText();
                    Selection.setSelection(etable, etable.length());
                }
            }
        });
    }

    /**
     * Rebuilds listString rather than updating it, marking only index posion as selected; for
     * example, SearchTypeData(2) gives states false, false, true. A posion outside 0 to 2 leaves
     * all three unselected.
     */
    private void SearchTypeData(int posion) {
        listString = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            StringEntity stringEntity = new StringEntity();
            stringEntity.setName(title[i]);
            stringEntity.setState(false);
            listString.add(stringEntity);
            if (i == posion) {
                stringEntity.setState(true);
            } else {
                stringEntity.setState(false);
            }
        }
    }

    /**
     * All three request methods follow the same path. SearchData snapshots the user id and query,
     * and the request carries a fixed type code (1 product, 2 vendor, 3 strategy) and runs on the
     * io scheduler. The map and onNext come after observeOn, so they run on the main thread and
     * onNext can touch views directly.
     */
    private void ProductSearchResquse() {
        SearchData();
        RetrofitWrapper.getInstance().create(ApiInterface.class)
                .searchProduct(search, 1, userID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpResultFunc<HotEntity>())
                .subscribe(new OptimizeSubscriber<HotEntity>(new SubscriberOnNextListener<HotEntity>() {
                    @Override
                    public void onNext(HotEntity hotEntity) {
                        // A non-zero retCode leaves the current list and adapter on screen
                        // unchanged.
                        if (hotEntity.getRetCode() == 0) {
                            hotEntityList = hotEntity.getItems();
                            hotAdapter = new HotAdapter(mActivity, hotEntityList);
                            // A two-column grid, matching the 2-span SpaceItemDecoration that
                            // initItemDecoration picks for PRODUCT.
                            rcvSearch.setLayoutManager(new GridLayoutManager(mActivity, 2));
                            // An empty result shows llSrarchEmpty; onClick hides it again on the
                            // next tap of any control but back.
                            if (hotEntityList.size() <= 0) {
                                Log.i("search_debug", "没有数据" + hotEntityList.size());
                                llSrarchEmpty.setVisibility(View.VISIBLE);
                            } else {
                                Log.i("search_debug", "有数据" + hotEntityList.size());
                            }
                            // initItemDecoration chooses the decoration from tvSearchType's text
                            // at response time, not from the type the request was sent with.
                            initItemDecoration();
                            rcvSearch.setAdapter(hotAdapter);
                            hotAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
                                @Override
                                public void onItemClick(View view, int i) {
                                    Log.i("search_debug", hotEntityList.get(i).toString());

                                    Intent intent = new Intent();
                                    intent.setClass(mActivity, PduDetailActivity.class);
                                    // PduDetailActivity receives the product's goods id under the
                                    // key "id"; index i is looked up in hotEntityList, which now
                                    // holds this response's items.
                                    intent.putExtra("id", hotEntityList.get(i).getGoodsID());
                                    startActivity(intent);
                                }
                            });
                        }
                    }
                }, mActivity));
    }

    private void VendorSearchResquse() {
        SearchData();
        RetrofitWrapper.getInstance().create(ApiInterface.class)
                .searchVendor(search, 2, userID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpResultFunc<VendorEntity>())
                .subscribe(new OptimizeSubscriber<VendorEntity>(new SubscriberOnNextListener<VendorEntity>() {
                    @Override
                    public void onNext(VendorEntity vendorEntity) {
                        if (vendorEntity.getRetCode() == 0) {
                            vendorEntityList = vendorEntity.getItems();
                            vendorAdapter = new VendorAdapter(mActivity, vendorEntityList);
                            rcvSearch.setLayoutManager(new LinearLayoutManager(mActivity));
                            vendorAdapter.setEmptyView(emptyView);
                            if (vendorEntityList.size() <= 0) {
                                llSrarchEmpty.setVisibility(View.VISIBLE);
                            }
                            initItemDecoration();
                            rcvSearch.setAdapter(vendorAdapter);
                            vendorAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
                                @Override
                                public void onItemClick(View view, int i) {
                                    Intent intent = new Intent(mActivity, VendorDetailActivity.class);
                                    Log.i("search_debug", "位置：" + vendorEntityList.get(i).getId());
                                    // Vendor detail receives the tapped item's id under
                                    // "vendorNameID".
                                    intent.putExtra("vendorNameID", vendorEntityList.get(i).getId());
                                    startActivity(intent);
                                }
                            });
                        }
                    }
                }, mActivity));
    }

    private void StrategySearchResquse() {
        SearchData();
        RetrofitWrapper.getInstance().create(ApiInterface.class)
                .searchStrategy(search, 3, userID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpResultFunc<StrategyEntity>())
                .subscribe(new OptimizeSubscriber<StrategyEntity>(new SubscriberOnNextListener<StrategyEntity>() {
                    @Override
                    public void onNext(StrategyEntity strategyEntity) {
                        Log.i("search_debug", "攻略" + strategyEntity.getRetCode());
                        if (strategyEntity.getRetCode() == 0) {
                            listStrategyEntity = strategyEntity.getItems();
                            strategyAdapter = new StrategyAdapter(mActivity, listStrategyEntity);
                            rcvSearch.setLayoutManager(new LinearLayoutManager(mActivity));
                            if (listStrategyEntity.size() <= 0) {
                                llSrarchEmpty.setVisibility(View.VISIBLE);
                            }
                            strategyAdapter.setEmptyView(emptyView);
                            initItemDecoration();
                            rcvSearch.setAdapter(strategyAdapter);
                            strategyAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
                                @Override
                                public void onItemClick(View view, int i) {
                                    Intent intent = new Intent(mActivity, StrategyDetailActivity.class);
                                    Log.i("search_debug", "位置：" + listStrategyEntity.get(i).getId());
                                    // Strategy detail receives the tapped item's id under
                                    // "adviceNameID".
                                    intent.putExtra("adviceNameID", listStrategyEntity.get(i).getId());
                                    startActivity(intent);
                                }
                            });
                        }
                    }
                }, mActivity));
    }

    private void SearchData() {
        if (UserCenter.getInstance().getId() != null) {
            // parseInt throws NumberFormatException for a stored id that is not a whole number; a
            // missing id sends 0.
            userID = Integer.parseInt(UserCenter.getInstance().getId());
        } else {
            userID = 0;
        }
        search = edSearch.getText().toString();
    }

    /**
     * Creates a new popup and adapter on every call, backed by the current listString, so the
     * selected row reflects the last SearchTypeData call.
     */
    private void showPopupWindow(final View v) {
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.search_type_cyclerview, null);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.rcv_search_type);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        pullDownAdapter = new PullDownAdapter(mActivity, listString);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mActivity).size(1).build());
        recyclerView.setAdapter(pullDownAdapter);

        // The true argument makes the popup focusable, so it receives input ahead of the activity
        // while it is open.
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.showAsDropDown(tvSearchType);
        popupWindow.setTouchable(true);
        // Returning false lets every touch pass on to the popup's own handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        // ColorDrawable(0) is fully transparent, so only the list content is visible.
        ColorDrawable dw = new ColorDrawable(0);
        popupWindow.setBackgroundDrawable(dw);
        // Tapping the popup's content view outside a row closes it.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        pullDownAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // Setting the label is what changes the category, because the next search() and
                // initItemDecoration() read it. SearchTypeData then rebuilds listString so the
                // next popup marks this row; the open adapter keeps the old list but is dismissed
                // at once.
                tvSearchType.setText(listString.get(i).getName());
                SearchTypeData(i);
                popupWindow.dismiss();
            }
        });
        pullDownAdapter.setNewData(listString);
        pullDownAdapter.notifyDataSetChanged();
        // The popup is shown below v, which is the tvSearchType that onClick passes in.
        popupWindow.showAsDropDown(v);
    }


}
