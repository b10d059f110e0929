/*
 * Carries a list of posters under the BaseResult fields, each with a photo and a link;
 * PosterEntity's items extend this bean and share both fields.
 */
package com.renretor.aiyouyi.data.model;

import java.util.List;

/**
 * Describe: 启动页广告实体
 */
public class StartPosterEntity extends BaseResult {

    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {

        private String photo;
        /**
         * 为空时点击不跳转
         */
        private String link;

        public String getPhoto() {
            return photo;
        }

        public String getLink() {
            return link;
        }
    }
}
