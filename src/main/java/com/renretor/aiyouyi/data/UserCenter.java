package com.renretor.aiyouyi.data;

import com.renretor.aiyouyi.manager.CacheManager;

/**
 * Describe: 用户信息中心
 * Every getter and setter goes straight to CacheManager, with no copy in memory. An empty value
 * removes the key, so a logged-out user reads null.
 */
public class UserCenter {

    private static UserCenter instance;

    private UserCenter() {
    }

    public static UserCenter getInstance() {
        if (instance == null) {
            instance = new UserCenter();
        }
        return instance;
    }

    public String getToken() {
        return CacheManager.getInstance().loadToken();
    }

    public void setToken(String token) {
        CacheManager.getInstance().saveToken(token);
    }

    public String getMobile() {
        return CacheManager.getInstance().getMobile();
    }

    public void setMobile(String mobile) {
        CacheManager.getInstance().saveMobile(mobile);
    }

    public String getName() {
        return CacheManager.getInstance().getName();
    }

    public void setName(String name) {
        CacheManager.getInstance().saveName(name);
    }

    public String getPhoto() {
        return CacheManager.getInstance().getPhoto();
    }

    public void setPhoto(String photo) {
        CacheManager.getInstance().savePhoto(photo);
    }

    public String getId() {
        return CacheManager.getInstance().getId();
    }

    public void setId(String id) {
        CacheManager.getInstance().saveId(id);
    }
}
