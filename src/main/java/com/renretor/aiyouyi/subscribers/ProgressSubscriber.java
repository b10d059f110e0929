package com.renretor.aiyouyi.subscribers;

import android.content.Context;

import com.renretor.aiyouyi.progress.ProgressCancelListener;
import com.renretor.aiyouyi.progress.ProgressDialogHandler;

/**
 * 请求时显示进度条的Subscriber，取消进度条时取消请求；结果和错误提示同 OptimizeSubscriber
 */
public class ProgressSubscriber<T> extends OptimizeSubscriber<T> implements ProgressCancelListener {

    /**
     * Built in the constructor, so it runs on the thread that creates the subscriber (the main
     * thread).
     */
    private ProgressDialogHandler mProgressDialogHandler;

    public ProgressSubscriber(SubscriberOnNextListener<T> listener, Context context) {
        super(listener, context);
        mProgressDialogHandler = new ProgressDialogHandler(context, this, true);
    }

    private void dismissProgressDialog() {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.obtainMessage(ProgressDialogHandler.DISMISS_PROGRESS_DIALOG).sendToTarget();
            mProgressDialogHandler = null;
        }
    }

    @Override
    public void onStart() {
        mProgressDialogHandler.obtainMessage(ProgressDialogHandler.SHOW_PROGRESS_DIALOG).sendToTarget();
    }

    @Override
    public void onCompleted() {
        dismissProgressDialog();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // onCompleted is not called after onError, so the HUD is dismissed here too.
        dismissProgressDialog();
    }

    /**
     * 取消进度条时取消订阅
     */
    @Override
    public void onCancelProgress() {
        if (!this.isUnsubscribed()) {
            this.unsubscribe();
        }
    }
}
