package com.renretor.aiyouyi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.StubServer;

import com.bumptech.glide.Glide;
import com.renretor.aiyouyi.cache.ACache;
import com.renretor.aiyouyi.manager.CacheManager;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Test helpers: the backend stand-in, started once per test JVM (the app's base URL is read
 * once), and waiting for replies that come back through the main looper.
 */
public final class TestSupport {

    private static StubServer server;

    private TestSupport() {
    }

    public static StubServer backend() {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("aiyouyi.host", server.baseUrl());
        }
        return server;
    }

    /**
     * Before each test: the backend runs, and the app's singletons that outlive a Robolectric
     * application (CacheManager's cache folder, Glide and its unfinished loads) start anew.
     */
    public static StubServer begin() throws Exception {
        CacheManager.getInstance().setaCache(ACache.get(AppContext.getInstance()));
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
        return backend();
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
