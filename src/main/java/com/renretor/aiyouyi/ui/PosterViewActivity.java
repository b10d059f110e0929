/*
 * Shows a web page in a WebView under a title bar. onCreate reads the page address, heading and a
 * poster flag from the launching Intent, then init sets the title and loads the page. The back
 * control and the hardware back key share one exit rule: when the poster flag is set, MainActivity
 * is started before finishing, otherwise the activity just finishes.
 */
package com.renretor.aiyouyi.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.renretor.aiyouyi.R;
import com.renretor.aiyouyi.ui.base.BaseActivity;

public class PosterViewActivity extends BaseActivity {

    @Bind(R.id.web_preFecture)
    WebView webPreFecture;
    @Bind(R.id.tv_web_title)
    TextView tvWebTitle;
    private String url;
    private String title;
    private boolean isfristlogin = true;
    /**
     * Set from the posterState extra; decides whether leaving goes through MainActivity.
     */
    private boolean poster=false;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra("weburl");
        title = getIntent().getStringExtra("title");
        poster = getIntent().getBooleanExtra("posterState",false);
        Log.i("posterview","网页路径"+url+"标题"+title);
        // JavaScript is enabled before init calls loadUrl, so it applies to the first page.
        webPreFecture.getSettings().setJavaScriptEnabled(true);
        init();
    }
    private void init() {

        tvWebTitle.setText(title);
        webPreFecture.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }
        });
        webPreFecture.loadUrl(url);
    }
    @OnClick(R.id.back_set_pass)
    public void onClick() {
        if (poster==true){
            Intent intent=new Intent(mActivity, MainActivity.class);
            startActivity(intent);
            finish();
        }else {
            finish();
        }

    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 是否触发按键为back键
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (poster==true){
                Intent intent=new Intent(mActivity, MainActivity.class);
                startActivity(intent);
                finish();
            }else {
                finish();
            }
            return true;
        } else {
            // 如果不是back键正常响应
            return super.dispatchKeyEvent(event);
        }
    }

}
