/*
 * Carries one detail object under the BaseResult fields with tongji, sharenum, commentzs, name,
 * link, isStatus, content and photo. CostEffectiveDetailEntity and VendorDetailEntity extend this
 * bean, so its fields define all three detail types.
 */
package com.renretor.aiyouyi.data.model;

/**
 * Describe: 攻略详情实体
 */
public class StrategyDetailEntity extends BaseResult {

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

        /**
         * The three counts have no initializer, so a placeholder shows 0 for them while its
         * strings read blank.
         */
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
