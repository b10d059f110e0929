/*
 * Carries collected items under the BaseResult fields, each with tongji, isStatus, name, photo and
 * id. MyVendorCollected reuses this item bean, so a field added here appears in both types.
 */
package com.renretor.aiyouyi.data.model;

import java.util.List;

/**
 * Describe: 收藏的攻略实体
 * getStratgyDetail also returns one vendor in it when type is 4.
 */
public class MyStrategyCollected extends BaseResult {

    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {

        private int tongji;
        private int isStatus;
        private String name;
        private String photo;
        private int id;

        public int getTongji() {
            return tongji;
        }

        public int getIsStatus() {
            return isStatus;
        }

        public String getName() {
            return name;
        }

        public String getPhoto() {
            return photo;
        }

        public int getId() {
            return id;
        }
    }
}
