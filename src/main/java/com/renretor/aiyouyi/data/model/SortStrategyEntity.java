package com.renretor.aiyouyi.data.model;

import java.util.List;

/**
 * Describe: 分类下的攻略列表实体
 */
public class SortStrategyEntity extends BaseResult {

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

        public int getId() {
            return id;
        }
    }
}
