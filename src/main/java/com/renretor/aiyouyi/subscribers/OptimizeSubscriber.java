/*
 * An RxJava subscriber that hands each item to an optional listener and shows a short Toast on
 * error, choosing the text by exception type. It does nothing at start or on completion. The
 * static showError method is shared so that other observers show the same messages.
 */
package com.renretor.aiyouyi.subscribers;

import android.content.Context;
import android.widget.Toast;

import com.renretor.aiyouyi.data.api.ApiException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import rx.Subscriber;

/**
 * 只回调结果的Subscriber，不显示进度
 */
public class OptimizeSubscriber<T> extends Subscriber<T> {

    private Context context;
    /**
     * Holds the listener from the constructor; it may be null.
     */
    private SubscriberOnNextListener mSubscriberOnNextListener;

    public OptimizeSubscriber(SubscriberOnNextListener<T> listener, Context context) {
        this.mSubscriberOnNextListener = listener;
        this.context = context;
    }

    @Override
    public void onStart() {
        //请求前操作
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // This subscriber has no progress UI, so the toast is the only reaction to an error.
        showError(context, e);
    }

    /**
     * 请求失败的提示，也给自己写Observer的界面用
     */
    public static void showError(Context context, Throwable e) {
        // An ApiException shows its own message, and timeouts and connection failures share one
        // network message. Anything else gets an "error:" prefix, e.g. an exception with message
        // "reset" shows "error:reset".
        if (e instanceof ApiException) {//服务器异常
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } else if (e instanceof SocketTimeoutException) {//超时
            Toast.makeText(context, "网络中断，请检查您的网络状态", Toast.LENGTH_SHORT).show();
        } else if (e instanceof ConnectException) {//连接失败
            Toast.makeText(context, "网络中断，请检查您的网络状态", Toast.LENGTH_SHORT).show();
        } else {//其他异常
            Toast.makeText(context, "error:" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onNext(T t) {//真实对象回调
        // A null listener is allowed; received items are then dropped.
        if (mSubscriberOnNextListener != null) {
            mSubscriberOnNextListener.onNext(t);
        }
    }

}
