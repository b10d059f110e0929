package com.renretor.aiyouyi;

import android.app.Activity;

import cn.campusapp.router.router.IActivityRouteTableInitializer;

import com.renretor.aiyouyi.ui.MainActivity;

import java.util.Map;

public class RouterTable implements IActivityRouteTableInitializer {
    /**
     * This is the same key AnnotatedRouterTableInitializer uses, so if both fill one map, the
     * later put replaces the earlier entry with the same class.
     */
    public static final String ACTIVITY_LOGIN = "activity://main";


    @Override
    public void initRouterTable(Map<String, Class<? extends Activity>> router) {
        router.put(ACTIVITY_LOGIN, MainActivity.class);

    }
}
