// Stand-in for ShareSDK's entry class, written from the app's callers.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    /**
     * Nothing to set up: the stand-in has no server or keys.
     */
    public static void initSDK(Context context) {
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }

    /**
     * Statistics are not kept.
     */
    public static void logDemoEvent(int event, Platform platform) {
    }
}
