/*
 * Keeps the running Application in a static field set by onCreate, so code without a Context can
 * reach one; it is null before then.
 */
package com.renretor.aiyouyi;

import android.app.Application;

/**
 * 全局 Application，CacheManager 用它作缓存的 Context
 */
public class AppContext extends Application {

    private static AppContext instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static AppContext getInstance() {
        return instance;
    }
}
