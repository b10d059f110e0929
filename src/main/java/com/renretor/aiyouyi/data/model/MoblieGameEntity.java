/*
 * Holds a list of items under the BaseResult fields, each carrying only a photo string.
 */
package com.renretor.aiyouyi.data.model;

import java.util.List;

/**
 * Describe: 手游列表实体
 */
public class MoblieGameEntity extends BaseResult {

    private List<ItemsBean> items;

    public static class ItemsBean {

        private String photo;

        public String getPhoto() {
            return photo;
        }
    }
}
