/*
 * Single no-argument callback that ProgressDialogHandler accepts and stores as its cancel
 * listener.
 */
package com.renretor.aiyouyi.progress;

/**
 * Describe: 进度条取消接口
 */
public interface ProgressCancelListener {
    void onCancelProgress();
}
