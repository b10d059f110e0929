package com.renretor.aiyouyi.data.model;

import java.util.List;

/**
 * Describe: 首页轮播广告实体
 */
public class PosterEntity extends BaseResult {

    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * Cached with Gson; AdSliding reads the cache back for its pages. The same fields as the
     * start poster.
     */
    public static class ItemsBean extends StartPosterEntity.ItemsBean {
    }
}
