package cn.campusapp.router.router;

import android.app.Activity;

import com.renretor.aiyouyi.ui.MainActivity;

import java.util.Map;

/**
 * Maps the same route key to the same activity as RouterTable, so registering both tables resolves
 * identically.
 */
public class AnnotatedRouterTableInitializer implements IActivityRouteTableInitializer {
    @Override
    public void initRouterTable(Map<String, Class<? extends Activity>> router) {
        router.put("activity://main", MainActivity.class);
    }
}
