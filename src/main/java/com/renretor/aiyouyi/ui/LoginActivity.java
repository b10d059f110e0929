/*
 * Runs the sign-in screen, where every successful route stores the token, mobile, name, photo and
 * id in UserCenter, opens MainActivity or a follow-up screen, and finishes this one. Phone sign-in
 * has two modes, toggled by the change button and tracked in authlogin. Password mode sends login;
 * SMS-code mode sends Authlogin, after a code has been requested through sendAuth and the
 * TimeCount countdown started. QQ and WeChat go through ShareSDK: QQLogin or WechatLogin records
 * the route in type and asks the platform for the user. onComplete then reads the platform's user
 * id, nickname and icon and passes them to the matching server request. Each server call runs on
 * the IO scheduler and delivers its reply on the main thread, where retCode or userFlag picks a
 * message or the next screen.
 */
package com.renretor.aiyouyi.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.renretor.aiyouyi.R;
import com.renretor.aiyouyi.data.HttpResultFunc;
import com.renretor.aiyouyi.data.UserCenter;
import com.renretor.aiyouyi.data.api.ApiInterface;
import com.renretor.aiyouyi.data.api.RetrofitWrapper;
import com.renretor.aiyouyi.data.model.AuthEntity;
import com.renretor.aiyouyi.data.model.BaseResult;
import com.renretor.aiyouyi.data.model.LoginResult;
import com.renretor.aiyouyi.data.model.ThreeEntity;
import com.renretor.aiyouyi.subscribers.OptimizeSubscriber;
import com.renretor.aiyouyi.subscribers.ProgressSubscriber;
import com.renretor.aiyouyi.subscribers.SubscriberOnNextListener;
import com.renretor.aiyouyi.ui.base.BaseActivity;
import com.renretor.aiyouyi.util.TimeCount;
import com.renretor.aiyouyi.view.TintStatusBar;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as its own PlatformActionListener, so QQ and WeChat results both come back to the same
 * three callbacks, and the type field is what tells them apart.
 */
public class LoginActivity extends BaseActivity implements PlatformActionListener{
    @Bind(R.id.login_first_account)
    EditText loginOneAccount;
    @Bind(R.id.login_first_code)
    EditText loginFirstCode;
    @Bind(R.id.iv_login_password)
    ImageView ivLoginPassword;
    @Bind(R.id.login_first_get_code)
    Button loginFirstGetCode;
    @Bind(R.id.login_first_change)
    Button loginFirstChange;
    @Bind(R.id.toolbar_login_first)
    Toolbar toolbar;
    @Bind(R.id.login_first_quit)
    ImageView btn_quit;
    private static final int MSG_ACTION_CCALLBACK = 2;     //ShareSDK回调
    /**
     * false means password mode and true means SMS-code mode. The change button flips it, and the
     * login button reads it to choose between MobileLoginResquse and AuthLoginResquse. It starts
     * false, so the first tap on change switches to code mode.
     */
    private boolean authlogin =false;    //用户是否为短信登陆
    TimeCount timeCount;         //定义计时器
    /**
     * Stays 0 until a social login starts; QQLogin sets 1 and WechatLogin sets 2, and onComplete
     * sends no request while it is 0. These are local codes only: the server is told 2 for QQ and
     * 1 for WeChat.
     */
    private int type = 0 ;       //定义登陆方式
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareSDK.initSDK(this);
        // Built once around the get-code button, started by onClick on each code request and
        // cancelled in onDestroy. loginFirstGetCode must already be bound when super.onCreate
        // returns, since it is read here.
        timeCount = new TimeCount(loginFirstGetCode, 60000, 1000);
        Log.i("devlog","手机："+ UserCenter.getInstance().getMobile());
        TintStatusBar.setStatusBarColor(this,getResources().getColor(R.color.white));
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_first;
    }
    /**
     * Acts only on API 19 and later, where FLAG_TRANSLUCENT_STATUS exists and the window draws
     * under the status bar. The toolbar height and the quit button's top padding are then set from
     * dimension resources so they sit below it.
     */
    private void initStatus(){
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            toolbar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.toolbar_height)));
            btn_quit.setPadding(0,getResources().getDimensionPixelOffset(R.dimen.toolbar_padding),0,0);
        }
    }

   //QQ登陆
    private void QQLogin(){
        type = 1 ;
        Platform plat = ShareSDK.getPlatform(QQ.NAME);
        plat.SSOSetting(false);
        plat.setPlatformActionListener(this);
        // Drops any stored authorization, so showUser goes through authorization again instead of
        // reusing the account from an earlier login.
        if (plat.isValid()) {
            plat.removeAccount(true);
        }
        if (plat.isClientValid()) {
            System.out.println("安装了QQ");
        } else {
            System.out.println("没有安装了QQ");
        }
        // The listener must already be set; the result arrives later in onComplete, onError or
        // onCancel, not as a return value.
        plat.showUser(null);
    }
    //微信登陆
    private void WechatLogin(){
        type = 2;
        Platform plat = ShareSDK.getPlatform(Wechat.NAME);
        plat.SSOSetting(false);
        plat.setPlatformActionListener(this);
        if (plat.isValid()){
            plat.removeAccount(true);
        }
        if (plat.isClientValid()) {
            System.out.println("安装了微信");
        } else {
            System.out.println("没有安装了微信");
        }
        plat.showUser(null);
    }
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        System.out.println(hashMap);
        // The values come from the platform's stored account data, filled by the authorization
        // that just completed; hashMap is only printed.
        String name = platform.getDb().getUserName();        //获取昵称
        String photo = platform.getDb().getUserIcon();      //获取用户头像
        String userid = platform.getDb().getUserId();       //获取用户ID
        Log.i("devlog","userid================"+userid);
        if (type == 1){          //qq
            QQLoginResquse(userid, name,photo);
         }else if (type == 2){           //wetch
            WetchLoginResquse(userid,name,photo);
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // No message is shown and the screen stays open, so the user can pick a platform again.
        ShareSDK.logDemoEvent(4,platform);
    }
    @Override
    public void onCancel(Platform platform, int i) {
    }
    @OnClick({R.id.login_first_quit,R.id.login_first_get_code,R.id.login_first_login,R.id.login_first_change,R.id.login_first_wechat,R.id.login_first_qq})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.login_first_quit:    //退出
                finish();
                break;
            case R.id.login_first_get_code:    //验证码
                // The countdown starts before the request is sent, so it runs even if sending
                // fails. With an empty number the tap does nothing at all.
                if (!TextUtils.isEmpty(loginOneAccount.getText().toString())){
                    timeCount.start();
                    SendAuthResquse();
                }
                break;
            case R.id.login_first_login:    //登陆
                if (authlogin){                    //短信登陆
                    // Both modes need a non-empty number and a non-empty second field; if either
                    // is empty the tap is ignored without a message.
                    if (!TextUtils.isEmpty(loginOneAccount.getText().toString()) && !TextUtils.isEmpty(loginFirstCode.getText().toString())){
                        AuthLoginResquse();    //网络登陆
                    }
                }else {                        //手机号密码登陆
                    if (!TextUtils.isEmpty(loginOneAccount.getText().toString()) && !TextUtils.isEmpty(loginFirstCode.getText().toString())){
                        MobileLoginResquse();
                    }
                }
                break;
            case R.id.login_first_change:       //切换登陆方式
                if (!authlogin){                //切换为验证码登陆
                    loginFirstGetCode.setVisibility(View.VISIBLE);     //显示验证码按钮
                    ivLoginPassword.setImageResource(R.drawable.input_code);   //验证码图片
                    loginFirstChange.setText("使用密码登陆");     //TextView内容切换
                    loginFirstCode.setHint("短信验证码");          //hint切换
                    // The field is cleared on each switch, so a password typed in one mode is not
                    // sent as a code in the other. setFilters replaces the earlier filter, giving
                    // a limit of 6 characters in code mode and 18 in password mode.
                    loginFirstCode.setText("");
                    loginFirstCode.setInputType(InputType.TYPE_CLASS_NUMBER);        //限制EditText输入格式为数字类型
                    loginFirstCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});     //限制EditText字符长度为6
                    authlogin = true;
                }else {                     //切换为密码登陆
                    loginFirstGetCode.setVisibility(View.GONE);    //隐藏验证码按钮
                    ivLoginPassword.setImageResource(R.drawable.password);
                    loginFirstChange.setText("使用验证码登陆");
                    loginFirstCode.setHint("输入密码");
                    loginFirstCode.setText("");
                    // The password variation masks the typed characters and only takes effect
                    // together with the text class bit.
                    loginFirstCode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);     //输入类型为字符并且为隐藏密码
                    loginFirstCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});    //限制EditText字符长度为18
                    authlogin = false;
                }
                break;
            case R.id.login_first_wechat:          //微信登陆
                // The screen stays while the user authorises: the server request and navigation
                // happen later, from onComplete, and finish it; a cancel or error leaves it open.
                WechatLogin();
                break;
            case R.id.login_first_qq:              //QQ登陆
                QQLogin();
                break;
        }
    }

    //手机号密码登陆
    private void MobileLoginResquse(){
        String mobile = loginOneAccount.getText().toString();
        String code = loginFirstCode.getText().toString();
        RetrofitWrapper.getInstance().create(ApiInterface.class).
                login(mobile,code).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpResultFunc<LoginResult>())
                .subscribe(new ProgressSubscriber<LoginResult>(new SubscriberOnNextListener<LoginResult>() {
                    @Override
                    public void onNext(LoginResult loginResult) {
                       // -2 and -5 show a message and leave the screen open, 0 signs in, and any
                       // other code does nothing visible.
                       if (-2 == loginResult.getRetCode()){           //密码错误
                           Toast.makeText(mActivity,"用户名或密码不正确",Toast.LENGTH_SHORT).show();
                       }else
                       if (-5 == loginResult.getRetCode()){          //用户不存在
                           Toast.makeText(mActivity,"用户不存在",Toast.LENGTH_SHORT).show();
                       }else
                       if (loginResult.getRetCode() == 0){           //登陆成功
                           Toast.makeText(mActivity,"登陆成功",Toast.LENGTH_SHORT).show();
                           // The session is filled from the first getAdmin entry. A 0 reply with
                           // an empty list would throw at get(0) after the token has already been
                           // stored.
                           UserCenter.getInstance().setToken(loginResult.getToken());       //保存Token
                           UserCenter.getInstance().setMobile(loginResult.getAdmin().get(0).getMobile());     //保存手机号
                           UserCenter.getInstance().setName(loginResult.getAdmin().get(0).getName());          //保存名字
                           UserCenter.getInstance().setPhoto(loginResult.getAdmin().get(0).getPhoto());        //保存图像
                           UserCenter.getInstance().setId(String.valueOf(loginResult.getAdmin().get(0).getId()));               //保存ID
                           Intent intent = new Intent();
                           intent.setClass(mActivity,MainActivity.class);
                           startActivity(intent);
                           // Finishing removes this screen from the back stack, so going back from
                           // MainActivity does not return to the login form.
                           finish();
                       }
                    }
                }, mActivity));
    }

    //短信登陆
    private void AuthLoginResquse(){
        String mobile = loginOneAccount.getText().toString();
        String captcha = loginFirstCode.getText().toString();
        RetrofitWrapper.getInstance().create(ApiInterface.class).
                Authlogin(mobile,captcha).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpResultFunc<AuthEntity>())
                .subscribe(new ProgressSubscriber<AuthEntity>(new SubscriberOnNextListener<AuthEntity>() {
                    @Override
                    public void onNext(AuthEntity authEntity) {
                        // -2 shows a message asking for a new code, 0 signs in, and any other code
                        // does nothing visible.
                        if (-2 == authEntity.getRetCode()){
                            Toast.makeText(mActivity,"验证码错误或者已失效请重新获取",Toast.LENGTH_SHORT).show();
                        }else
                        if (authEntity.getRetCode() == 0){
                            Toast.makeText(mActivity,"登陆成功",Toast.LENGTH_SHORT).show();
                            UserCenter.getInstance().setToken(authEntity.getToken());
                            UserCenter.getInstance().setMobile(authEntity.getAdmin().get(0).getMobile());
                            UserCenter.getInstance().setName(authEntity.getAdmin().get(0).getName());
                            UserCenter.getInstance().setPhoto(authEntity.getAdmin().get(0).getPhoto());
                            UserCenter.getInstance().setId(String.valueOf(authEntity.getAdmin().get(0).getId()));
                            // passwordNull "0" opens MainActivity and "1" opens
                            // SettingPasswordActivity. Any other value opens neither, yet finish
                            // below still closes this screen after the session has been stored.
                            if ("0".equals(authEntity.getPasswordNull())){         //不跳转设置密码
                                Intent intent = new Intent();
                                intent.setClass(mActivity,MainActivity.class);
                                startActivity(intent);
                            }else if ("1".equals(authEntity.getPasswordNull())){   //跳转设置密码
                                Intent intent = new Intent();
                                intent.setClass(mActivity, SettingPasswordActivity.class);
                                startActivity(intent);
                            }
                            finish();
                        }
                    }
                }, mActivity));
    }
    //QQ登录
    private void QQLoginResquse(final String qqID, final String name, final String photo){
        RetrofitWrapper.getInstance().create(ApiInterface.class).
                QQlogin(qqID,name,photo,2).              //参数为2：为QQ登陆
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpResultFunc<ThreeEntity>())
                .subscribe(new OptimizeSubscriber<ThreeEntity>(new SubscriberOnNextListener<ThreeEntity>() {
                    @Override
                    public void onNext(ThreeEntity threeEntity) {
                        // userFlag 1 stores nothing in UserCenter. Instead AlterTelActivity is
                        // opened with bind set to true, the platform id, nickname, icon and the
                        // platform code 2. Any other flag is treated as a finished sign-in.
                        if (threeEntity.getUserFlag() == 1){      //服务器返回的为1 需要跳转绑定手机号
                            Intent intent = new Intent();
                            intent.setClass(mActivity,AlterTelActivity.class);      //跳转绑定手机号
                            intent.putExtra("bind",true);
                            intent.putExtra("id",qqID);
                            intent.putExtra("name",name);
                            intent.putExtra("photo",photo);
                            intent.putExtra("type",2);
                            startActivity(intent);
                            finish();
                        }else {                         //否则直接登录成功
                            Toast.makeText(mActivity,"登陆成功",Toast.LENGTH_SHORT).show();
                            UserCenter.getInstance().setToken(threeEntity.getToken());         //保存Token
                            UserCenter.getInstance().setMobile(threeEntity.getAdmin().get(0).getMobile());     //保存手机号
                            UserCenter.getInstance().setName(threeEntity.getAdmin().get(0).getName());     //保存昵称
                            UserCenter.getInstance().setPhoto(threeEntity.getAdmin().get(0).getPhoto());   //保存图像
                            UserCenter.getInstance().setId(String.valueOf(threeEntity.getAdmin().get(0).getId()));           //保存ID
                            Intent intent = new Intent();
                            intent.setClass(mActivity,MainActivity.class);      //登录成功
                            startActivity(intent);
                            finish();
                        }
                    }
                }, mActivity));
    }
    //微信登録
    private void WetchLoginResquse(final String wetchID, final String name, final String photo){
        RetrofitWrapper.getInstance().create(ApiInterface.class).
                Wechatlogin(wetchID,name,photo,1).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpResultFunc<ThreeEntity>())
                .subscribe(new OptimizeSubscriber<ThreeEntity>(new SubscriberOnNextListener<ThreeEntity>() {
                    @Override
                    public void onNext(ThreeEntity threeEntity) {
                        if (threeEntity.getUserFlag() == 1){      //服务器返回的为1 需要跳转绑定手机号
                            Intent intent = new Intent();
                            intent.setClass(mActivity,AlterTelActivity.class);      //跳转绑定手机号
                            intent.putExtra("bind",true);
                            intent.putExtra("id",wetchID);
                            intent.putExtra("name",name);
                            intent.putExtra("photo",photo);
                            intent.putExtra("type",1);
                            startActivity(intent);
                            finish();
                        }else {                         //否则直接登录成功
                            Toast.makeText(mActivity,"登陆成功",Toast.LENGTH_SHORT).show();
                            UserCenter.getInstance().setToken(threeEntity.getToken());      //保存Token
                            UserCenter.getInstance().setMobile(threeEntity.getAdmin().get(0).getMobile());   //保存手机号
                            UserCenter.getInstance().setName(threeEntity.getAdmin().get(0).getName());     //保存昵称
                            UserCenter.getInstance().setPhoto(threeEntity.getAdmin().get(0).getPhoto());   //保存图
                            UserCenter.getInstance().setId(String.valueOf(threeEntity.getAdmin().get(0).getId()));           //保存ID
                            Intent intent = new Intent();
                            intent.setClass(mActivity,MainActivity.class);      //登录成功
                            startActivity(intent);
                            finish();
                        }
                    }
                }, mActivity));
    }

    //发送验证码
   private void SendAuthResquse(){
       // Reads the number again from the field. onClick only calls this method once the field is
       // non-empty.
       String mobile = loginOneAccount.getText().toString();
       if (TextUtils.isEmpty(mobile)){
           Toast.makeText(mActivity,"手机号不能为空",Toast.LENGTH_SHORT).show();
       }
       // The reply gives no visible feedback on this screen; the countdown started in onClick is
       // all the user sees after asking for a code.
       RetrofitWrapper.getInstance().create(ApiInterface.class).
               sendAuth(mobile).
               subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
               .map(new HttpResultFunc<BaseResult>())
               .subscribe(new OptimizeSubscriber<BaseResult>(new SubscriberOnNextListener<BaseResult>() {
                   @Override
                   public void onNext(BaseResult baseResult) {
                       if (baseResult.getRetCode() == 0){
                           }
                   }
               }, mActivity));
   }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // the countdown holds loginFirstGetCode; it stops with the screen
        timeCount.cancel();
    }
   @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
