/*
 * Shows one cost-effective deal and lets the user collect, share and comment on it. onCreate reads
 * the deal id from the intent and requests its detail. onNext stores the advice list and the
 * collect state, then onCompleted calls init, which fills the counts and title, loads the deal's
 * link into the WebView and sets the heart icon. Every later use of adviceBean.get(0) depends on
 * that request having succeeded. Clicks run through one onClick: collect toggles collectState and
 * posts the change, share opens a share sheet whose completion triggers a share-count request, and
 * comment opens CommentActivity, whose result refreshes the comment count.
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
import com.renretor.aiyouyi.data.model.CostEffectiveDetailEntity;
import com.renretor.aiyouyi.data.model.ShareStatisticsEntity;
import com.renretor.aiyouyi.subscribers.BroadcastManager;
import com.renretor.aiyouyi.subscribers.OptimizeSubscriber;
import com.renretor.aiyouyi.subscribers.SubscriberOnNextListener;
import com.renretor.aiyouyi.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CostEffectiveDetailActivity extends BaseActivity {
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
     * Deal id from the intent extra, or -1 when the extra is absent; it is sent in the detail,
     * collect and share-count requests.
     */
    private int id;
    /**
     * 0 when no one is logged in, otherwise the numeric user id.
     */
    private int userID;
    /**
     * Set from the detail reply, then flipped in onClick as soon as a collect request is sent,
     * before its reply arrives.
     */
    private boolean collectState;
    /**
     * Share count from the last successful share-count reply, kept as text; null until one
     * arrives.
     */
    private String time;
    /**
     * Set on the WebView's first page start, so the overlay stays for the initial load and is
     * hidden from the second start on.
     */
    private boolean isfristlogin = false;
    /**
     * Detail entries from the server, of which only the first is read; empty until the detail
     * reply arrives.
     */
    private List<CostEffectiveDetailEntity.AdviceBean> adviceBean = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id = getIntent().getIntExtra("costeffectiveID", -1);
        // JavaScript is enabled before init loads the page, so scripts on the deal's link run.
        wbStrategyDetail.getSettings().setJavaScriptEnabled(true);
        StrategyDetailResquse(id);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_strategy_detail;
    }


    private void init() {
        tvStrategyDetailColect.setText(String.valueOf(adviceBean.get(0).getTongji()));
        tvStrategyDetailShare.setText(String.valueOf(adviceBean.get(0).getSharenum()));
        tvStrategyDetailInteraction.setText(String.valueOf(adviceBean.get(0).getCommentzs()));
        tvStrategyDetailTitle.setText(adviceBean.get(0).getName());

        // Example: loadUrl below fires the first onPageStarted, which only sets the flag; when a
        // link inside the page starts a second load, llayoutStrateDetailMake is hidden. The flag
        // is never cleared, so the layout stays hidden for any later load.
        wbStrategyDetail.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (!isfristlogin) {
                    isfristlogin = true;
                } else {
                    //加载布局
                    llayoutStrateDetailMake.setVisibility(View.GONE);
                }
            }
        });
        wbStrategyDetail.loadUrl(adviceBean.get(0).getLink());
        // onNext set collectState just before this runs, so the icon matches the server's status.
        if (collectState) {
            ivStrategyDetailCollect.setImageResource(R.drawable.pdu_heart_like);
        } else {
            ivStrategyDetailCollect.setImageResource(R.drawable.pdu_heart_unlike);
        }
    }

    @OnClick({R.id.back_set_pass, R.id.iv_strategy_detail_collect, R.id.iv_strategy_detail_share, R.id.iv_strategy_detail_interaction})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_set_pass:
                finish();
                break;
            case R.id.iv_strategy_detail_collect:
                // Collecting needs a login, while uncollecting sends "0" without checking one.
                // collectState flips right after the request is sent; the icon and count change
                // only in the reply handler inside CollectResquse.
                if (!collectState) {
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
                // adviceBean is filled when the deal has loaded; before that there is nothing to share
                if (!adviceBean.isEmpty()) {
                    showShare();
                }
                break;
            case R.id.iv_strategy_detail_interaction:
                // Commenting needs a non-empty user id. Request code 1 is the value
                // onActivityResult checks to refresh the comment count, and type 4 goes to
                // CommentActivity with the deal id.
                if (UserCenter.getInstance().getId() != null && !TextUtils.isEmpty(UserCenter.getInstance().getId())) {
                    Intent intent = new Intent(mActivity, CommentActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("type", 4);
                    startActivityForResult(intent, 1);
                } else {
                    Toast.makeText(mActivity, "请登录再评论！", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void StrategyDetailResquse(int costeffectiveid) {
        // The login test checks the token, not the id, for emptiness. With a null id or an empty
        // token, the request goes out with user id 0.
        if (UserCenter.getInstance().getId() != null && !TextUtils.isEmpty(UserCenter.getInstance().getToken())) {
            userID = Integer.parseInt(UserCenter.getInstance().getId());
        } else {
            //表示没有登录
            userID = 0;
        }


        // The call runs on the io scheduler and its callbacks on the main thread, because they
        // update views. onCompleted follows onNext only on success; after onError, init is not
        // called and the views keep whatever they already showed.
        RetrofitWrapper.getInstance()
                .create(ApiInterface.class)
                .costeffectiveDetail(userID, costeffectiveid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpResultFunc<CostEffectiveDetailEntity>())
                .subscribe(new Observer<CostEffectiveDetailEntity>() {
                    @Override
                    public void onCompleted() {
                        init();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(mActivity, "网络中断，请检查您的网络状态", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(CostEffectiveDetailEntity costEffectiveDetailEntity) {
                        Log.i("tester", costEffectiveDetailEntity.getRetMsg());
                        Log.i("tester", costEffectiveDetailEntity.getAdvice().get(0).toString());
                        // Only retCode 0 replaces adviceBean and collectState; isStatus 1 marks
                        // the deal collected, and any other value marks it not collected.
                        if (costEffectiveDetailEntity.getRetCode() == 0) {
                            adviceBean = costEffectiveDetailEntity.getAdvice();
                            if (costEffectiveDetailEntity.getAdvice().get(0).getIsStatus() == 1) {
                                collectState = true;
                            } else {
                                collectState = false;
                            }
                        }
                    }
                });

    }

    private void CollectResquse(final String collectID, String isStatus) {

        // The request carries the deal id, the fixed string "3", the current user id and the new
        // status, which is "1" to collect and "0" to uncollect.
        RetrofitWrapper.getInstance()
                .create(ApiInterface.class)
                .collect(collectID, "3", UserCenter.getInstance().getId(), isStatus)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpResultFunc<CollectEntity>())
                .subscribe(new OptimizeSubscriber<CollectEntity>(new SubscriberOnNextListener<CollectEntity>() {
                    @Override
                    public void onNext(CollectEntity collectEntity) {
                        Log.i("tester", "攻略" + collectEntity.getIsStatus());
                        if (collectEntity.getRetCode() == 0) {
                            // The reply's isStatus, not collectState, picks the icon, and tongji
                            // gives the new collect count. The broadcast carries the deal id
                            // parsed back from collectID, with -1 in the uncollected case and 3 in
                            // the collected one.
                            if (collectEntity.getIsStatus() == 0) {
                                ivStrategyDetailCollect.setImageResource(R.drawable.pdu_heart_unlike);
                                tvStrategyDetailColect.setText(String.valueOf(collectEntity.getTongji()));
                                BroadcastManager.getInstance().sendBroadCast(BroadcastManager.REFRESH_COST_COLLECTED, Integer.parseInt(collectID), -1);
                            } else {
                                ivStrategyDetailCollect.setImageResource(R.drawable.pdu_heart_like);
                                tvStrategyDetailColect.setText(String.valueOf(collectEntity.getTongji()));
                                BroadcastManager.getInstance().sendBroadCast(BroadcastManager.REFRESH_COST_COLLECTED, Integer.parseInt(collectID), 3);
                            }


                        }
                    }
                }, mActivity));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned commentNumber replaces the shown comment count, and it defaults to 0 when
        // the extra is missing.
        if (requestCode == 1) {
            tvStrategyDetailInteraction.setText(String.valueOf(data.getIntExtra("commentNumber", 0)));
        }
    }

    private void ShareStatisticsResquse() {
        // Sends the fixed string "4" and the deal id after a completed share. onNext keeps the
        // first item's share count in time, and onCompleted shows it. onError does nothing, so the
        // shown count stays.
        RetrofitWrapper.getInstance()
                .create(ApiInterface.class)
                .shareStatistics("4", String.valueOf(id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpResultFunc<ShareStatisticsEntity>())
                .subscribe(new Observer<ShareStatisticsEntity>() {
                    @Override
                    public void onCompleted() {
                        // If the reply's retCode was not 0, time keeps its earlier value; before the
                        // first success there is none, and the shown count stays.
                        if (time != null) {
                            Updata(time);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ShareStatisticsEntity shareStatisticsEntity) {
                        Log.i("tester", "攻略" + shareStatisticsEntity.getRetMsg());
                        if (shareStatisticsEntity.getRetCode() == 0) {
                            Log.i("tester", shareStatisticsEntity.getItems().get(0).getShareNum() + "");
                            Log.i("tester", shareStatisticsEntity.getRetMsg());
                            time = String.valueOf(shareStatisticsEntity.getItems().get(0).getShareNum());
                        }
                    }
                });

    }

    private void Updata(String timeUpdate) {
        tvStrategyDetailShare.setText(timeUpdate);
    }

    private void showShare() {
        OnekeyShare oks = new OnekeyShare();

        // The deal content is HTML, and passing it through Html.fromHtml and a throwaway TextView
        // yields its text without tags. For example, "<p>Cheap <b>deal</b></p>" becomes text
        // reading "Cheap deal", which is then used as the share text.
        TextView textView = new TextView(mActivity);
        textView.setText(Html.fromHtml(adviceBean.get(0).getContent()));
        String content = textView.getText().toString();

        // Only a completed share triggers the share-count request; errors and cancels leave the
        // count alone.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.i("tester", "分享完成");
                ShareStatisticsResquse();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        //关闭sso授权
        oks.addHiddenPlatform(QZone.NAME);
        oks.disableSSOWhenAuthorize();
        oks.setText(content);
        // The deal's name is the title, its link serves as both url and title url, and its photo
        // is the image.
        oks.setTitle(adviceBean.get(0).getName());
        oks.setUrl(adviceBean.get(0).getLink());
        oks.setTitleUrl(adviceBean.get(0).getLink());
        oks.setImageUrl(adviceBean.get(0).getPhoto());

        oks.show(this);
    }
}
