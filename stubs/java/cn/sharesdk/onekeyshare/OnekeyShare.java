// Stand-in for ShareSDK's OnekeyShare panel, written from the app's callers.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * No panel is shown: show shares to the first platform that is not hidden and reports the share
 * to the callback on the main thread.
 */
public class OnekeyShare {

    private static final String[] PLATFORMS = {QQ.NAME, QZone.NAME, Wechat.NAME};

    private final HashMap<String, Object> params = new HashMap<>();
    private final Set<String> hiddenPlatforms = new HashSet<>();
    private PlatformActionListener callback;

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void addHiddenPlatform(String platform) {
        hiddenPlatforms.add(platform);
    }

    /**
     * The body is empty in this stub, while ShareSDK's OnekeyShare uses this call to turn off
     * single sign-on when authorizing.
     */
    public void disableSSOWhenAuthorize() {
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    public void show(Context context) {
        for (String name : PLATFORMS) {
            if (!hiddenPlatforms.contains(name)) {
                final Platform platform = ShareSDK.getPlatform(name);
                final HashMap<String, Object> res = new HashMap<>(params);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onComplete(platform, Platform.ACTION_SHARE, res);
                        }
                    }
                });
                return;
            }
        }
    }
}
