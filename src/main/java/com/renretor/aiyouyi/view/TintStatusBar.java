/*
 * Colours the status bar by API level. On 5.0 and above it sets the window's own status bar colour
 * and, on 6.0 and above, switches to dark icons for light colours. On 4.4 it makes the bar
 * translucent and places a coloured view of status-bar height on the decor view. Below 4.4 it does
 * nothing.
 */
package com.renretor.aiyouyi.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 设置状态栏颜色
 */
public class TintStatusBar {

    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The translucent flag must be cleared, or the window's status bar colour has no
            // effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
            // 浅色状态栏用深色图标
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && isLight(color)) {
                View decor = window.getDecorView();
                // The flag is ORed in, so the other system UI flags already set are kept.
                decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 4.4：透明状态栏，再在其下面放一个同高的色块
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup decor = (ViewGroup) window.getDecorView();
            View bar = new View(activity);
            bar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity)));
            bar.setBackgroundColor(color);
            // Added as the decor view's last child, so it draws above the other children.
            decor.addView(bar);
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            if (content.getChildCount() > 0) {
                // fitsSystemWindows makes the content root pad itself by the status-bar height, so
                // the layout starts below the coloured bar.
                content.getChildAt(0).setFitsSystemWindows(true);
            }
        }
    }

    private static boolean isLight(int color) {
        // A weighted sum of the 0 to 255 channels: white gives 255 and counts as light, while pure
        // red gives about 76 and keeps light icons.
        double luminance = 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color);
        return luminance > 186;
    }

    private static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the system dimension is not found, which gives a zero-height bar.
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
