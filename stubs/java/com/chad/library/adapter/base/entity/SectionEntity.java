// Stand-in for BaseRecyclerViewAdapterHelper's SectionEntity, written from the app's callers.
package com.chad.library.adapter.base.entity;

/**
 * One row of a sectioned list: a section head (isHeader, header) or an item (t).
 */
public abstract class SectionEntity<T> {
    public boolean isHeader;
    public T t;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }

    public SectionEntity(T t) {
        this.isHeader = false;
        this.t = t;
    }
}
