/*
 * Connects the vendor detail layout to VendorDetailActivity. bind finds each view by id, casts it
 * to its field's type and stores it in the target. On four clickable views it installs a
 * DebouncingOnClickListener that passes the clicked view to the target's single onClick. unbind
 * nulls the seven stored view fields.
 */
package com.renretor.aiyouyi.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renretor.aiyouyi.R;

public class VendorDetailActivity$$ViewBinder<T extends com.renretor.aiyouyi.ui.VendorDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the view
    // hierarchy, so every listed id must exist in the layout.
    view = finder.findRequiredView(source, R.id.tv_vendor_detail_title, "field 'tvVendorDetailTitle'");
    target.tvVendorDetailTitle = finder.castView(view, R.id.tv_vendor_detail_title, "field 'tvVendorDetailTitle'");
    view = finder.findRequiredView(source, R.id.wb_vendor_detail, "field 'wbVendorDetail'");
    target.wbVendorDetail = finder.castView(view, R.id.wb_vendor_detail, "field 'wbVendorDetail'");
    // The collect icon is both stored in a field and made clickable, which is why its description
    // names both.
    view = finder.findRequiredView(source, R.id.iv_vendor_detail_collect, "field 'ivVendorDetailCollect' and method 'onClick'");
    target.ivVendorDetailCollect = finder.castView(view, R.id.iv_vendor_detail_collect, "field 'ivVendorDetailCollect'");
    // Every listener forwards to the same target.onClick, which tells the views apart by id; the
    // debouncing base class drops a click that comes right after another.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_vendor_detail_colect, "field 'tvVendorDetailColect'");
    target.tvVendorDetailColect = finder.castView(view, R.id.tv_vendor_detail_colect, "field 'tvVendorDetailColect'");
    view = finder.findRequiredView(source, R.id.tv_vendor_detail_share, "field 'tvVendorDetailShare'");
    target.tvVendorDetailShare = finder.castView(view, R.id.tv_vendor_detail_share, "field 'tvVendorDetailShare'");
    view = finder.findRequiredView(source, R.id.tv_vendor_detail_interaction, "field 'tvVendorDetailInteraction'");
    target.tvVendorDetailInteraction = finder.castView(view, R.id.tv_vendor_detail_interaction, "field 'tvVendorDetailInteraction'");
    view = finder.findRequiredView(source, R.id.llayout_vendor_detail_make, "field 'llayoutVendorDetailMake'");
    target.llayoutVendorDetailMake = finder.castView(view, R.id.llayout_vendor_detail_make, "field 'llayoutVendorDetailMake'");
    // The back, share and interaction views get only a listener and no field, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.back_set_pass, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_vendor_detail_share, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_vendor_detail_interaction, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listeners set in bind stay on the views.
    target.tvVendorDetailTitle = null;
    target.wbVendorDetail = null;
    target.ivVendorDetailCollect = null;
    target.tvVendorDetailColect = null;
    target.tvVendorDetailShare = null;
    target.tvVendorDetailInteraction = null;
    target.llayoutVendorDetailMake = null;
  }
}
