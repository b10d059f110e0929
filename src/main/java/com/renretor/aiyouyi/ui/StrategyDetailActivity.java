/*
 * Shows one strategy: its counts, its title and its web page, with collect, share and comment
 * actions. onCreate reads the strategy id from the intent, sets up the WebView and requests the
 * detail. When that request completes, init fills the views from adviceBean and collectState, so
 * it must not run before the response has arrived. Clicks toggle the collect state on the server,
 * open a share dialog whose success triggers a share-count request, or open the comment screen for
 * request code 1. adviceBean, collectState, userID and time are shared between the request
 * callbacks and the click handlers.
 */
package com.renretor.aiyouyi.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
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
import com.renretor.aiyouyi.data.model.StrategyDetailEntity;
import com.renretor.aiyouyi.subscribers.BroadcastManager;
import com.renretor.aiyouyi.subscribers.OptimizeSubscriber;
import com.renretor.aiyouyi.subscribers.SubscriberOnNextListener;
import com.renretor.aiyouyi.ui.base.BaseActivity;

import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 攻略详情
 */
public class StrategyDetailActivity extends BaseActivity {

    @Bind(R.id.tv_strategy_detail_colect)
    TextView tvStrategyDetailColect;
    @Bind(R.id.tv_strategy_detail_interaction)
    TextView tvStrategyDetailInteraction;
    @Bind(R.id.tv_strategy_detail_share)
    TextView tvStrategyDetailShare;
    @Bind(R.id.iv_strategy_detail_collect)
    ImageView ivStrategyDetailCollect;
    @Bind(R.id.tv_strategy_detail_title)
    TextView tvStrategyDetailTitle;
    @Bind(R.id.wb_strategy_detail)
    WebView wbStrategyDetail;
    @Bind(R.id.llayout_strate_detail_make)
    LinearLayout llayoutStrateDetailMake;



    /**
     * Set from the server's isStatus in the detail response, and flipped in onClick as soon as a
     * collect request is sent, before its answer.
     */
    private boolean collectState;
    /**
     * Strategy id from the launching intent, -1 when the extra is missing; it is sent with the
     * detail, collect, share-count and comment requests.
     */
    private int id;
    private Intent mIntent;
    /**
     * Holds an empty placeholder until a successful detail response replaces it; showShare and
     * init read whatever it holds at that moment.
     */
    private StrategyDetailEntity.ItemsBean adviceBean;
    /**
     * Recomputed before each detail or collect request: the logged-in user's numeric id, or 0 when
     * logged out.
     */
    private int userID;
    /**
     * Last share count from the server as text, null until the first successful share-count
     * response.
     */
    private String time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra key must match the one used by the launching screen; a missing key yields -1.
        id = getIntent().getIntExtra("adviceNameID", -1);
        // Gives adviceBean a non-null value before the detail response arrives.
        adviceBean = new StrategyDetailEntity.ItemsBean();
        wbStrategyDetail.getSettings().setJavaScriptEnabled(true);
        wbStrategyDetail.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Views are filled later, in init, once this request completes.
        StrategyDetailResquse(id);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_strategy_detail;
    }

    /**
     * Runs only from the detail request's onCompleted, on the main thread, after onNext has stored
     * the bean and collect state.
     */
    private void init() {

        tvStrategyDetailColect.setText(String.valueOf(adviceBean.getTongji()));
        tvStrategyDetailShare.setText(String.valueOf(adviceBean.getSharenum()));
        tvStrategyDetailInteraction.setText(String.valueOf(adviceBean.getCommentzs()));
        tvStrategyDetailTitle.setText(adviceBean.getName());

        // The mask layout stays visible through the first page start and is hidden from the second
        // onPageStarted on, for example a redirect or a followed link.
        wbStrategyDetail.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                // 第一次开始加载时保留遮罩，之后再开始加载时隐藏
                if(!isfristlogin){
                    isfristlogin=true;
                }else{
                    llayoutStrateDetailMake.setVisibility(View.GONE);
                }
            }
        });
        wbStrategyDetail.loadUrl(adviceBean.getLink());
        // Picks the heart icon from collectState, which was set from the response's isStatus.
        if (collectState) {
            ivStrategyDetailCollect.setImageResource(R.drawable.pdu_heart_like);
        } else {
            ivStrategyDetailCollect.setImageResource(R.drawable.pdu_heart_unlike);
        }
    }

    @OnClick({R.id.back_set_pass, R.id.iv_strategy_detail_share, R.id.iv_strategy_detail_collect,R.id.iv_strategy_detail_interaction})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_set_pass:
                finish();
                break;
            case R.id.iv_strategy_detail_collect:
                // The local state flips right away, while the icon and count change only when the
                // server answers in CollectResquse.
                if (!collectState) {
                    // Collecting needs a non-empty user id; removing a collect below has no such
                    // check.
                    if (UserCenter.getInstance().getId() != null && !TextUtils.isEmpty(UserCenter.getInstance().getId())) {
                        CollectResquse(String.valueOf(id), "1");
                        collectState = true;
                    } else {
                        Toast.makeText(mActivity, "请登录再收藏！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    CollectResquse(String.valueOf(id), "0");
                    collectState = false;
                }
                break;
            case R.id.iv_strategy_detail_share:
                showShare();
                break;
            case R.id.iv_strategy_detail_interaction:
                // 评论
                if (UserCenter.getInstance().getId() != null && !TextUtils.isEmpty(UserCenter.getInstance().getId())) {
                    // Request code 1 is what onActivityResult checks to update the comment count.
                    Intent intent = new Intent(mActivity, CommentActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("type", 1);
                    startActivityForResult(intent, 1);
                } else {
                    Toast.makeText(mActivity, "请登录再评论！", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void StrategyDetailResquse(int advicenameid) {
        // Logged in means a non-null id and a non-empty token; e.g. id "42" gives userID 42,
        // otherwise 0 is sent.
        if (UserCenter.getInstance().getId() != null && !TextUtils.isEmpty(UserCenter.getInstance().getToken())) {
            userID = Integer.parseInt(UserCenter.getInstance().getId());
        } else {
            userID = 0;
        }
        // Work runs on the io scheduler and results arrive on the main thread, so the callbacks
        // below may touch views.
        RetrofitWrapper.getInstance().create(ApiInterface.class).strategyDetail(userID, advicenameid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpResultFunc<StrategyDetailEntity>())
                .subscribe(new Observer<StrategyDetailEntity>() {
                    @Override
                    public void onCompleted() {
                        // onCompleted calls init even when retCode was not 0, in which case init
                        // shows the placeholder bean.
                        init();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(mActivity, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(StrategyDetailEntity strategyDetailEntity) {
                        Log.i("yuanzhiwen", strategyDetailEntity.getRetMsg());
                        Log.i("yuanzhiwen", strategyDetailEntity.getItems().toString());
                        // Only retCode 0 replaces adviceBean and sets collectState; isStatus 1
                        // means collected.
                        if (strategyDetailEntity.getRetCode() == 0) {
                            adviceBean = strategyDetailEntity.getItems();
                            if (strategyDetailEntity.getItems().getIsStatus() == 1) {
                                collectState = true;
                            } else {
                                collectState = false;
                            }
                        }
                    }
                });
    }
    /**
     * False until the first onPageStarted, which sets it and keeps the mask.
     */
    private boolean isfristlogin=false;

    //收藏接口
    private void CollectResquse(final String collectID, String isStatus) {
        if (UserCenter.getInstance().getId() != null && !TextUtils.isEmpty(UserCenter.getInstance().getToken())) {
            userID = Integer.parseInt(UserCenter.getInstance().getId());
        } else {
            userID = 0;
        }
        RetrofitWrapper.getInstance().create(ApiInterface.class).collect(collectID, "2", String.valueOf(userID), isStatus).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpResultFunc<CollectEntity>())
                .subscribe(new OptimizeSubscriber<CollectEntity>(new SubscriberOnNextListener<CollectEntity>() {
                    @Override
                    public void onNext(CollectEntity collectEntity) {
                        if (collectEntity.getRetCode() == 0) {
                            // The icon, the count and the broadcast follow the server's isStatus,
                            // not the local collectState.
                            if (collectEntity.getIsStatus() == 0) {
                                ivStrategyDetailCollect.setImageResource(R.drawable.pdu_heart_unlike);
                                tvStrategyDetailColect.setText(String.valueOf(collectEntity.getTongji()));

                                mIntent = new Intent();
                                mIntent.putExtra("isStatus", "" + collectEntity.getIsStatus());
                                mIntent.putExtra("tongji", collectEntity.getTongji());
                                // Result code 2 carries isStatus as a string and the new collect
                                // count back to the caller.
                                setResult(2, mIntent);

                                // The broadcast carries the strategy id, with -1 when uncollected
                                // and 2 when collected.
                                BroadcastManager.getInstance().sendBroadCast(BroadcastManager.REFRESH_STRATEGY_COLLECTED, Integer.parseInt(collectID), -1);
                            } else {
                                ivStrategyDetailCollect.setImageResource(R.drawable.pdu_heart_like);
                                tvStrategyDetailColect.setText(String.valueOf(collectEntity.getTongji()));

                                mIntent = new Intent();
                                mIntent.putExtra("isStatus", "" + collectEntity.getIsStatus());
                                mIntent.putExtra("tongji", collectEntity.getTongji());
                                setResult(2, mIntent);

                                BroadcastManager.getInstance().sendBroadCast(BroadcastManager.REFRESH_STRATEGY_COLLECTED, Integer.parseInt(collectID), 2);
                            }
                        }
                    }
                }, mActivity));
    }

    //分享次数统计
    private void ShareStatisticsResquse() {
        // Sends "2" with the strategy id to count one share; the count comes back in the response.
        RetrofitWrapper.getInstance().create(ApiInterface.class).shareStatistics("2",String.valueOf(id)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpResultFunc<ShareStatisticsEntity>())
                .subscribe(new Observer<ShareStatisticsEntity>() {
                    @Override
                    public void onCompleted() {
                        // When retCode is not 0, time keeps its previous value; before the first
                        // successful count there is none, and the shown count stays.
                        if (time != null) {
                            Updata(time);
                        }
                    }

                    @Override

                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ShareStatisticsEntity shareStatisticsEntity) {
                        Log.i("yuanzhiwen", "攻略"+shareStatisticsEntity.getRetMsg());
                        if (shareStatisticsEntity.getRetCode() == 0) {

                            Log.i("yuanzhiwen", shareStatisticsEntity.getItems().get(0).getShareNum()+"");
                            Log.i("yuanzhiwen", shareStatisticsEntity.getRetMsg());
                            // Takes the share count from the first item of the response list.
                            time = String.valueOf(shareStatisticsEntity.getItems().get(0).getShareNum());
                        }
                    }
                });

    }


    //更新UI界面的转发次数
    private void Updata(String time) {
        // Writes the share count text into the share counter view.
        tvStrategyDetailShare.setText(time);
    }

    //一键分享
    private void showShare() {

        // A throwaway TextView turns the HTML content into plain text for the share message.
        TextView textView=new TextView(mActivity);
        textView.setText(Html.fromHtml(adviceBean.getContent()));
        final String  shareContent= textView.getText().toString();
        OnekeyShare oks = new OnekeyShare();
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.i("yuanzhiwen", "分享完成");
                // The share count is requested only after a completed share; errors and cancels do
                // nothing.
                ShareStatisticsResquse();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        // 隐藏QQ空间
        oks.addHiddenPlatform(QZone.NAME);

        // 关闭SSO授权登录
        oks.disableSSOWhenAuthorize();

        // 分享文本
        oks.setText(shareContent);
        // 标题
        oks.setTitle(adviceBean.getName());
        // 链接
        oks.setUrl(adviceBean.getLink());
        // 标题的网络链接
        oks.setTitleUrl(adviceBean.getLink());

        // Title, link and image all come from adviceBean as it stands when the dialog opens.
        oks.setImageUrl(adviceBean.getPhoto());
        // 启动分享GUI
        oks.show(this);
    }

    /**
     * For request code 1 the comment screen's "commentNumber" extra replaces the shown count,
     * defaulting to 0.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            tvStrategyDetailInteraction.setText(String.valueOf(data.getIntExtra("commentNumber", 0)));
        }
    }
}
