/*
 * Reuses SetPassActivity's screen and click handling but overrides the save button. It trims the
 * entered password, rejects an empty one, and sends it with the user's mobile number on an IO
 * thread. The result is handled on the main thread, where success opens the home page and errors
 * go to OptimizeSubscriber's toast.
 */
package com.renretor.aiyouyi.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.renretor.aiyouyi.R;
import com.renretor.aiyouyi.data.HttpResultFunc;
import com.renretor.aiyouyi.data.UserCenter;
import com.renretor.aiyouyi.data.api.ApiInterface;
import com.renretor.aiyouyi.data.api.RetrofitWrapper;
import com.renretor.aiyouyi.data.model.BaseResult;
import com.renretor.aiyouyi.subscribers.OptimizeSubscriber;
import com.renretor.aiyouyi.subscribers.SubscriberOnNextListener;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 首次设置密码：短信登录的用户还没有密码时由 LoginActivity 打开，用 SetPassActivity 的布局，
 * 设置成功后进入首页。
 */
public class SettingPasswordActivity extends SetPassActivity {

    @Override
    public void onClick(View view) {
        // Clicks on every other view go to the parent handler unchanged.
        if (view.getId() != R.id.alter_set_pass_save) {
            super.onClick(view);
            return;
        }
        String password = editText_set_pass.getText().toString().trim();
        // After trim, a password made only of spaces also counts as empty.
        if (password.equals("")) {
            Toast.makeText(mActivity, "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Because map comes after observeOn, HttpResultFunc runs on the main thread.
        RetrofitWrapper.getInstance()
                .create(ApiInterface.class)
                .settingpassword(UserCenter.getInstance().getMobile(), password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpResultFunc<BaseResult>())
                .subscribe(new OptimizeSubscriber<BaseResult>(new SubscriberOnNextListener<BaseResult>() {
                    @Override
                    public void onNext(BaseResult baseResult) {
                        Toast.makeText(mActivity, "设置成功", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(mActivity, MainActivity.class));
                        // finish removes this screen, so pressing back on the home page does not
                        // return here.
                        finish();
                    }
                }, mActivity));
    }
}
