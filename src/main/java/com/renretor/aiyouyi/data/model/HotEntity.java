/*
 * Carries a list of items under the BaseResult fields, each with tongji, goodsID, an int price,
 * isStatus, name and photo. An item is filled either through the no-arg constructor and setters or
 * all at once through the six-argument constructor, and toString turns it into JSON text.
 */
package com.renretor.aiyouyi.data.model;

import com.google.gson.Gson;

import java.util.List;

/**
 * Describe: 热门惠单实体，搜索惠单也用它
 */
public class HotEntity extends BaseResult {

    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {

        private int tongji;
        private int goodsID;
        private int price;
        private int isStatus;
        private String name;
        private String photo;

        public ItemsBean() {
        }

        public ItemsBean(int tongji, int goodsID, int price, int isStatus, String name, String photo) {
            this.tongji = tongji;
            this.goodsID = goodsID;
            this.price = price;
            this.isStatus = isStatus;
            this.name = name;
            this.photo = photo;
        }

        /**
         * JSON 形式，供 hotItem 缓存读回
         */
        @Override
        public String toString() {
            // Builds a new Gson on each call and writes every field under its own name, e.g. new
            // ItemsBean(3, 12, 99, 1, "A", "p.jpg") gives tongji 3, goodsID 12, price 99, isStatus
            // 1, name "A", photo "p.jpg"; a null name or photo is left out, as Gson skips nulls by
            // default.
            return new Gson().toJson(this);
        }

        public int getTongji() {
            return tongji;
        }

        public void setTongji(int tongji) {
            this.tongji = tongji;
        }

        public int getGoodsID() {
            return goodsID;
        }

        public int getPrice() {
            return price;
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
    }
}
