package com.renretor.aiyouyi.data.model;

import java.util.List;

/**
 * Describe: 抽奖活动列表实体
 */
public class DrawEntity extends BaseResult {

    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * Cached with Gson, so the field names are the cache keys too.
     */
    public static class ItemsBean {

        private int id;
        private String title;
        private String photo;
        /**
         * Starts with yyyy-MM-dd; the list shows the first 10 characters.
         */
        private String start_date;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPhoto() {
            return photo;
        }

        public String getStart_date() {
            return start_date;
        }
    }
}
