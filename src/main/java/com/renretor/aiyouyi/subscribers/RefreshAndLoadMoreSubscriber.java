/*
 * Rx subscriber for paged list requests: onNext hands each item to the listener, while onCompleted
 * and onError both end the pull-to-refresh or load-more indicator, choosing which by the current
 * page. Errors are also shown as a toast picked by exception type.
 */
package com.renretor.aiyouyi.subscribers;

import android.content.Context;
import android.widget.Toast;

import com.renretor.aiyouyi.data.api.ApiException;
import com.renretor.aiyouyi.ui.base.PullRefreshAndLoadMoreInterface;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import rx.Subscriber;

public class RefreshAndLoadMoreSubscriber<T> extends Subscriber<T> {

    private Context context;
    private SubscriberOnNextListener mSubscriberOnNextListener;
    private PullRefreshAndLoadMoreInterface prlmInterface;

    public RefreshAndLoadMoreSubscriber(SubscriberOnNextListener listener, Context context, PullRefreshAndLoadMoreInterface prlmInterface) {
        this.mSubscriberOnNextListener = listener;
        this.context = context;
        this.prlmInterface = prlmInterface;
    }

    /**
     * Page 1 means a refresh, so stopRefresh runs; any other page, e.g. 3, means a load-more, so
     * stopLoadMore runs.
     */
    private void dismissProgressDialog() {
        if (prlmInterface.getCurrentPage() == 1) {
            prlmInterface.stopRefresh();
        } else {
            prlmInterface.stopLoadMore();
        }
    }

    @Override
    public void onStart() {
        //请求前操作
    }

    @Override
    public void onCompleted() {
        dismissProgressDialog();
    }

    @Override
    public void onError(Throwable e) {
        // Server errors show their own message; timeouts and connection failures share one
        // network-down message; anything else is prefixed with "error:".
        if (e instanceof ApiException) {//服务器异常
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } else if (e instanceof SocketTimeoutException) {//超时
            Toast.makeText(context, "网络中断，请检查您的网络状态" , Toast.LENGTH_SHORT).show();
        } else if (e instanceof ConnectException) {//连接失败
            Toast.makeText(context, "网络中断，请检查您的网络状态", Toast.LENGTH_SHORT).show();
        } else{//其他异常
            Toast.makeText(context, "error:" + e.getMessage() , Toast.LENGTH_SHORT).show();
        }
        // Runs after the toast so the indicator also stops when the request fails.
        dismissProgressDialog();
    }

    @Override
    public void onNext(T t) {//真实对象回调
        // A null listener is allowed: items are then dropped, but completion still stops the
        // indicator.
        if (mSubscriberOnNextListener != null) {
            mSubscriberOnNextListener.onNext(t);
        }
    }

}
