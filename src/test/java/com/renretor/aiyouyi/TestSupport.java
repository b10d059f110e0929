package com.renretor.aiyouyi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.StubServer;

import butterknife.internal.DebouncingOnClickListener;

import com.bumptech.glide.Glide;
import com.renretor.aiyouyi.cache.ACache;
import com.renretor.aiyouyi.data.UserCenter;
import com.renretor.aiyouyi.data.api.ApiInterface;
import com.renretor.aiyouyi.data.api.RetrofitWrapper;
import com.renretor.aiyouyi.data.model.AuthEntity;
import com.renretor.aiyouyi.manager.CacheManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Test helpers: the backend stand-in, started once per test JVM (the app's base URL is read
 * once), and waiting for replies that come back through the main looper.
 */
public final class TestSupport {

    private static StubServer server;
    private static int port;

    private TestSupport() {
    }

    public static StubServer backend() {
        if (server == null) {
            server = StubServer.start(port);
            port = server.port();
            System.setProperty("aiyouyi.host", server.baseUrl());
        }
        return server;
    }

    /** Stops the stand-in, as a server that is down; the next begin() starts it anew on its port. */
    public static void stopBackend() {
        server.stop();
        server = null;
    }

    /** The stand-in's store: while a test holds its lock, the stand-in answers nothing. */
    public static Object replies() throws Exception {
        Field store = StubServer.class.getDeclaredField("store");
        store.setAccessible(true);
        return store.get(backend());
    }

    /**
     * Before each test: the backend runs, and the app's singletons that outlive a Robolectric
     * application (CacheManager's cache folder, Glide and its unfinished loads, ButterKnife's
     * click debounce, reopened by a runnable that dies with the last test's looper) start anew.
     */
    public static StubServer begin() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        CacheManager.getInstance().setaCache(ACache.get(AppContext.getInstance()));
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
        return backend();
    }

    /**
     * Signs a user in through the stand-in's SMS login (a new account on its first use) and keeps
     * the session in UserCenter as LoginActivity does. Each test uses a mobile of its own.
     */
    public static AuthEntity signIn(String mobile) {
        ApiInterface api = RetrofitWrapper.getInstance().create(ApiInterface.class);
        api.sendAuth(mobile).toBlocking().first();
        AuthEntity auth = api.Authlogin(mobile, backend().captchaFor(mobile)).toBlocking().first();
        UserCenter.getInstance().setToken(auth.getToken());
        UserCenter.getInstance().setMobile(auth.getAdmin().get(0).getMobile());
        UserCenter.getInstance().setName(auth.getAdmin().get(0).getName());
        UserCenter.getInstance().setPhoto(auth.getAdmin().get(0).getPhoto());
        UserCenter.getInstance().setId(String.valueOf(auth.getAdmin().get(0).getId()));
        return auth;
    }

    /** Clicks, then runs the main looper, which also lets ButterKnife's debounce take the next click. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Taps one of MainActivity's bottom tabs and lets it swap the pages. */
    public static void showTab(FragmentActivity main, int button) {
        click(main, button);
        main.getSupportFragmentManager().executePendingTransactions();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Runs the main looper, its clock going on 10 ms a turn (layout and Glide wait for frames),
     * until the condition holds, for at most five seconds.
     */
    public static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.call()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            Thread.sleep(10);
        }
    }
}
