/*
 * Carries a list of messages under the BaseResult fields, each with an int id, a title, createDate
 * and the content body.
 */
package com.renretor.aiyouyi.data.model;

import java.util.List;

/**
 * Describe: 消息列表实体
 */
public class MessageEntity extends BaseResult {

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
        /**
         * Kept as the text it arrives as, not parsed into a date.
         */
        private String createDate;
        /**
         * 消息正文，详情页显示
         */
        private String content;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getContent() {
            return content;
        }
    }
}
