package com.renretor.aiyouyi.data.model;

import java.util.List;

/**
 * Describe: 收藏的厂商实体
 */
public class MyVendorCollected extends BaseResult {

    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * The same fields as a collected strategy.
     */
    public static class ItemsBean extends MyStrategyCollected.ItemsBean {
    }
}
