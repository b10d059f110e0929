/*
 * Receiver contract for BroadcastManager; notifyAllFragment gets each broadcast's flag, index and
 * num.
 */
package com.renretor.aiyouyi.subscribers;

public interface BroadcastListener {
    public void notifyAllFragment(int flag,int index,int num);
}
