/*
 * A plain Dialog subclass that only passes the context to the base constructor.
 */
package com.renretor.aiyouyi.view;

import android.app.Dialog;
import android.content.Context;

/**
 * 加载中对话框
 */
public class MyLoadingDialog extends Dialog {

    public MyLoadingDialog(Context context) {
        super(context);
    }
}
