/*
 * Shows one vendor's page. The vendor id from the intent is sent with the user id to the detail
 * service on an IO thread. When that stream completes, the counters, title and collect icon are
 * filled and the vendor link is loaded into the WebView. vendorBean and collectState carry the
 * detail response to init, showShare and the click handler. A collect click sends a collect or
 * uncollect request whose answer repaints the icon and count and broadcasts the change; a finished
 * share reports statistics and shows the new count; the comment screen's result updates the
 * comment count.
 */
package com.renretor.aiyouyi.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qzone.QZone;

import com.renretor.aiyouyi.R;
import com.renretor.aiyouyi.data.HttpResultFunc;
import com.renretor.aiyouyi.data.UserCenter;
import com.renretor.aiyouyi.data.api.ApiInterface;
import com.renretor.aiyouyi.data.api.RetrofitWrapper;
import com.renretor.aiyouyi.data.model.CollectEntity;
import com.renretor.aiyouyi.data.model.ShareStatisticsEntity;
import com.renretor.aiyouyi.data.model.VendorDetailEntity;
import com.renretor.aiyouyi.subscribers.BroadcastManager;
import com.renretor.aiyouyi.subscribers.OptimizeSubscriber;
import com.renretor.aiyouyi.subscribers.SubscriberOnNextListener;
import com.renretor.aiyouyi.ui.base.BaseActivity;

import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VendorDetailActivity extends BaseActivity {

    @Bind(R.id.tv_vendor_detail_title)
    TextView tvVendorDetailTitle;
    @Bind(R.id.wb_vendor_detail)
    WebView wbVendorDetail;
    @Bind(R.id.iv_vendor_detail_collect)
    ImageView ivVendorDetailCollect;
    @Bind(R.id.tv_vendor_detail_colect)
    TextView tvVendorDetailColect;
    @Bind(R.id.tv_vendor_detail_share)
    TextView tvVendorDetailShare;
    @Bind(R.id.tv_vendor_detail_interaction)
    TextView tvVendorDetailInteraction;
    @Bind(R.id.llayout_vendor_detail_make)
    LinearLayout llayoutVendorDetailMake;
    /**
     * Sent with the detail request; 0 stands for no logged-in user.
     */
    private int userID;
    /**
     * Vendor id from the "vendorNameID" extra, -1 when the extra is missing; used by every request
     * and passed to the comment screen.
     */
    private int id;
    /**
     * Starts as an empty bean and is replaced only by a detail response with retCode 0.
     */
    private VendorDetailEntity.ItemsBean vendorBean;
    /**
     * True when the vendor counts as collected; set from the detail response, then flipped by each
     * accepted collect click.
     */
    private boolean collectState;
    /**
     * Stays false until the WebView reports its first page start.
     */
    private boolean isfristlogin = false;
    /**
     * Last share count from the statistics service, as text; null until one request succeeds.
     */
    private String time;
    private Intent mIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before the WebView settings below touch wbVendorDetail.
        ButterKnife.bind(this);
        id = getIntent().getIntExtra("vendorNameID", -1);
        vendorBean = new VendorDetailEntity.ItemsBean();
        wbVendorDetail.getSettings().setJavaScriptEnabled(true);
        // The screen stays unfilled until this request completes, because init is called from its
        // onCompleted.
        VendorDetailResquse(id);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vendor_detail;
    }

    /**
     * Runs after the detail response, so the counts, title and link come from the server; if
     * retCode was not 0, the empty bean's values are used.
     */
    private void init() {

        tvVendorDetailColect.setText(String.valueOf(vendorBean.getTongji()));
        tvVendorDetailShare.setText(String.valueOf(vendorBean.getSharenum()));
        tvVendorDetailInteraction.setText(String.valueOf(vendorBean.getCommentzs()));
        tvVendorDetailTitle.setText(vendorBean.getName());

        wbVendorDetail.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // 第一次开始加载时不处理，之后的页面加载隐藏该布局
                if (isfristlogin == false) {
                    isfristlogin = true;
                } else {
                    llayoutVendorDetailMake.setVisibility(View.GONE);
                }
            }
        });
        // The client is set first so that this load counts as the first page start.
        wbVendorDetail.loadUrl(vendorBean.getLink());

        if (collectState == true) {
            ivVendorDetailCollect.setImageResource(R.drawable.pdu_heart_like);
        } else {
            ivVendorDetailCollect.setImageResource(R.drawable.pdu_heart_unlike);
        }
    }

    @OnClick({R.id.back_set_pass, R.id.iv_vendor_detail_collect, R.id.iv_vendor_detail_share, R.id.iv_vendor_detail_interaction})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_set_pass:
                finish();
                break;
            case R.id.iv_vendor_detail_collect:
                // Collecting needs a logged-in user; uncollecting sends the request without that
                // check.
                if (collectState == false) {
                    if (UserCenter.getInstance().getId() == null || TextUtils.isEmpty(UserCenter.getInstance().getId())) {
                        Toast.makeText(mActivity, "请登录再收藏！", Toast.LENGTH_SHORT).show();
                    } else {
                        CollectResquse(String.valueOf(id), "1");
                        // The state is flipped at once, before the server answers, while the icon
                        // and count change only when the answer arrives.
                        collectState = true;
                    }
                } else {
                    CollectResquse(String.valueOf(id), "0");
                    collectState = false;
                }
                break;
            case R.id.iv_vendor_detail_share:
                showShare();
                break;
            case R.id.iv_vendor_detail_interaction:
                if (UserCenter.getInstance().getId() == null || TextUtils.isEmpty(UserCenter.getInstance().getId())) {
                    Toast.makeText(mActivity, "请登录再评论！", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(mActivity, CommentActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("type", 2);
                    // Request code 1 is the one onActivityResult checks for.
                    startActivityForResult(intent, 1);
                }
                break;
        }
    }

    private void VendorDetailResquse(int id) {
        // This test looks at the token while the click handler checks the id; userID is 0 unless
        // both are present, and parseInt needs the stored id to be a decimal number.
        if (UserCenter.getInstance().getId() == null || TextUtils.isEmpty(UserCenter.getInstance().getToken())) {
            userID = 0;
        } else {
            userID = Integer.parseInt(UserCenter.getInstance().getId());
        }

        // Network work runs on the IO scheduler; observeOn puts the map and every callback on the
        // main thread, where the views can be touched.
        RetrofitWrapper.getInstance().create(ApiInterface.class)
                .vendorDetail(userID,id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpResultFunc<VendorDetailEntity>())
                .subscribe(new Observer<VendorDetailEntity>() {
            @Override
            public void onCompleted() {
                // Under the RxJava contract onCompleted is not called after onError, so on a
                // failure init never runs and the page stays empty apart from the toast.
                init(); // 加载网页内容
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(mActivity, "网络中断，请检查您的网络状态", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(VendorDetailEntity vendorDetailEntity) {
                Log.i("appdebug", vendorDetailEntity.getRetMsg());
                Log.i("appdebug", vendorDetailEntity.getItemsBean().toString());
                // A non-zero retCode leaves vendorBean and collectState unchanged; otherwise
                // isStatus 1 marks the vendor as collected and any other value as not collected.
                if (vendorDetailEntity.getRetCode() == 0) {

                    vendorBean = vendorDetailEntity.getItemsBean();
                    if (vendorDetailEntity.getItemsBean().getIsStatus() == 1) {
                        collectState = true;
                    } else {
                        collectState = false;
                    }
                }
            }
        });
    }

    /**
     * Sends the vendor id, the fixed type "4", the user id and isStatus, which is "1" to collect
     * or "0" to uncollect; errors go to the OptimizeSubscriber built with mActivity.
     */
    private void CollectResquse(final String colectID, String isStatus) {
        RetrofitWrapper.getInstance().create(ApiInterface.class)
                .collect(colectID, "4",
                        UserCenter.getInstance().getId(),
                        isStatus)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpResultFunc<CollectEntity>())
                .subscribe(new OptimizeSubscriber(new SubscriberOnNextListener<CollectEntity>() {
            @Override
            public void onNext(CollectEntity collectEntity) {
             Log.i("appdebug","攻略"+collectEntity.getIsStatus());
                // The icon and count follow the isStatus the server returns, not the one
                // requested; collectState is not touched here.
                if (collectEntity.getRetCode() == 0) {

                    if (collectEntity.getIsStatus() == 0) {

                        //取消收藏
                        ivVendorDetailCollect.setImageResource(R.drawable.pdu_heart_unlike);
                        tvVendorDetailColect.setText(String.valueOf(collectEntity.getTongji()));

                        //广播通知收藏状态变化
                        try {
                            // colectID comes from String.valueOf(id), so it parses back to the id,
                            // for example 12 to "12" to 12; the last argument is -1 for uncollect
                            // and 4 for collect.
                            BroadcastManager.getInstance().sendBroadCast(BroadcastManager.REFRESH_VENDOR_COLLECTED,Integer.parseInt(colectID), -1);
                        } catch (NumberFormatException e) {
                            BroadcastManager.getInstance().sendBroadCast(BroadcastManager.REFRESH_VENDOR_COLLECTED2, Integer.parseInt(colectID), -1);
                            e.printStackTrace();
                        }

                    } else {
                        //收藏
                        ivVendorDetailCollect.setImageResource(R.drawable.pdu_heart_like);
                        tvVendorDetailColect.setText(String.valueOf(collectEntity.getTongji()));

                        //广播通知收藏状态变化
                        try {
                            BroadcastManager.getInstance().sendBroadCast(BroadcastManager.REFRESH_VENDOR_COLLECTED, Integer.parseInt(colectID), 4);
                        } catch (NumberFormatException e) {
                            BroadcastManager.getInstance().sendBroadCast(BroadcastManager.REFRESH_VENDOR_COLLECTED2, Integer.parseInt(colectID), 4);
                            e.printStackTrace();
                        }

                    }
                }
            }
        }, mActivity));
    }

    /**
     * Reports a finished share. The share count from the first item is kept in time and shown once
     * the stream completes. If retCode is not 0, time keeps its earlier value; before the first
     * success there is none, and the shown count stays.
     */
    private void ShareStatisticsResquse() {

        // Reports one share, passing the fixed value "3" and the vendor id.
        RetrofitWrapper.getInstance().create(ApiInterface.class)
                .shareStatistics("3", String.valueOf(id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpResultFunc<ShareStatisticsEntity>())
                .subscribe(new Observer<ShareStatisticsEntity>() {
            @Override
            public void onCompleted() {
                if (time != null) {
                    Updata(time);
                }
            }

            // Failures are ignored, so the shown share count stays as it was.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ShareStatisticsEntity shareStatisticsEntity) {
                Log.i("appdebug", "攻略"+shareStatisticsEntity.getRetMsg());
                if (shareStatisticsEntity.getRetCode() == 0) {
                    // The count is read from the first entry of items.
                    Log.i("appdebug", shareStatisticsEntity.getItems().get(0).getShareNum() + "");
                    Log.i("appdebug", shareStatisticsEntity.getRetMsg());
                    time = String.valueOf(shareStatisticsEntity.getItems().get(0).getShareNum());
                }
            }
        });
    }

    /**
     * Called only from the share statistics onCompleted, on the main thread.
     */
    private void Updata(String time) {
        tvVendorDetailShare.setText(time);
    }

    private void showShare() {

        // Passing the HTML content through a TextView turns the Spanned result into plain text for
        // the share body, without the tags.
        TextView textView = new TextView(mActivity);
        textView.setText(Html.fromHtml(vendorBean.getContent()));
        String content = textView.getText().toString();

        final OnekeyShare oks = new OnekeyShare();

        // Only a completed share is counted; errors and cancels do nothing.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.i("appdebug", "分享完成");
                ShareStatisticsResquse();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });

        // QZone is left out of the platform list in the share sheet.
        oks.addHiddenPlatform(QZone.NAME);

        // 关闭sso授权
        oks.disableSSOWhenAuthorize();

        // text是分享文本，所有平台都需要这个字段
        oks.setText(content);
        oks.setTitle(vendorBean.getName());
        // The vendor link serves as both the shared url and the title link.
        oks.setUrl(vendorBean.getLink());
        oks.setTitleUrl(vendorBean.getLink());
        oks.setImageUrl(vendorBean.getPhoto());
        // 启动分享GUI
        oks.show(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result code from the comment screen updates the count; a missing commentNumber extra
        // shows 0.
        if (requestCode == 1) {
            tvVendorDetailInteraction.setText(String.valueOf(data.getIntExtra("commentNumber", 0)));
        }
    }
}
