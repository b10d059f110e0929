/*
 * Shows and hides a spinning KProgressHUD overlay on the looper thread where the handler was
 * created. A SHOW_PROGRESS_DIALOG message builds and shows the overlay, a DISMISS_PROGRESS_DIALOG
 * message dismisses it, and any other code is ignored. The cancelable flag given at construction
 * decides whether the user may cancel the overlay.
 */
package com.renretor.aiyouyi.progress;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.kaopiz.kprogresshud.KProgressHUD;

/**
 * Describe: 进度条的Handler
 */

public class ProgressDialogHandler extends Handler {
    public static final int SHOW_PROGRESS_DIALOG = 1;
    public static final int DISMISS_PROGRESS_DIALOG = 2;

    private Context context;
    private ProgressCancelListener mProgressCancelListener;
    private boolean cancelable;

    private KProgressHUD kProgressHUD;

    public ProgressDialogHandler(Context context, ProgressCancelListener mProgressCancelListener, boolean cancelable) {
        this.context = context;
        this.mProgressCancelListener = mProgressCancelListener;
        this.cancelable = cancelable;
    }

    private void initProgressDialog() {
        // Builds and shows the overlay only while the field is null; the field is kept after
        // dismiss, so a later SHOW message reuses the first instance without showing it again.
        if (kProgressHUD == null) {
            kProgressHUD = KProgressHUD.create(context)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("请稍等...")
                    .setCancellable(cancelable)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f)
                    .show();
        }
    }

    private void dismissProgressDialog() {
        if (kProgressHUD != null) {
            kProgressHUD.dismiss();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SHOW_PROGRESS_DIALOG:
                initProgressDialog();
                break;
            case DISMISS_PROGRESS_DIALOG:
                dismissProgressDialog();
                break;
            default:
                break;
        }
    }
}
