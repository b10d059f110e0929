/*
 * A screen for changing the signed-in user's mobile number, or for binding a number to a WeChat or
 * QQ login, with the mode chosen by the intent extras read in initData. The code button asks the
 * server to send a captcha and starts a countdown on success. The save button checks that both
 * fields are non-empty and then, by type, either changes the stored mobile or sends a bind-login
 * request. Each request runs on an io thread and delivers on the main thread, where results update
 * UserCenter, show toasts and close the screen. onCreate must bind views and create timeCount
 * before any click can arrive.
 */
package com.renretor.aiyouyi.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.renretor.aiyouyi.data.model.LoginResult;
import com.renretor.aiyouyi.subscribers.BroadcastManager;
import com.renretor.aiyouyi.subscribers.OptimizeSubscriber;
import com.renretor.aiyouyi.ui.base.BaseActivity;
import com.renretor.aiyouyi.util.TimeCount;
import com.renretor.aiyouyi.view.TintStatusBar;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AlterTelActivity extends BaseActivity {

  private boolean bindState = false;  //是否需要绑定手机标志
  private String name;   //传递给后台的姓名
  private String photo;  //传递给后台的头像
  private String id;    //传递过来的id
  private int type;     //微信时type==1

  @Bind(R.id.toolbar_alter_tel) Toolbar toolbar;
  @Bind(R.id.alter_tel_quit) ImageView quit;
  @Bind(R.id.alter_tel_btn_code) Button btn_code;

  @Bind(R.id.iv_alter_state)ImageView ivAlterState;
  @Bind(R.id.tv_alter_state)TextView tvAlterState;
  @Bind(R.id.ed_alter_mobile) EditText edAlterMobile;
  @Bind(R.id.ed_alter_captcha)EditText edAlterCaptcha;
  @Bind(R.id.alter_alter_tel_save)Button alterAlterTelSave;

  /**
   * Countdown on btn_code; built in onCreate, started only after a successful code request and
   * cancelled in onDestroy.
   */
  private TimeCount timeCount;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Binding must come before setSupportActionBar, which would otherwise receive a null toolbar.
    ButterKnife.bind(this);
    setSupportActionBar(toolbar);
    TintStatusBar.setStatusBarColor(this, getResources().getColor(R.color.white));

    // initData must run before initView because initView reads bindState.
    initData();
    initView();
    // 验证码按钮倒计时，共60s，间隔1000ms
    timeCount = new TimeCount(btn_code, 60000, 1000);
    btn_code.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        SendAuthResquse();
      }
    });
  }

  private void initData() {
    // Absent extras give bind false, type 0 (mobile change) and null strings for id, name and
    // photo, which the bind requests then send as they are.
    bindState = getIntent().getBooleanExtra("bind", false);
    id = getIntent().getStringExtra("id");
    name = getIntent().getStringExtra("name");
    photo = getIntent().getStringExtra("photo");
    type = getIntent().getIntExtra("type", 0);
  }

  private void initView() {
    // Only the bind case rewrites the icon and texts; otherwise the layout's own change-number
    // content stays.
    if (bindState) {
      ivAlterState.setImageResource(R.drawable.ic_safety);
      tvAlterState.setText("为了您账户的安全，请绑定手机");
      alterAlterTelSave.setText("绑定");
    }
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_alter_tel;
  }

  @OnClick({ R.id.alter_tel_quit, R.id.alter_alter_tel_save })
  public void onClick(View view) {
    switch (view.getId()) {
      // The quit icon closes the screen without sending any request.
      case R.id.alter_tel_quit:
        finish();
        break;
      case R.id.alter_alter_tel_save:
        String newMobile = edAlterMobile.getText().toString().trim();
        String captcha = edAlterCaptcha.getText().toString().trim();
        // Both values are trimmed before the check, so whitespace-only input gets the empty-field
        // toast. For example, type 2 with both fields filled calls QQBindResquse; a type outside 0
        // to 2 matches no case, and the tap does nothing.
        if (!TextUtils.isEmpty(newMobile) && !TextUtils.isEmpty(captcha)) {
          switch (type) {
            case 0: //修改手机号
              alterMobileResponse(newMobile, captcha);
              break;
            case 1: //微信
              WetchBindResquse();
              break;
            case 2: // QQ
              QQBindResquse();
              break;
          }
        } else {
          Toast.makeText(mActivity, "手机，验证码不能为空", Toast.LENGTH_SHORT).show();
        }
        break;
    }
  }

  /**
   * 实现发送验证码的请求，并且耗时60秒
   */
  private void SendAuthResquse() {
    // Trimmed as in the save check, so a mobile of only spaces is refused.
    String mobile = edAlterMobile.getText().toString().trim();
    if (TextUtils.isEmpty(mobile)) {
      Toast.makeText(mActivity, "手机号码不能为空", Toast.LENGTH_SHORT).show();
    } else {
      // Because of observeOn, the observer callbacks run on the main thread, so they can touch
      // views and show toasts directly.
      RetrofitWrapper.getInstance()
          .create(ApiInterface.class)
          .sendAuth(mobile)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .map(new HttpResultFunc<BaseResult>())
          .subscribe(new Observer<BaseResult>() {
            @Override public void onCompleted() {}

            @Override public void onError(Throwable e) {
              Log.i("chenxiaoming","异常"+e.toString());
              // ApiException carries a message meant for display; timeouts and refused connections
              // share one network message; anything else is shown with an error: prefix.
              if (e instanceof ApiException) {
                Toast.makeText(mActivity, e.getMessage(), Toast.LENGTH_SHORT).show();
              } else if (e instanceof SocketTimeoutException) {
                Toast.makeText(mActivity, "网络中断，请检查您的网络状态", Toast.LENGTH_SHORT).show();
              } else if (e instanceof ConnectException) {
                Toast.makeText(mActivity, "网络中断，请检查您的网络状态", Toast.LENGTH_SHORT).show();
              } else {
                Toast.makeText(mActivity, "error:"+e.getMessage(), Toast.LENGTH_SHORT).show();
              }
            }

            // A failed request never reaches onNext, so the countdown does not start and the
            // button stays usable for an immediate retry.
            @Override public void onNext(BaseResult baseResult) {
              timeCount.start();//回调到成功在开始倒计时
            }
          });
    }
  }

  /**
   *  实现QQ用户绑定手机号登录
   */
  private void QQBindResquse() {
    // The field text is sent untrimmed here, not the trimmed values that onClick checked.
    String mobile = edAlterMobile.getText().toString();
    String captcha = edAlterCaptcha.getText().toString();
    RetrofitWrapper.getInstance()
        .create(ApiInterface.class)
        .QQBindlogin(id, mobile, captcha, name, photo, type)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .map(new HttpResultFunc<LoginResult>())
        .subscribe(new Observer<LoginResult>() {
          @Override public void onCompleted() {}

          @Override public void onError(Throwable e) {
            Log.i("chenxiaoming","异常"+e.toString());
            if (e instanceof ApiException) {
              Toast.makeText(mActivity, e.getMessage(), Toast.LENGTH_SHORT).show();
            } else if (e instanceof SocketTimeoutException) {
              Toast.makeText(mActivity, "网络中断，请检查您的网络状态", Toast.LENGTH_SHORT).show();
            } else if (e instanceof ConnectException) {
              Toast.makeText(mActivity, "网络中断，请检查您的网络状态", Toast.LENGTH_SHORT).show();
            } else {
              Toast.makeText(mActivity, "error:"+e.getMessage(), Toast.LENGTH_SHORT).show();
            }
          }

          @Override public void onNext(LoginResult loginResult) {
            Log.i("chenxiaoming",loginResult.getRetMsg());
            // retCode arrives as a string and is parsed; only 0 counts as success, and every other
            // code is reported as the number being already bound.
            if (Integer.valueOf(loginResult.getRetCode()) == 0){
              UserCenter.getInstance().setToken(loginResult.getToken());
              // The first entry of the admin list supplies the profile, so a success response must
              // contain at least one entry or get(0) throws.
              UserCenter.getInstance().setMobile(loginResult.getAdmin().get(0).getMobile());
              UserCenter.getInstance().setName(loginResult.getAdmin().get(0).getName());
              UserCenter.getInstance().setPhoto(loginResult.getAdmin().get(0).getPhoto());
              UserCenter.getInstance().setId(String.valueOf(loginResult.getAdmin().get(0).getId()));
              // Calling finish after startActivity removes this screen, so pressing back in
              // MainActivity does not return here.
              Intent intent = new Intent();
              intent.setClass(mActivity, MainActivity.class);
              startActivity(intent);
              finish();
            }else {
              Toast.makeText(mActivity,"该手机号码已被绑定",Toast.LENGTH_SHORT).show();
            }
          }
        });
  }


  /**
   *   实现微信用户绑定手机号登录
   */
  private void WetchBindResquse() {
    String mobile = edAlterMobile.getText().toString();
    String captcha = edAlterCaptcha.getText().toString();
    RetrofitWrapper.getInstance()
        .create(ApiInterface.class)
        .WechatBindlogin(id, mobile, captcha, name, photo, type)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .map(new HttpResultFunc<LoginResult>())
        .subscribe(new Observer<LoginResult>() {
          @Override public void onCompleted() {}

          @Override public void onError(Throwable e) {
            Log.i("chenxiaoming","异常"+e.toString());
            if (e instanceof ApiException) {
              Toast.makeText(mActivity, e.getMessage(), Toast.LENGTH_SHORT).show();
            } else if (e instanceof SocketTimeoutException) {
              Toast.makeText(mActivity, "网络中断，请检查您的网络状态", Toast.LENGTH_SHORT).show();
            } else if (e instanceof ConnectException) {
              Toast.makeText(mActivity, "网络中断，请检查您的网络状态", Toast.LENGTH_SHORT).show();
            } else {
              Toast.makeText(mActivity, "error:"+e.getMessage(), Toast.LENGTH_SHORT).show();
            }
          }


          // Unlike the QQ path, no retCode is checked: any delivered result is stored and leads to
          // MainActivity.
          @Override public void onNext(LoginResult loginResult) {
            UserCenter.getInstance().setToken(loginResult.getToken());
            UserCenter.getInstance().setMobile(loginResult.getAdmin().get(0).getMobile());
            UserCenter.getInstance().setName(loginResult.getAdmin().get(0).getName());
            UserCenter.getInstance().setPhoto(loginResult.getAdmin().get(0).getPhoto());
            UserCenter.getInstance().setId(String.valueOf(loginResult.getAdmin().get(0).getId()));
            Intent intent = new Intent();
            intent.setClass(mActivity, MainActivity.class);
            startActivity(intent);
            finish();
          }
        });
  }

  /**
   * newMobile is final so that the observer's onCompleted can store it.
   */
  private void alterMobileResponse(final String newMobile, String captcha) {
    RetrofitWrapper.getInstance()
        .create(ApiInterface.class)
        .postAlterMobile(UserCenter.getInstance().getMobile(), newMobile, captcha)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .map(new HttpResultFunc<BaseResult>())
        .subscribe(new Observer<BaseResult>() {
          // onCompleted runs after onNext, so the success toast shows first. On error neither runs:
          // the error is shown and the screen stays open.
          @Override public void onCompleted() {
            UserCenter.getInstance().setMobile(newMobile);
            // Receivers registered for USER_STATE_UPDATE are notified only after UserCenter holds
            // the new number, so they read the updated value.
            BroadcastManager.getInstance().sendBroadCast(BroadcastManager.USER_STATE_UPDATE, -1, -1);
            finish();
          }

          @Override public void onError(Throwable e) {
            // Error display is handed to OptimizeSubscriber here, instead of the inline instanceof
            // chain the other requests use.
            OptimizeSubscriber.showError(mActivity, e);
          }

          @Override public void onNext(BaseResult baseResult) {
            Toast.makeText(mActivity, "修改成功", Toast.LENGTH_SHORT).show();
          }
        });
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // the countdown holds btn_code; it stops with the screen
    timeCount.cancel();
    // unbind sets the bound view fields back to null.
    ButterKnife.unbind(this);
  }
}
