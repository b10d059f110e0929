/*
 * Lets one sectioned list hold two kinds of row: header rows, built from a flag and a title, and
 * ItemContext rows, built from a single item.
 */
package com.renretor.aiyouyi.data.model;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * Describe: Sort Context Entity
 */
public class SortContextEntity extends SectionEntity<ItemContext>{

    public SortContextEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public SortContextEntity(ItemContext t) {
        super(t);
    }
}
