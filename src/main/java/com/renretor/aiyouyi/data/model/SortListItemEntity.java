package com.renretor.aiyouyi.data.model;

import com.google.gson.Gson;

import java.util.List;

/**
 * Describe: 分类左侧的分类实体
 */
public class SortListItemEntity extends BaseResult {

    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * Read back only from the sort cache, through toString.
     */
    public static class ItemsBean {

        private String name;
        private String code;

        /**
         * JSON 形式，供 sort 缓存读回
         */
        @Override
        public String toString() {
            return new Gson().toJson(this);
        }
    }
}
