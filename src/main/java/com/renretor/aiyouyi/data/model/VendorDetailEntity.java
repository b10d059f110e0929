package com.renretor.aiyouyi.data.model;

/**
 * Describe: 厂商详情实体
 */
public class VendorDetailEntity extends BaseResult {

    /**
     * A single object under the key "itemsBean"; the other detail responses use "items".
     */
    private ItemsBean itemsBean;

    public ItemsBean getItemsBean() {
        return itemsBean;
    }

    /**
     * The same fields as a strategy detail.
     */
    public static class ItemsBean extends StrategyDetailEntity.ItemsBean {
    }
}
