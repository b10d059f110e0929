// Stand-in for ShareSDK's Platform, written from the app's callers.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * A sign-in platform without network: showUser signs in the platform's local account and
 * reports it on the main thread.
 */
public class Platform {

    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public PlatformDb getDb() {
        return PlatformDb.of(name);
    }

    /**
     * There is no client app here, so SSO has nothing to switch.
     */
    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public boolean isValid() {
        return getDb().valid;
    }

    public void removeAccount(boolean removeCookie) {
        getDb().valid = false;
    }

    public boolean isClientValid() {
        return false;
    }

    /**
     * account null means the platform's own account.
     */
    public void showUser(String account) {
        final PlatformDb db = getDb();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                db.valid = true;
                if (listener != null) {
                    HashMap<String, Object> res = new HashMap<>();
                    res.put("id", db.getUserId());
                    res.put("nickname", db.getUserName());
                    res.put("icon", db.getUserIcon());
                    listener.onComplete(Platform.this, ACTION_USER_INFOR, res);
                }
            }
        });
    }
}
