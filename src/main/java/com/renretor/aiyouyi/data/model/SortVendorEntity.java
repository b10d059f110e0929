package com.renretor.aiyouyi.data.model;

import java.util.List;

/**
 * Describe: 分类下的厂商列表实体
 */
public class SortVendorEntity extends BaseResult {

    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * The same fields as a strategy in a list (StrategyEntity).
     */
    public static class ItemsBean extends StrategyEntity.ItemsBean {

        public ItemsBean() {
        }

        public ItemsBean(int tongji, int isStatus, String name, String photo, int id) {
            super(tongji, isStatus, name, photo, id);
        }
    }
}
