/*
 * Converts dp to pixels by multiplying by the screen density from the application's resources,
 * e.g. 10 dp at density 2.0 gives 20 px.
 */
package com.renretor.aiyouyi.util;

import com.renretor.aiyouyi.AppContext;

/**
 * 设备相关工具类
 */
public class TDevice {

    /**
     * dp 转 px
     */
    public static float dpToPixel(float dp) {
        return dp * AppContext.getInstance().getResources().getDisplayMetrics().density;
    }
}
