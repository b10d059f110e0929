/*
 * Shows one lottery activity's detail page in a WebView. onCreate reads the "posion" index, takes
 * the user id and mobile from UserCenter, and looks up the activity id and title in the cached
 * under-way list. webviewlogin then builds the page URL from these values and loads it. The page
 * can call back into the app through a JavaScript bridge that opens the login screen.
 */
package com.renretor.aiyouyi.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.renretor.aiyouyi.R;
import com.renretor.aiyouyi.WebViewUrl;
import com.renretor.aiyouyi.data.UserCenter;
import com.renretor.aiyouyi.data.model.DrawEntity;
import com.renretor.aiyouyi.manager.CacheManager;
import com.renretor.aiyouyi.ui.base.BaseActivity;
import com.renretor.aiyouyi.util.JSONUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class DrawDetailActivity extends BaseActivity {
    @Bind(R.id.wv_draw_detail)
    WebView wvDrawDetail;
    @Bind(R.id.tv_draw_title)
    TextView tvDrawTitle;

    /**
     * Stays -1 when the caller sends no "posion" extra.
     */
    private int position = -1;
    private boolean isDraw = false;
    private int userID = 0;
    private int activityID;
    private String mobile = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_draw_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = getIntent().getIntExtra("posion", -1);
        isDraw = getIntent().getBooleanExtra("isDraw", false);
        // userID stays 0 and mobile stays empty when no user id is stored. A stored id must be a
        // decimal integer string, because parseInt throws otherwise.
        if(UserCenter.getInstance().getId() != null && !TextUtils.isEmpty(UserCenter.getInstance().getId())){
            userID = Integer.parseInt(UserCenter.getInstance().getId());
            mobile = UserCenter.getInstance().getMobile();
        }
        String submitResult = CacheManager.getInstance().getDrawing();
        List<DrawEntity.ItemsBean> Result = JSONUtils.fromJson(submitResult, new TypeToken<List<DrawEntity.ItemsBean>>() {
        });
        // With no cached list, activityID keeps its default 0 and the title view keeps its layout
        // text.
        if(!TextUtils.isEmpty(submitResult)){
            activityID = Result.get(position).getId();
            tvDrawTitle.setText(Result.get(position).getTitle());//设置标题
        }
        webviewlogin();
    }

    private void webviewlogin() {
        // Example: activityID 12, userID 0 and mobile "" give WebViewUrl.url followed by
        // "html/share/model_aword.html?type=2&id=12&userID=0&mobile=".
        String url = WebViewUrl.url + "html/share/model_aword.html?type=2&id=" + activityID + "&userID=" + userID + "&mobile=" + mobile;
        WebSettings settings = wvDrawDetail.getSettings();//获取属性
        // 和js交互必须设置为true
        settings.setJavaScriptEnabled(true);
        wvDrawDetail.setWebChromeClient(new WebChromeClient());
        wvDrawDetail.addJavascriptInterface(new JavaScriptObject(mActivity), "native");
        wvDrawDetail.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each navigated URL loads in this same WebView rather than being handed to
                // another app.
                view.loadUrl(url);//视图加载url
                return false;
            }
        });
        wvDrawDetail.loadUrl(url);
    }

    @OnClick(R.id.back_alter_name)
    public void onClick() {
        finish();
    }

    // 以 "native" 名称暴露给页面 JS
    class JavaScriptObject {
        Context contxt;
        public JavaScriptObject(Context contxt) {
            this.contxt = contxt;
        }
        /**
         * The annotation is what makes login callable from the page's script through the bridge on
         * current Android versions. login starts LoginActivity on top of this screen.
         */
        @JavascriptInterface
        public void login() {
            Intent intent = new Intent(DrawDetailActivity.this, LoginActivity.class);
            startActivity(intent);
        }
    }

}
