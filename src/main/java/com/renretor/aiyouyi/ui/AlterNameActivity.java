/*
 * Screen for editing the user's display name: it prefills the field from UserCenter, checks the
 * input on save, and posts the new name through the API on an IO thread with results delivered on
 * the main thread. On success the name is stored locally, USER_STATE_UPDATE is broadcast to all
 * listeners and the screen closes; on failure a toast appears and the screen stays open.
 */
package com.renretor.aiyouyi.ui;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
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
import com.renretor.aiyouyi.subscribers.BroadcastManager;
import com.renretor.aiyouyi.ui.base.BaseActivity;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 修改姓名界面
 */
public class AlterNameActivity extends BaseActivity {

    @Bind(R.id.toolbar_alter_name)Toolbar toolbar;
    @Bind(R.id.back_alter_name)ImageView back;
    @Bind(R.id.alter_name)EditText editText;
    @Bind(R.id.alter_alter_name_save)Button btn_save;
    @Bind(R.id.title_alter_name)TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must precede initStatus and setSupportActionBar, since both use bound views that
        // are null until now.
        ButterKnife.bind(this);
        initStatus();//状态栏设置 透明 顶部间距
        setSupportActionBar(toolbar);
        init();
    }


    private void init() {
        // The save handler compares the input against this same stored name to skip unchanged
        // names.
        editText.setText(UserCenter.getInstance().getName());
    }

    private void initStatus() {
        // From API 19 the status bar is translucent and content draws beneath it, so the toolbar
        // gets a fixed height and the title and back views are pushed down by toolbar_padding;
        // below 19 the layout is left unchanged.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.toolbar_height));
            toolbar.setLayoutParams(layoutParams);
            titleText.setPadding(0,getResources().getDimensionPixelOffset(R.dimen.toolbar_padding),0,0);
            back.setPadding(0,getResources().getDimensionPixelOffset(R.dimen.toolbar_padding),0,0);
        }
    }

    private void alterNameResponse(final String name) {

        // Sends the mobile number held by UserCenter together with the new name; the response
        // passes through HttpResultFunc before reaching the observer.
        RetrofitWrapper.getInstance().create(ApiInterface.class)
                .postAlterName(UserCenter.getInstance().getMobile(), name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpResultFunc<BaseResult>())
                .subscribe(new Observer<BaseResult>() {
                    @Override
                    public void onCompleted() {
                        // The local name changes only after the request completes, so a failed
                        // request leaves UserCenter untouched; the broadcast lets other screens
                        // re-read user state before this one closes.
                        UserCenter.getInstance().setName(name);
                        BroadcastManager.getInstance().sendBroadCast(BroadcastManager.USER_STATE_UPDATE,-1,-1);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Uses the same toast mapping as RefreshAndLoadMoreSubscriber and keeps
                        // the screen open so the user can try again.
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
                        // On success listeners therefore get USER_STATE_UPDATE twice: here before
                        // the name is stored, and again in onCompleted after it.
                        BroadcastManager.getInstance().sendBroadCast(BroadcastManager.USER_STATE_UPDATE,-1,-1);
                    }
                });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alter_name;
    }

    @OnClick({R.id.back_alter_name, R.id.alter_alter_name_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_alter_name:
                finish();
                break;
            case R.id.alter_alter_name_save:
                String name = editText.getText().toString().trim();
                // An unchanged name, compared after trimming (e.g. input " Tom " against stored
                // "Tom"), closes without a request; the null check keeps equals from being called
                // on a missing stored name.
                if (UserCenter.getInstance().getName() != null && UserCenter.getInstance().getName().equals(name)) {
                    finish();
                    return;
                }
                // Whitespace-only input also lands here, since trim has already reduced it to an
                // empty string.
                if(name.equals("")){
                    Toast.makeText(mActivity,"请设置昵称",Toast.LENGTH_SHORT).show();
                    return;
                }
                alterNameResponse(name);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the view references the generated binder set.
        ButterKnife.unbind(this);
    }
}
