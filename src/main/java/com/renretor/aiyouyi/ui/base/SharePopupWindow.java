/*
 * Share popup that spans the full width, is only as tall as its share_window content, and uses a
 * white background and the shareAnim animation. Its four @Bind fields are filled by
 * SharePopupWindow$$ViewBinder when it binds with the inflated menu view as source, and its unbind
 * clears them. Touching the menu view dismisses the popup.
 */
package com.renretor.aiyouyi.ui.base;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.Bind;

import com.renretor.aiyouyi.R;

public class SharePopupWindow extends PopupWindow{
    @Bind(R.id.share_wechat)
    LinearLayout share_wechat;
    @Bind(R.id.share_moments)
    LinearLayout share_moments;
    @Bind(R.id.share_qq)
    LinearLayout share_qq;
    @Bind(R.id.share_weibo)
    LinearLayout share_weibo;

    private View mMenuView;
    public SharePopupWindow(Context context) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With WRAP_CONTENT height, this view covers only the sheet itself, so the touch listener
        // below sees touches inside the sheet and not elsewhere on screen.
        mMenuView = inflater.inflate(R.layout.share_window, null);
        //设置SharePopupWindow的View
        this.setContentView(mMenuView);
        //设置SharePopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置SharePopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置SharePopupWindow弹出窗体可点击
        this.setFocusable(true);
        //设置SharePopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.shareAnim);
        //实例化一个白色的ColorDrawable
        ColorDrawable dw = new ColorDrawable(ContextCompat.getColor(context,R.color.white));
        //设置SharePopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);

        //mMenuView添加OnTouchListener监听，触摸即销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                // Returning false leaves the touch unconsumed, so mMenuView's own onTouchEvent
                // still runs after the dismiss; the photo popup instead returns true.
                return false;
            }
        });

    }
}
