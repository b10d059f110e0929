/*
 * Success callback that RefreshAndLoadMoreSubscriber hands each emitted item to.
 */
package com.renretor.aiyouyi.subscribers;

/**
 * 成功后的回调方法
 */
public interface SubscriberOnNextListener<T>{
    public void onNext(T t);

}
