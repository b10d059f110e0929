/*
 * Popup that fills the screen with a three-item menu: take a photo, pick from the album, or
 * cancel. The caller's single click listener is attached to all three TextViews, so it has to tell
 * them apart by the clicked view. A touch that reaches the menu's root view without being taken by
 * a child dismisses the window.
 */
package com.renretor.aiyouyi.ui.base;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renretor.aiyouyi.R;

/**
 * 选择拍照或相册的弹出窗体
 */

public class SelectPhoPopupWindow extends PopupWindow{

    private TextView btn_take_pho, btn_pic_album, btn_cancel;
    private View mMenuView;

    public SelectPhoPopupWindow(Context context, View.OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.item_choose_pho, null);
        btn_take_pho = (TextView) mMenuView.findViewById(R.id.choose_pho_takePho);
        btn_pic_album = (TextView) mMenuView.findViewById(R.id.choose_pho_album);
        btn_cancel = (TextView) mMenuView.findViewById(R.id.choose_pho_cancel);
        //设置按钮监听
        btn_take_pho.setOnClickListener(itemsOnClick);
        btn_pic_album.setOnClickListener(itemsOnClick);
        btn_cancel.setOnClickListener(itemsOnClick);
        //设置SelectPhoPopupWindow的View
        this.setContentView(mMenuView);
        //设置SelectPhoPopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置SelectPhoPopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置SelectPhoPopupWindow弹出窗体可点击
        this.setFocusable(true);
        //设置SelectPhoPopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.shareAnim);
        // A BitmapDrawable with no bitmap draws nothing, so the window gets a background object
        // but no visible fill of its own.
        this.setBackgroundDrawable(new BitmapDrawable());
        //mMenuView添加OnTouchListener监听，触摸即销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            // Returning true consumes the touch. The clickable buttons receive their own touches
            // first, so this listener only sees touches on the rest of the menu.
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });

    }
}
