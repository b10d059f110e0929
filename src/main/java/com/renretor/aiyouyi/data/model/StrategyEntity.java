/*
 * Carries a list of strategy items under the BaseResult fields, each with tongji, isStatus, name,
 * photo and id. The item bean is the base of the SortStrategyEntity and SortVendorEntity items,
 * whose five-argument constructors pass straight to this one.
 */
package com.renretor.aiyouyi.data.model;

import com.google.gson.Gson;

import java.util.List;

/**
 * Describe: 攻略列表实体，聚划算和搜索攻略也用它
 */
public class StrategyEntity extends BaseResult {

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

        public ItemsBean() {
        }

        public ItemsBean(int tongji, int isStatus, String name, String photo, int id) {
            this.tongji = tongji;
            this.isStatus = isStatus;
            this.name = name;
            this.photo = photo;
            this.id = id;
        }

        /**
         * JSON 形式，供 calculate 缓存读回
         */
        @Override
        public String toString() {
            // Gson writes the runtime class, and the subclass beans add no fields, so they give
            // the same keys; e.g. new ItemsBean(5, 1, "A", "a.png", 7) yields tongji 5, isStatus
            // 1, name "A", photo "a.png", id 7.
            return new Gson().toJson(this);
        }

        public int getTongji() {
            return tongji;
        }

        public void setTongji(int tongji) {
            this.tongji = tongji;
        }

        public int getIsStatus() {
            return isStatus;
        }

        public void setIsStatus(int isStatus) {
            this.isStatus = isStatus;
        }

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
    }
}
