// Stand-in for BaseRecyclerViewAdapterHelper's BaseSectionQuickAdapter, written from the app's callers.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.List;

/**
 * Sectioned list: entries with isHeader use the section head layout and convertHead, the rest
 * the item layout and convert.
 */
public abstract class BaseSectionQuickAdapter<T extends SectionEntity> extends BaseQuickAdapter<T> {

    protected int mSectionHeadResId;

    public BaseSectionQuickAdapter(int layoutResId, int sectionHeadResId, List<T> data) {
        super(layoutResId, data);
        this.mSectionHeadResId = sectionHeadResId;
    }

    protected abstract void convertHead(BaseViewHolder helper, T item);

    @Override
    protected int getDefItemViewType(int position) {
        return mData.get(position).isHeader ? SECTION_HEADER_VIEW : 0;
    }

    @Override
    protected int getSectionHeadResId() {
        return mSectionHeadResId;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == SECTION_HEADER_VIEW) {
            convertHead((BaseViewHolder) holder, mData.get(position - getHeaderViewsCount()));
        } else {
            super.onBindViewHolder(holder, position);
        }
    }
}
