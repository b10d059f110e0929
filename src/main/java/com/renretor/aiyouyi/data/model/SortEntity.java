package com.renretor.aiyouyi.data.model;

import com.google.gson.Gson;

import java.util.List;

/**
 * Describe: 分类右侧的项目实体
 */
public class SortEntity extends BaseResult {

    private int length;
    /**
     * Ordered by category, in the same order as the categories.
     */
    private List<ItemsBean> items;

    public int getLength() {
        return length;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * Read back only from the sortItem cache, through toString.
     */
    public static class ItemsBean {

        /**
         * 所属分类的 code
         */
        private String code;
        private String photo;
        private String name;
        private int id;

        /**
         * JSON 形式，供 sortItem 缓存读回
         */
        @Override
        public String toString() {
            return new Gson().toJson(this);
        }
    }
}
