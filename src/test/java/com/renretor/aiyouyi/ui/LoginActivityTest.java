/*
 * Robolectric tests drive LoginActivity through password, SMS-code and QQ/WeChat sign-in against
 * the backend that TestSupport serves. Each test checks which activity starts next and what the
 * shared UserCenter singleton holds afterwards. The helpers build on each other:
 * signInWithPassword and bindMobile use next, and bindScreen hands bindMobile a ready
 * AlterTelActivity. Later steps read the id an earlier step stored to prove both reach the same
 * account. passwordsStayOutOfTheUrl skips the screens and records the raw HTTP requests of three
 * API calls.
 */
package com.renretor.aiyouyi.ui;

import static com.renretor.aiyouyi.TestSupport.click;
import static com.renretor.aiyouyi.TestSupport.text;
import static com.renretor.aiyouyi.TestSupport.type;
import static com.renretor.aiyouyi.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.renretor.aiyouyi.R;
import com.renretor.aiyouyi.TestSupport;
import com.renretor.aiyouyi.data.UserCenter;
import com.renretor.aiyouyi.data.api.ApiInterface;
import com.renretor.aiyouyi.data.api.RetrofitWrapper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J22–J24: sign-in by password, by SMS code (with a first password), and by QQ/WeChat with a bound mobile. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test, ahead of any activity being built.
        TestSupport.begin();
    }

    private static LoginActivity login() {
        // Robolectric's setup() takes the activity through create, start and resume, so its views
        // are laid out and can be typed into and clicked.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Waits for the next activity that the app starts and checks that it is cls. */
    private static Intent next(final Activity a, Class<?> cls) throws Exception {
        // A one-element array lets the lambda store the intent it polls for, because a lambda may
        // only capture effectively final locals.
        final Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the wait ends on the first
        // activity started since the last call, and later calls see only newer starts.
        waitUntil(cls.getSimpleName(), () -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        // Fails if that first started activity is any class other than cls.
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    private static void waitForToast(final String text) throws Exception {
        // Only the latest toast is compared, so a toast with the same text that is already showing
        // satisfies the wait at once.
        waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Password mode: fills both fields, signs in and checks that MainActivity opens. */
    private static void signInWithPassword(String mobile, String password) throws Exception {
        LoginActivity a = login();
        type(a, R.id.login_first_account, mobile);
        type(a, R.id.login_first_code, password);
        click(a, R.id.login_first_login);
        next(a, MainActivity.class);
        // Starting MainActivity must also finish LoginActivity.
        assertTrue(a.isFinishing());
    }

    @Test
    public void passwordSignsIn_emptyFieldSendsNothing_wrongPasswordShowsMessage() throws Exception {
        LoginActivity a = login();
        type(a, R.id.login_first_account, "13800000000");
        // Only the account is filled, so the click must not send a request; the absence of any
        // dialog is the evidence.
        click(a, R.id.login_first_login);
        assertNull("no request, so no progress dialog", ShadowDialog.getLatestDialog());

        type(a, R.id.login_first_code, "654321");
        click(a, R.id.login_first_login);
        // With a wrong password the error toast appears, no token is stored and no activity
        // starts.
        waitForToast("用户名或密码不正确");
        assertNull(UserCenter.getInstance().getToken());
        assertNull(shadowOf(a).getNextStartedActivity());

        // The correct password for the same account signs in, and the profile fields below come
        // from the backend's reply.
        signInWithPassword("13800000000", "123456");
        UserCenter user = UserCenter.getInstance();
        assertNotNull(user.getToken());
        assertEquals("13800000000", user.getMobile());
        assertEquals("小优", user.getName());
        // The expected avatar is the backend base URL joined with the relative path of the default
        // image.
        assertEquals(TestSupport.backend().baseUrl() + "images/avatar/default.png", user.getPhoto());
        assertEquals("1", user.getId());
    }

    /** Signing in, a first password and a changed one: the password goes in the body, never in the URL. */
    @Test
    public void passwordsStayOutOfTheUrl() throws Exception {
        // Collects every request in the order the interceptor sees it.
        final List<Request> sent = new ArrayList<>();
        // Retrofit's newBuilder keeps the app's base URL, converters and call adapter but swaps in
        // a client whose interceptor records each request.
        ApiInterface api = RetrofitWrapper.getInstance().getRetrofit().newBuilder()
                .client(new OkHttpClient.Builder().addInterceptor(chain -> {
                    sent.add(chain.request());
                    // proceed forwards the request unchanged, so the calls still reach the backend
                    // and return real replies.
                    return chain.proceed(chain.request());
                }).build())
                .build().create(ApiInterface.class);
        // toBlocking().first() waits for the first emitted reply, so the three calls run one after
        // another; a retCode of 0 confirms the login succeeded.
        assertEquals(0, api.login("13800000000", "123456").toBlocking().first().getRetCode());
        api.settingpassword("13800000000", "pass0001").toBlocking().first();
        api.postAlterPassword("13800000000", "pass0002", "000000").toBlocking().first();
        // One recorded request per call, so the loop below covers each of the three.
        assertEquals(3, sent.size());
        for (Request r : sent) {
            // Each URL must carry no password query parameter; the full URL is the failure
            // message.
            assertNull(r.url().toString(), r.url().queryParameter("password"));
        }
    }

    @Test
    public void smsCodeSignsNewUserInWhoSetsAPasswordAndSignsInWithIt() throws Exception {
        final String mobile = "13900080011";
        LoginActivity a = login();
        // Switches to SMS-code mode, after which this button offers the way back to password
        // sign-in.
        click(a, R.id.login_first_change);
        assertEquals("使用密码登陆", text(a, R.id.login_first_change));
        type(a, R.id.login_first_account, mobile);
        click(a, R.id.login_first_get_code);
        Button getCode = (Button) a.findViewById(R.id.login_first_get_code);
        // The countdown starts at 60s; 59s is also accepted in case a second passes before the
        // check.
        assertTrue(getCode.getText().toString(), getCode.getText().toString().matches("(60|59)s"));
        assertFalse(getCode.isClickable());
        // Waits until the backend has issued a code for this mobile, so it can be read back and
        // typed.
        waitUntil("the code", () -> TestSupport.backend().captchaFor(mobile) != null);
        // Advancing the main looper's clock by 60 seconds finishes the countdown without real
        // waiting; the button then shows its original label and is clickable again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isClickable());

        type(a, R.id.login_first_code, TestSupport.backend().captchaFor(mobile));
        click(a, R.id.login_first_login);
        // Signing in by code with this mobile leads to SettingPasswordActivity rather than
        // MainActivity.
        Intent setting = next(a, SettingPasswordActivity.class);
        assertEquals(mobile, UserCenter.getInstance().getMobile());
        String id = UserCenter.getInstance().getId();

        // Built from the intent LoginActivity started, so any extras it carries reach the screen.
        SettingPasswordActivity s = Robolectric.buildActivity(SettingPasswordActivity.class, setting).setup().get();
        type(s, R.id.set_pass_edit, "pass8011");
        click(s, R.id.alter_set_pass_save);
        next(s, MainActivity.class);

        // Clearing the id makes the later equality prove that the password sign-in stored it
        // again.
        UserCenter.getInstance().setId("");
        signInWithPassword(mobile, "pass8011");
        // The same id shows that the new password signs in to the account the code created.
        assertEquals(id, UserCenter.getInstance().getId());
    }

    /** From LoginActivity's QQ or WeChat button to the AlterTelActivity that asks for a mobile. */
    private static AlterTelActivity bindScreen(int button, String thirdId, int type) throws Exception {
        // Unbinds the third-party id first, so the sign-in always reaches the bind screen whatever
        // earlier tests bound.
        TestSupport.backend().unbind(thirdId);
        LoginActivity a = login();
        // The click and the isFinishing check happen while this thread holds the monitor of
        // TestSupport.replies(), so LoginActivity is checked to be still open before other code
        // that synchronizes on that object can go on.
        synchronized (TestSupport.replies()) {
            click(a, button);
            assertFalse("open until the sign-in ends", a.isFinishing());
        }
        Intent bind = next(a, AlterTelActivity.class);
        assertTrue(a.isFinishing());
        // The bind screen receives a bind flag, the third-party id and a type; the callers pass 2
        // for QQ and 1 for WeChat.
        assertTrue(bind.getBooleanExtra("bind", false));
        assertEquals(thirdId, bind.getStringExtra("id"));
        assertEquals(type, bind.getIntExtra("type", 0));
        // Built from the captured intent, so the screen shows its binding wording instead of the
        // mobile-change wording.
        AlterTelActivity t = Robolectric.buildActivity(AlterTelActivity.class, bind).setup().get();
        assertEquals("为了您账户的安全，请绑定手机", text(t, R.id.tv_alter_state));
        assertEquals("绑定", text(t, R.id.alter_alter_tel_save));
        return t;
    }

    /** Asks for a code for the mobile, enters it and binds; MainActivity opens signed in with that mobile. */
    private static void bindMobile(final AlterTelActivity t, final String mobile) throws Exception {
        type(t, R.id.ed_alter_mobile, mobile);
        click(t, R.id.alter_tel_btn_code);
        // The code button stops being clickable once the countdown starts; that is the signal to
        // read the issued code from the backend.
        waitUntil("the countdown", () -> !t.findViewById(R.id.alter_tel_btn_code).isClickable());
        type(t, R.id.ed_alter_captcha, TestSupport.backend().captchaFor(mobile));
        click(t, R.id.alter_alter_tel_save);
        next(t, MainActivity.class);
        assertEquals(mobile, UserCenter.getInstance().getMobile());
    }

    @Test
    public void qqBindsAMobileThenSignsStraightIn() throws Exception {
        bindMobile(bindScreen(R.id.login_first_qq, "qq-local-10001", 2), "13900080021");
        String id = UserCenter.getInstance().getId();

        // Cleared so the check below proves the second QQ sign-in stored the id again.
        UserCenter.getInstance().setId("");
        LoginActivity a = login();
        // Once a mobile is bound, the QQ button goes straight to MainActivity without the bind
        // screen.
        click(a, R.id.login_first_qq);
        next(a, MainActivity.class);
        assertEquals(id, UserCenter.getInstance().getId());
        assertEquals("13900080021", UserCenter.getInstance().getMobile());
    }

    @Test
    public void wechatBindsAMobile_emptyMobileGetsNoCode() throws Exception {
        AlterTelActivity t = bindScreen(R.id.login_first_wechat, "wechat-local-10001", 1);
        // With no mobile typed, the code button only shows a toast; the check runs at once, with
        // no wait.
        click(t, R.id.alter_tel_btn_code);
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        bindMobile(t, "13900080031");
    }
}
