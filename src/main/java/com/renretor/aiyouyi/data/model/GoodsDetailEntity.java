package com.renretor.aiyouyi.data.model;

/**
 * Describe: 惠单详情实体
 */
public class GoodsDetailEntity extends BaseResult {

    /**
     * A single object, not a list.
     */
    private ItemsBean items;

    public ItemsBean getItems() {
        return items;
    }

    /**
     * Strings start as "" so the placeholder bean made before loading reads blank, not null.
     */
    public static class ItemsBean {

        private String name = "";
        private String byLink = "";
        /**
         * Relative image paths joined with "|".
         */
        private String photo = "";
        private int isStatus;
        private String content = "";
        private String link = "";

        public String getName() {
            return name;
        }

        public String getByLink() {
            return byLink;
        }

        public String getPhoto() {
            return photo;
        }

        public int getIsStatus() {
            return isStatus;
        }

        public String getContent() {
            return content;
        }

        public String getLink() {
            return link;
        }
    }
}
