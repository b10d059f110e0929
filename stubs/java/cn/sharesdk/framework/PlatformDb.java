// Stand-in for ShareSDK's PlatformDb, written from the app's callers.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The local account of one platform. There is one per platform per process, so every sign-in
 * on a platform gives the same user.
 */
public class PlatformDb {

    private static final Map<String, PlatformDb> ACCOUNTS = new HashMap<>();

    private final String userId;
    private final String userName;
    private final String userIcon;
    // Signed in until removeAccount.
    boolean valid;

    private PlatformDb(String platform) {
        userId = platform.toLowerCase(Locale.US) + "-local-10001";
        userName = platform + "用户";
        // A framework image, so loading it needs no network.
        userIcon = "android.resource://android/drawable/sym_def_app_icon";
    }

    static synchronized PlatformDb of(String platform) {
        PlatformDb db = ACCOUNTS.get(platform);
        if (db == null) {
            db = new PlatformDb(platform);
            ACCOUNTS.put(platform, db);
        }
        return db;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }
}
