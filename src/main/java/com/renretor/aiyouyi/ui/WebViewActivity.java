/*
 * Shows a web page from the "weburl" extra under the "title" extra. Links beginning with
 * WebViewUrl.url load in the same view, while the first other link is opened with an ACTION_VIEW
 * intent and closes this screen. Leaving by the back view or the back key goes to MainActivity
 * when the "posterState" extra was true; otherwise it only finishes.
 */
package com.renretor.aiyouyi.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.renretor.aiyouyi.R;
import com.renretor.aiyouyi.WebViewUrl;
import com.renretor.aiyouyi.ui.base.BaseActivity;

public class WebViewActivity extends BaseActivity {

    @Bind(R.id.web_preFecture)
    WebView webPreFecture;
    /**
     * True until an outside link has been handed off, so at most one ACTION_VIEW intent is
     * started.
     */
    private boolean isfristlogin = true;
    private String url;
    @Bind(R.id.tv_web_title)
    TextView tvWebTitle;
    private String title;
    /**
     * Read from "posterState", false by default; decides whether leaving opens MainActivity.
     */
    private boolean poster = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra("weburl");
        title = getIntent().getStringExtra("title");
        poster = getIntent().getBooleanExtra("posterState", false);
        Log.i("appdebug", "网页路径" + url + "标题" + title);
        // JavaScript is enabled before init loads the page.
        webPreFecture.getSettings().setJavaScriptEnabled(true);
        init();
    }

    private void init() {
        tvWebTitle.setText(title);
        webPreFecture.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("appdebug", "网址：" + url);
                //对不同网址的处理
                if (url.startsWith(WebViewUrl.url)) {
                    //站内网址在当前页面加载
                    view.loadUrl(url);
                } else {
                    //启动浏览器
                    if (isfristlogin == true) {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                        isfristlogin = false;
                        finish();
                    }
                }
                // Returning false lets the WebView carry on loading url itself, for outside links
                // as well.
                return false;
            }
        });
        webPreFecture.loadUrl(url);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @OnClick(R.id.back_set_pass)
    public void onClick() {
        if (poster == true) {

            Intent intent = new Intent(mActivity, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Only the down event of the back key does the work and is consumed; the up event and
            // other keys go to super.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (poster == true) {

                    Intent intent = new Intent(mActivity, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
