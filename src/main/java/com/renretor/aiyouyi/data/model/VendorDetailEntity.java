package com.renretor.aiyouyi.data.model;

/**
 * Describe: 厂商详情实体
 */
public class VendorDetailEntity extends BaseResult {

    /**
     * A single object under the key "itemsBean"; the other detail responses use "items".
     */
    private ItemsBean itemsBean;

    public ItemsBean getItemsBean() {
        return itemsBean;
    }

    /**
     * Strings start as "" so the placeholder bean made before loading reads blank, not null.
     */
    public static class ItemsBean {

        private int tongji;
        private int sharenum;
        private int commentzs;
        private String name = "";
        private String link = "";
        private int isStatus;
        private String content = "";
        private String photo = "";

        public int getTongji() {
            return tongji;
        }

        public int getSharenum() {
            return sharenum;
        }

        public int getCommentzs() {
            return commentzs;
        }

        public String getName() {
            return name;
        }

        public String getLink() {
            return link;
        }

        public int getIsStatus() {
            return isStatus;
        }

        public String getContent() {
            return content;
        }

        public String getPhoto() {
            return photo;
        }
    }
}
