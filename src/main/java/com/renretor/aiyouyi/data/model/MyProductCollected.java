package com.renretor.aiyouyi.data.model;

import java.util.List;

/**
 * Describe: 收藏的惠单实体
 */
public class MyProductCollected extends BaseResult {

    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * The same fields as a product of a category.
     */
    public static class ItemsBean extends SortProductEntity.ItemsBean {
    }
}
