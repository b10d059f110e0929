/*
 * Holds img, name and id fixed at construction; there are no setters, so an entry is replaced
 * rather than changed.
 */
package com.renretor.aiyouyi.data.model;

/**
 * Describe: 分类右侧的一项，由缓存的 photo、name、id 构成
 */
public class ItemContext {

    private String img;
    private String name;
    private int id;

    public ItemContext(String img, String name, int id) {
        this.img = img;
        this.name = name;
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }
}
