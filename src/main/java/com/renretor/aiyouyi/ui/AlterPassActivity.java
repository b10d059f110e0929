/*
 * Runs the first step of changing a password: the user enters their mobile number, requests a
 * verification code, then submits number and code to be checked. The code button calls
 * sendAuthResponse, which only contacts the server when the number matches the one UserCenter
 * holds, and starts the shared countdown on a reply. The next button calls checkMobileAndCaptcha
 * with the stored mobile and the typed code; success opens SetPassActivity with the code and
 * closes this screen. Both requests run on the io scheduler and report on the main thread.
 */
package com.renretor.aiyouyi.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renretor.aiyouyi.R;
import com.renretor.aiyouyi.data.HttpResultFunc;
import com.renretor.aiyouyi.data.UserCenter;
import com.renretor.aiyouyi.data.api.ApiException;
import com.renretor.aiyouyi.data.api.ApiInterface;
import com.renretor.aiyouyi.data.api.RetrofitWrapper;
import com.renretor.aiyouyi.data.model.BaseResult;
import com.renretor.aiyouyi.ui.base.BaseActivity;
import com.renretor.aiyouyi.view.TintStatusBar;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AlterPassActivity extends BaseActivity{
    @Bind(R.id.toolbar_alter_pass)
    Toolbar toolbar;
    @Bind(R.id.alter_alter_pass_next)
    Button btn_next;
    @Bind(R.id.alter_pass_quit)
    ImageView btn_quit;
    @Bind(R.id.btn_alter_pass)
    Button btn_code;
    @Bind(R.id.alter_pass_ed_mobile)
    EditText editText_mobile;
    @Bind(R.id.alter_pass_ed_captcha)
    EditText editText_captcha;
    private com.renretor.aiyouyi.util.TimeCount timeCount;
    /**
     * Read from the captcha box each time the next button is tapped.
     */
    private String captcha;
    /**
     * Set only when the code button is tapped, so the next button sees the number used for the
     * last code request, not whatever is in the box now; before any request it is null.
     */
    private String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bound fields stay null until this runs, so it must come before toolbar and btn_code
        // are used below.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // Built once so the send path can start it and the success path and onDestroy can cancel
        // the same instance.
        timeCount = new com.renretor.aiyouyi.util.TimeCount(btn_code, 60000, 1000);
        initView();
        TintStatusBar.setStatusBarColor(this,getResources().getColor(R.color.white));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alter_pass;
    }

    private void initView(){
    }
    //设置状态栏
    private void initStatus(){
        if (Build.VERSION.SDK_INT>=19){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            this.toolbar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                    , this.getResources().getDimensionPixelOffset(R.dimen.toolbar_height)));
            this.btn_quit.setPadding(0,this.getResources().getDimensionPixelOffset(R.dimen.toolbar_padding),0,0);
        }
    }

    private void sendAuthResponse(){
         mobile = editText_mobile.getText().toString().trim();
        // The number must equal the account's stored mobile and be non-empty; any other entry only
        // shows the wrong-number toast.
        if (UserCenter.getInstance().getMobile().equals(mobile) && !(mobile.equals(""))) {
            RetrofitWrapper.getInstance()
                    .create(ApiInterface.class)
                    .sendAuth(mobile)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new HttpResultFunc<BaseResult>())
                    .subscribe(new Observer<BaseResult>() {
                        @Override
                        public void onCompleted() {
                        }
                        @Override
                        public void onError(Throwable e) {
                            // ApiException text is shown as-is; timeouts and refused connections
                            // share one network-interruption message; anything else is shown with
                            // an "error:" prefix.
                            if (e instanceof ApiException)
                                Toast.makeText(mActivity, e.getMessage(), Toast.LENGTH_SHORT).show();
                            else if (e instanceof SocketTimeoutException) {
                                Toast.makeText(mActivity, "网络中断，请检查您的网络状态", Toast.LENGTH_SHORT).show();
                            } else if (e instanceof ConnectException) {
                                Toast.makeText(mActivity, "网络中断，请检查您的网络状态", Toast.LENGTH_SHORT).show();
                            } else
                                Toast.makeText(mActivity, "error:" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        @Override
                        public void onNext(BaseResult baseResult) {
                            // The countdown starts only once a reply arrives, so a failed request
                            // leaves the code button as it was.
                            timeCount.start();
                        }
                    });
        } else {
            Toast.makeText(mActivity, "请输入正确手机号", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Parameters shadow the fields of the same name, so the request and the extra use the values
     * passed in by onClick.
     */
    private void checkMobileAndCaptcha(final String mobile, final String captcha){

        RetrofitWrapper.getInstance()
                .create(ApiInterface.class)
                .Authlogin(mobile,captcha)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpResultFunc<BaseResult>())
                .subscribe(new Observer<BaseResult>() {
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ApiException)
                            Toast.makeText(mActivity, e.getMessage(), Toast.LENGTH_SHORT).show();
                        else if (e instanceof SocketTimeoutException){
                            Toast.makeText(mActivity,"网络中断，请检查您的网络状态", Toast.LENGTH_SHORT).show();
                        }
                        else if (e instanceof ConnectException){
                            Toast.makeText(mActivity,"网络中断，请检查您的网络状态", Toast.LENGTH_SHORT).show();
                        }else
                            Toast.makeText(mActivity, "error:" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onNext(BaseResult baseResult) {
                        // A reply whose isSuccess is false is silently ignored and the user stays
                        // on this screen.
                        if (baseResult.isSuccess()){
                            Intent intent = new Intent();
                            intent.setClass(mActivity,SetPassActivity.class);
                            // Only the code is forwarded; the mobile is not put in the intent.
                            intent.putExtra("captcha",captcha);
                            startActivity(intent);
                            // The countdown is cancelled before finish, so it no longer updates
                            // the code button once this screen is leaving.
                            timeCount.cancel();
                            finish();
                        }
                    }
                });
    }

    @OnClick({R.id.alter_pass_quit,R.id.btn_alter_pass,R.id.alter_alter_pass_next})
    public void onClick(View view){
        // All three ids here match those given listeners in the view binder; an id not listed
        // falls through and does nothing.
        switch (view.getId()){

            case R.id.alter_pass_quit:
                finish();
                break;

            case R.id.btn_alter_pass:
                sendAuthResponse();
                break;

            case R.id.alter_alter_pass_next:
                captcha = editText_captcha.getText().toString().trim();
                // An empty mobile here usually means no code was requested yet, e.g. tapping next
                // first gives the wrong-number-or-code toast even with both boxes filled.
                if (!TextUtils.isEmpty(mobile)  && !TextUtils.isEmpty(captcha)){
                    checkMobileAndCaptcha(mobile, captcha);
                }else {
                    Toast.makeText(mActivity,"手机号或验证码不正确",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // the countdown holds btn_code; it stops with the screen
        timeCount.cancel();
        // Unbind runs after the cancel so the countdown is stopped before the view fields are
        // cleared.
        ButterKnife.unbind(this);
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            btn_code.setBackgroundResource(R.drawable.vertify_btn_bg);
            btn_code.setText("获取验证码");
            btn_code.setClickable(true);
        }
        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            btn_code.setClickable(false);
            btn_code.setBackgroundResource(R.color.infoColor);
            btn_code.setText(millisUntilFinished / 1000 + "s");
        }
    }
}
