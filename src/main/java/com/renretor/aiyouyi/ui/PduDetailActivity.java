/*
 * Shows one deal item as a web page with a title, a like toggle, and comment, share and buy
 * actions. onCreate reads the item id from the intent, fires the detail request, adjusts the
 * toolbar for a translucent status bar and loads the detail page into the WebView. When the detail
 * response completes, the title and like icon are filled from it, and the photo paths become full
 * URLs, which the share action relies on. Liking calls the collect endpoint. Once the server
 * answers, the icon is updated and other screens are notified through BroadcastManager.
 */
package com.renretor.aiyouyi.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qzone.QZone;

import com.renretor.aiyouyi.R;
import com.renretor.aiyouyi.WebViewUrl;
import com.renretor.aiyouyi.data.HttpResultFunc;
import com.renretor.aiyouyi.data.UserCenter;
import com.renretor.aiyouyi.data.api.ApiInterface;
import com.renretor.aiyouyi.data.api.RetrofitWrapper;
import com.renretor.aiyouyi.data.model.CollectEntity;
import com.renretor.aiyouyi.data.model.GoodsDetailEntity;
import com.renretor.aiyouyi.subscribers.BroadcastManager;
import com.renretor.aiyouyi.subscribers.OptimizeSubscriber;
import com.renretor.aiyouyi.subscribers.SubscriberOnNextListener;
import com.renretor.aiyouyi.ui.base.BaseActivity;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 描述：惠单详情界面
 */
public class PduDetailActivity extends BaseActivity {

    @Bind(R.id.pdu_toolbar)
    Toolbar toolbar;
    @Bind(R.id.activity_pdu_like)
    ImageView btn_like;
    @Bind(R.id.activity_pdu_comment)
    ImageView btn_comment;
    @Bind(R.id.activity_pdu_share)
    ImageView btn_share;
    @Bind(R.id.activity_pdu_buy)
    Button btn_buy;
    @Bind(R.id.back_pdu_detail)
    ImageView btn_back;
    @Bind(R.id.wv_pdudetail_content)
    WebView wvPdudetailContent;
    @Bind(R.id.pdu_main)
    RelativeLayout pduMain;
    private GoodsDetailEntity.ItemsBean goodsBean;
    private int id;
    private int userID;
    /**
     * Photo URLs of the item: split from one "|"-separated string in onNext, then prefixed with
     * WebViewUrl.url in onCompleted.
     */
    private String[] photo;
    @Bind(R.id.toolbar_pdu_title)
    TextView toolbarPduTitle;
    /**
     * Local like state; it is set from the server's isStatus and flipped on each like tap before
     * the collect request answers.
     */
    private boolean collectState;
    @Bind(R.id.ll_pdudetail_make)
    LinearLayout llPdudetailMake;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        //读取传入的商品ID
        goodsBean = new GoodsDetailEntity.ItemsBean();
        Intent intent = getIntent();
        // The id is -1 when the caller passed none; it is still sent to the server as is.
        id = intent.getIntExtra("id", -1);
        setSupportActionBar(toolbar);
        //请求惠单详情数据
        GoodsDetailResquse(id);
        initStatus();
        webviewlogin();

    }
    //这里是对惠单详情控件数据的填充等
    private void initview() {
        // Runs from onCompleted, so it shows the item's name and like state only after onNext has
        // stored them.
        toolbarPduTitle.setText(goodsBean.getName());
        if(collectState){
            btn_like.setImageResource(R.drawable.pdu_heart_like);
        }else{
            btn_like.setImageResource(R.drawable.pdu_heart_unlike);
        }
    }

    private void JointUrl() {
        // Rewrites photo in place, so it must run once per response; a second pass would prefix
        // the base URL twice. Example: "a.jpg|b.jpg" gives ["a.jpg","b.jpg"], then each entry
        // becomes WebViewUrl.url + "a.jpg" and so on.
        for (int i = 0; i < photo.length; i++) {
            photo[i] = WebViewUrl.url + photo[i];
            Log.i("devtag",photo[i]);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pdudetail;
    }

    private void initStatus() {
        // From API 19 the status bar is translucent and the window content extends under it. The
        // toolbar therefore gets a fixed height, and the back button and title get top padding so
        // they sit below the status bar.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int height = this.getResources().getDimensionPixelOffset(R.dimen.toolbar_height);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            toolbar.setLayoutParams(layoutParams);
            btn_back.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.toolbar_padding), 0, 0);
            toolbarPduTitle.setPadding(0,getResources().getDimensionPixelOffset(R.dimen.toolbar_padding),0,0);
        }
    }

    @OnClick({R.id.back_pdu_detail, R.id.activity_pdu_like, R.id.activity_pdu_share, R.id.activity_pdu_comment, R.id.activity_pdu_buy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_pdu_detail:
                finish();
                break;
            case R.id.activity_pdu_like:
                // Liking needs a signed-in user id; unliking has no such check. collectState flips
                // at once, while the icon changes only when the server replies.
                if (collectState == false){
                    if(UserCenter.getInstance().getId() != null && !TextUtils.isEmpty(UserCenter.getInstance().getId())){
                        CollectResquse(String.valueOf(id),"1");
                        collectState = true;
                    }else{
                        Toast.makeText(mActivity,"请登录再收藏！",Toast.LENGTH_SHORT).show();
                    }
                }else{
                    CollectResquse(String.valueOf(id),"0");
                    collectState = false;
                }
                break;
            case R.id.activity_pdu_share:
                // photo is set when the item has loaded; before that there is nothing to share
                if (photo != null) {
                    showShare();
                }
                break;
            case R.id.activity_pdu_comment:
                if (UserCenter.getInstance().getId() != null && !TextUtils.isEmpty(UserCenter.getInstance().getId())){
                    Intent intent = new Intent(mActivity, CommentActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("type", 3);
                    startActivity(intent);
                }else{
                    Toast.makeText(mActivity,"请登录再评论！",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.activity_pdu_buy:
                // Hides that block and loads the item's buy link in the same WebView with
                // JavaScript on. The new client replaces the one set in webviewlogin, so links on
                // the buy page load here without that client's logging.
                llPdudetailMake.setVisibility(View.GONE);
                wvPdudetailContent.getSettings().setJavaScriptEnabled(true);
                wvPdudetailContent.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                    }
                });
                wvPdudetailContent.loadUrl(goodsBean.getByLink()); //点击购买
                break;
        }

    }


    /**
     * 惠单详情数据请求
     * @param goodsnameid 商品ID
     */
    private void GoodsDetailResquse(int goodsnameid){
        // A stored id counts only when a non-empty token is also present; anything else sends 0.
        if(UserCenter.getInstance().getId()!=null&&!TextUtils.isEmpty(UserCenter.getInstance().getToken())){
            userID = Integer.parseInt(UserCenter.getInstance().getId());
        }else{
            userID=0;
        }
        RetrofitWrapper.getInstance().create(ApiInterface.class)
                .goodsDetail(userID,goodsnameid)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .map(new HttpResultFunc<GoodsDetailEntity>())
                .subscribe(new Observer<GoodsDetailEntity>() {
                    @Override
                    public void onCompleted() {
                        // onCompleted follows onNext, so goodsBean and photo are set here when the
                        // response had retCode 0. It is not called after onError.
                        initview();
                        JointUrl();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure, including one thrown in the map step, ends here with only a
                        // toast; the title, icon and photo stay as they were.
                        Toast.makeText(mActivity,"网络中断，请检查您的网络状态",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(GoodsDetailEntity goodsDetailBean) {
                        if(goodsDetailBean.getRetCode()==0){
                            goodsBean = goodsDetailBean.getItems();
                            // split takes a regex, so the bar is escaped; an unescaped "|" would
                            // split between every character.
                            photo = goodsBean.getPhoto().split("\\|");
                            Log.i("devtag",goodsBean.toString());
                            // isStatus 1 means already collected; any other value counts as not
                            // collected.
                            if(goodsDetailBean.getItems().getIsStatus()==1){
                                collectState = true;
                            }else{
                                collectState = false;
                            }
                        }
                    }
                });
    }

    /**
     * 收藏请求
     */
    private void CollectResquse(final String collectID,final String isStatus){
        RetrofitWrapper.getInstance().create(ApiInterface.class)
                .collect(collectID,"1",UserCenter.getInstance().getId(),isStatus)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .map(new HttpResultFunc<CollectEntity>())
                .subscribe(new OptimizeSubscriber(new SubscriberOnNextListener<CollectEntity>() {
                               @Override
                               public void onNext(CollectEntity collectEntity) {
                                   Log.i("devtag","攻略"+collectEntity.getIsStatus());
                                   if(collectEntity.getRetCode()==0){
                                       // The icon and broadcast follow the isStatus the server
                                       // returns: 0 sends -1 with the item id to
                                       // REFRESH_PRODUCT_COLLECTED listeners, and any other value
                                       // sends 1.
                                       if(collectEntity.getIsStatus()==0){
                                           Toast.makeText(mActivity,"取消收藏",Toast.LENGTH_SHORT).show();
                                           btn_like.setImageResource(R.drawable.pdu_heart_unlike);
                                           BroadcastManager.getInstance().sendBroadCast(BroadcastManager.REFRESH_PRODUCT_COLLECTED,Integer.parseInt(collectID),-1);
                                       }else{
                                           Toast.makeText(mActivity,"收藏成功",Toast.LENGTH_SHORT).show();
                                           btn_like.setImageResource(R.drawable.pdu_heart_like);
                                           BroadcastManager.getInstance().sendBroadCast(BroadcastManager.REFRESH_PRODUCT_COLLECTED,Integer.parseInt(collectID),1);
                                       }
                                   }
                               }
                           }, mActivity));
    }

    /**
     * 第三方分享
     */
    private void showShare() {
        TextView contentView = new TextView(mActivity);
        // Html.fromHtml strips the markup, so the share text is the item's content as plain text.
        contentView.setText(Html.fromHtml(goodsBean.getContent()));
        String content = contentView.getText().toString();
        OnekeyShare oks = new OnekeyShare();
        oks.addHiddenPlatform(QZone.NAME);
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setText(content);
        oks.setTitle(goodsBean.getName());
        oks.setUrl(goodsBean.getLink());
        oks.setTitleUrl(goodsBean.getLink());
        // photo[0] is a full URL only because JointUrl ran in onCompleted; the share tap is
        // ignored while photo is still null.
        oks.setImageUrl(photo[0]);
        oks.show(this);
    }
    private void webviewlogin(){
        // Example: for userID 0 and id 5 this gives WebViewUrl.url +
        // "html/share/model_product.html?type=1&userID=0&id=5".
        String url = WebViewUrl.url+"html/share/model_product.html?type=1"+"&userID="+userID+"&id="+id;
        wvPdudetailContent.getSettings().setJavaScriptEnabled(true);
        Log.i("devtag", "网址1："+url);
        wvPdudetailContent.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("devtag", "网址："+url);
                view.loadUrl(url);
                return false;
            }
        });
            wvPdudetailContent.loadUrl(url);
    }
}
