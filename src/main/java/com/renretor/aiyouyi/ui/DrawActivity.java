/*
 * Shows lottery activities in two tabs, fetched from the server per tab: under way (flag "1") and
 * about to start (flag "0"). Each request's onNext stores the items as JSON in that tab's cache.
 * onCompleted then rebuilds the list from the cache through CatchData and installs a fresh
 * adapter, so the rows come from the cache rather than from the response object. Tapping an
 * under-way item opens DrawDetailActivity with its index, which that screen resolves against the
 * under-way cache. Tapping an about-to-start item only shows a dialog.
 */
package com.renretor.aiyouyi.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.renretor.aiyouyi.R;
import com.renretor.aiyouyi.data.HttpResultFunc;
import com.renretor.aiyouyi.data.UserCenter;
import com.renretor.aiyouyi.data.api.ApiInterface;
import com.renretor.aiyouyi.data.api.RetrofitWrapper;
import com.renretor.aiyouyi.data.model.DrawEntity;
import com.renretor.aiyouyi.decoration.SpacesItemDecoration;
import com.renretor.aiyouyi.manager.CacheManager;
import com.renretor.aiyouyi.ui.adapter.DrawAdapter;
import com.renretor.aiyouyi.ui.adapter.ToStartDrawAdapter;
import com.renretor.aiyouyi.ui.base.BaseActivity;
import com.renretor.aiyouyi.util.CatchUtil;
import com.renretor.aiyouyi.util.JSONUtils;
import com.renretor.aiyouyi.util.TDevice;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DrawActivity extends BaseActivity {
    @Bind(R.id.back_set_pass)
    ImageView backSetPass;
    @Bind(R.id.btn_draw_underway)
    Button btnDrawUnderway;
    @Bind(R.id.btn_draw_to_start)
    Button btnDrawToStart;
    @Bind(R.id.rcv_draw)
    RecyclerView rcvDraw;
    /**
     * Adapter for the under-way tab; a new instance replaces it each time drawUnderway runs.
     */
    private DrawAdapter drawAdapter;
    /**
     * Rows currently shown: onNext assigns the response items, then CatchData replaces them with a
     * new list read back from the cache.
     */
    private List<DrawEntity.ItemsBean> drawEntityList;
    private DrawEntity.ItemsBean drawEntity;
    private ToStartDrawAdapter toStartDrawAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_draw;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Opens on the under-way tab. The request is asynchronous, so init runs before any
        // response and sets up the RecyclerView's decoration and layout manager once.
        DrawingResquse("1", getmobile());
        init();
    }

    /**
     * Yields an empty string when UserCenter has no mobile, so the request is never sent with a
     * null mobile.
     */
    private String getmobile(){
        String mobile = "";
        if(UserCenter.getInstance().getMobile() != null){
            mobile = UserCenter.getInstance().getMobile();
        }
        return mobile;
    }

    @OnClick({R.id.back_set_pass, R.id.btn_draw_underway, R.id.btn_draw_to_start})
    public void onClick(View view) {
        // Each tab button styles itself as selected and the other as transparent, then refetches
        // with its own flag, so every tab switch goes back to the network.
        switch (view.getId()) {
            case R.id.back_set_pass:
                finish();
                break;
            case R.id.btn_draw_underway:
                btnDrawUnderway.setBackgroundResource(R.drawable.white_background_leftround);
                btnDrawUnderway.setTextColor(0xfff7526c);
                btnDrawToStart.setBackgroundResource(R.color.Transparent);
                btnDrawToStart.setTextColor(0xffffffff);
                DrawingResquse("1", getmobile());
                break;
            case R.id.btn_draw_to_start:
                btnDrawToStart.setBackgroundResource(R.drawable.white_background_rightround);
                btnDrawToStart.setTextColor(0xfff7526c);
                btnDrawUnderway.setBackgroundResource(R.color.Transparent);
                btnDrawUnderway.setTextColor(0xffffffff);
                DrawingResquse("0", getmobile());
                break;
        }
    }

    private void init() {
        drawAdapter = new DrawAdapter(this, drawEntityList);
        // The decoration and layout manager are set only here. drawUnderway and toStartDraw just
        // swap adapters, so adding the decoration there too would stack the 5dp spacing.
        rcvDraw.addItemDecoration(new SpacesItemDecoration((int) TDevice.dpToPixel(5), true, false));
        rcvDraw.setLayoutManager(new LinearLayoutManager(this));
        rcvDraw.setAdapter(drawAdapter);
        drawAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
               String submitResult = CacheManager.getInstance().getDrawing();
                List<DrawEntity.ItemsBean> Result = JSONUtils.fromJson(submitResult, new TypeToken<List<DrawEntity.ItemsBean>>() {
                });
                Log.i("lihua", "没有抽奖");
                // The tapped index goes out as "posion". DrawDetailActivity indexes the cached
                // under-way list with it, so the index is only meaningful while that cache matches
                // these rows. This list screen then finishes itself.
                Intent intent = new Intent(mActivity, DrawDetailActivity.class);
                intent.putExtra("posion", i);
                startActivity(intent);
                finish();
            }
        });
    }

    /*
    * 正在抽奖时的数据展示
    * */
    private void drawUnderway() {

        // Reads the under-way cache that onNext has just written; if that cache is empty, the
        // adapter gets an empty list.
        CatchData("1");

        // A new adapter is built because CatchData replaced the list object that the previous
        // adapter was given.
        drawAdapter = new DrawAdapter(this, drawEntityList);
        rcvDraw.setAdapter(drawAdapter);
        drawAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                String submitResult = CacheManager.getInstance().getDrawing();
                List<DrawEntity.ItemsBean> Result = JSONUtils.fromJson(submitResult, new TypeToken<List<DrawEntity.ItemsBean>>() {
                });
                Log.i("lihua", "没有抽奖");
                Intent intent = new Intent(mActivity, DrawDetailActivity.class);
                intent.putExtra("posion", i);
                startActivity(intent);
                finish();
            }
        });
    }

    /*
    * 即将开始抽奖时的数据展示
    * */
    private void toStartDraw() {
        // Works like drawUnderway but uses the about-to-start cache and adapter, and its items
        // open a dialog instead of a detail screen.
        CatchData("0");

        toStartDrawAdapter = new ToStartDrawAdapter(this, drawEntityList);
        rcvDraw.setAdapter(toStartDrawAdapter);
        toStartDrawAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                showDialog();
            }
        });
    }

    /*
    * 通过抽奖的flag 0-即将抽奖 其他-正在抽奖 判断读取缓存
    * */
    private void CatchData(String falg) {
        // Starting from an empty list means an empty cache shows zero rows. Example: falg "0"
        // reads the to-start cache, while "1" or any other value reads the under-way cache.
        drawEntityList = new ArrayList<>();
        if ("0".equals(falg)) {
            String submitResult = CacheManager.getInstance().getToStartDraw();
            if (!TextUtils.isEmpty(submitResult)) {
                drawEntityList = JSONUtils.fromJson(submitResult, new TypeToken<List<DrawEntity.ItemsBean>>() {
                });
            } else {
                Log.i("lihua", "没有缓存待抽奖数据");
            }
        } else {
            String submitResult = CacheManager.getInstance().getDrawing();
            if (!TextUtils.isEmpty(submitResult)) {
                drawEntityList = JSONUtils.fromJson(submitResult, new TypeToken<List<DrawEntity.ItemsBean>>() {
                });
            } else {
                Log.i("lihua", "没有缓存抽奖数据");
            }
        }

    }

    private void showDialog() {
        final RelativeLayout tostartdrawdialog = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.tostartdrawdialog, null);
        // show() comes before setContentView so the custom layout replaces the content AlertDialog
        // installs when first shown. The layout's single button only dismisses the dialog.
        final Dialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().setContentView(tostartdrawdialog);
        Button bt_ok = (Button) tostartdrawdialog.findViewById(R.id.bt_tostartdrawdialog);
        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }


    /*
    *
    * 抽奖活动列表
    * 参数  flag-1 获取正在抽奖中的信息
    * 0-获取即将开始抽奖中的信息
    * */
    private void DrawingResquse(final String flag, String mobile) {
        // The call runs on the IO scheduler and its callbacks arrive on the main thread, which
        // onCompleted needs because it swaps the RecyclerView's adapter.
        RetrofitWrapper.getInstance().create(ApiInterface.class)
                .draw(flag, mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpResultFunc<DrawEntity>())//返回实体
                .subscribe(new Observer<DrawEntity>() {
                               @Override
                               public void onCompleted() {
                                   if ("0".equals(flag)) {
                                       toStartDraw();
                                   } else {
                                       drawUnderway();
                                   }
                                   Log.i("lihua", "请求完成");

                               }

                               @Override
                               public void onError(Throwable e) {
                                   // Every error in the chain, whether from the request or from
                                   // the HttpResultFunc mapping, ends here and shows the same
                                   // toast.
                                   Toast.makeText(mActivity, "网络中断，请检查您的网络状态", Toast.LENGTH_SHORT).show();
                               }

                               @Override
                               public void onNext(DrawEntity drawEntity) {
                                   // A null entity writes nothing, so the cache keeps its earlier
                                   // contents and onCompleted shows those. Otherwise the items are
                                   // stored as JSON through CatchUtil, in the tab chosen by flag.
                                   if (drawEntity != null) {
                                       drawEntityList = drawEntity.getItems();
                                       String Result = JSONUtils.toJson(drawEntityList, false);
                                       Log.i("lihua", "55555" + Result);
                                       if ("0".equals(flag)) {
                                           //缓存即将要开奖的数据
                                           CatchUtil.CatchToStartDraw(Result);
                                       } else {
                                           //缓存正在开奖的数据
                                           CatchUtil.CatchDrawing(Result);
                                       }
                                   }
                               }
                           }

                );
    }


}
