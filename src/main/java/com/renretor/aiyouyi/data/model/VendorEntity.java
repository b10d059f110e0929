/*
 * Carries vendor search results under the BaseResult fields; each item has name, photo and id, all
 * with setters, unlike VendorDetailEntity, which reuses the strategy detail bean.
 */
package com.renretor.aiyouyi.data.model;

import java.util.List;

/**
 * Describe: 搜索厂商结果实体
 */
public class VendorEntity extends BaseResult {

    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {

        private String name;
        private String photo;
        /**
         * Reads 0 when it was never set.
         */
        private int id;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
