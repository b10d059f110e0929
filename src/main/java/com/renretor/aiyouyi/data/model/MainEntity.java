package com.renretor.aiyouyi.data.model;

import com.google.gson.Gson;

import java.util.List;

/**
 * Describe: 首页列表实体
 */
public class MainEntity extends BaseResult {

    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * isStatus, type and both ids are strings here, unlike the other beans. Both ids must be
     * integer text, since both are parsed for every item.
     */
    public static class ItemsBean {

        private String name;
        private String isStatus;
        private int tongji;
        /**
         * "2" 为攻略，"4" 为厂商
         */
        private String type;
        private String adviceNameID;
        private String vendorNameID;
        private String photo;

        /**
         * JSON 形式，供 maindata 缓存
         */
        @Override
        public String toString() {
            return new Gson().toJson(this);
        }

        public String getName() {
            return name;
        }

        public String getIsStatus() {
            return isStatus;
        }

        public void setIsStatus(String isStatus) {
            this.isStatus = isStatus;
        }

        public int getTongji() {
            return tongji;
        }

        public void setTongji(int tongji) {
            this.tongji = tongji;
        }

        public String getType() {
            return type;
        }

        public String getAdviceNameID() {
            return adviceNameID;
        }

        public String getVendorNameID() {
            return vendorNameID;
        }

        public String getPhoto() {
            return photo;
        }
    }
}
