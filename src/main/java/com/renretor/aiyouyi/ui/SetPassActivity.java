/*
 * Lets the user set a new password for the mobile number held by UserCenter, sending it together
 * with a captcha that arrives in the launching intent's "captcha" extra. onCreate binds the views
 * and reads the captcha. A tap on save trims the typed text, rejects an empty value with a toast,
 * and otherwise calls setPassResponse. That method posts mobile, password and captcha on an IO
 * thread, maps the reply through HttpResultFunc and handles the outcome on the main thread. A
 * result shows a success toast and completion closes the screen, while any error only shows a
 * toast and leaves the screen open for another try.
 */
package com.renretor.aiyouyi.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SetPassActivity extends BaseActivity {

    @Bind(R.id.toolbar_set_pass)
    Toolbar toolbar;
    @Bind(R.id.alter_set_pass_save)
    Button btn_save;
    @Bind(R.id.set_pass_edit)
    EditText editText_set_pass;
    /**
     * Read once in onCreate and sent unchanged with every save; it is null if the launching intent
     * has no "captcha" extra.
     */
    String captcha;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar field is only filled once binding has run, so binding has to come before
        // setSupportActionBar.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        captcha = getIntent().getStringExtra("captcha");
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_password;
    }

    /**
     * 设置新密码
     */
    private void setPassResponse(String pwd, String code) {
        // The mobile number is read from UserCenter at the moment of the call, not when the screen
        // opens.
        RetrofitWrapper.getInstance()
                .create(ApiInterface.class)
                .postAlterPassword(UserCenter.getInstance().getMobile(), pwd, code)
                .subscribeOn(Schedulers.io()) //请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread()) //请求完成后在主线程中执行
                .map(new HttpResultFunc<BaseResult>())
                .subscribe(new Observer<BaseResult>() {
                    @Override
                    public void onCompleted() {
                        // Only a completed stream closes the screen; an error goes to onError
                        // instead, so the user stays here and can submit again.
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Server-side ApiException messages are shown as they are. Timeouts and
                        // refused connections share one network message, and anything else is
                        // shown with an "error:" prefix.
                        if (e instanceof ApiException) {
                            Toast.makeText(mActivity, e.getMessage(), Toast.LENGTH_SHORT).show();
                        } else if (e instanceof SocketTimeoutException) {
                            Toast.makeText(mActivity, "网络中断，请检查您的网络状态", Toast.LENGTH_SHORT).show();
                        } else if (e instanceof ConnectException) {
                            Toast.makeText(mActivity, "网络中断，请检查您的网络状态", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mActivity, "error:" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onNext(BaseResult baseResult) {
                        Toast.makeText(mActivity, "修改成功", Toast.LENGTH_SHORT).show();

                    }
                });
    }


    @OnClick({R.id.back_set_pass, R.id.alter_set_pass_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_set_pass:
                finish();
                break;
            case R.id.alter_set_pass_save:
                // Trimming makes input made only of spaces count as empty, so it is stopped here
                // and never reaches the request.
                String set_pass = editText_set_pass.getText().toString().trim();
                if (!set_pass.equals("")) {
                    setPassResponse(set_pass, captcha);
                } else {
                    Toast.makeText(mActivity, "密码不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                finish();
                break;
        }

    }
}
