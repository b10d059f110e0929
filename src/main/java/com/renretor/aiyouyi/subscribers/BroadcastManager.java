/*
 * Process-wide fan-out of integer events: listeners register with the shared instance, and
 * sendBroadCast calls each registered listener in list order with the same flag, index and num.
 */
package com.renretor.aiyouyi.subscribers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * detail：
 * 事件消息 - 发送者
 */
public class BroadcastManager {

    public static final int USER_STATE_UPDATE = 0x11;
    public static final int REFRESH_PRODUCT_COLLECTED =1;
    public static final int REFRESH_VENDOR_COLLECTED =2;
    public static final int REFRESH_STRATEGY_COLLECTED =3;
    public static final int REFRESH_COST_COLLECTED =4;
    public static final int REFRESH_VENDOR_COLLECTED2 =5;
    public static final int LOGIN_OUT =0;


    /**
     * The copy-on-write list lets a listener unregister itself during sendBroadCast without a
     * ConcurrentModificationException, because the loop walks the snapshot taken when it started.
     */
    private List<BroadcastListener> mBroadcastListeners = new CopyOnWriteArrayList<>();

    public static BroadcastManager sBroadcastManager = null;

    /**
     * Creates the instance on the first call and returns that same one afterward.
     */
    public static BroadcastManager getInstance() {
        if (sBroadcastManager == null) {
            sBroadcastManager = new BroadcastManager();
        }
        return sBroadcastManager;
    }

    /**
     * Adding the same listener twice makes it receive each broadcast twice; unRegisterListener
     * removes only one occurrence.
     */
    public void registerListener(BroadcastListener listener) {
        mBroadcastListeners.add(listener);
    }

    public void unRegisterListener(BroadcastListener listener) {
        mBroadcastListeners.remove(listener);
    }

    public void sendBroadCast(int flag,int index,int num) {
        for (BroadcastListener listener : mBroadcastListeners) {
            listener.notifyAllFragment(flag,index,num);
        }
    }


}
