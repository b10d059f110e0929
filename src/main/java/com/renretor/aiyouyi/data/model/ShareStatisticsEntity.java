/*
 * Carries a list of items under the BaseResult fields, each holding only an int shareNum.
 */
package com.renretor.aiyouyi.data.model;

import java.util.List;

/**
 * Describe: 分享统计实体
 */
public class ShareStatisticsEntity extends BaseResult {

    /**
     * Only element 0 is read.
     */
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {

        /**
         * Reads 0 when it was never set.
         */
        private int shareNum;

        public int getShareNum() {
            return shareNum;
        }
    }
}
