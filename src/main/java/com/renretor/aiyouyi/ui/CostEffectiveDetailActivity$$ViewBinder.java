/*
 * Wires the detail activity to its layout. bind looks up seven views by resource id and casts each
 * into the matching field of the target. It also gives four views click listeners that all call
 * the target's single onClick, which then tells them apart by view id. unbind nulls the same seven
 * fields so the target no longer holds those views, but the click listeners stay on the views.
 * bind must run before any of those fields is read.
 */
package com.renretor.aiyouyi.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renretor.aiyouyi.R;

public class CostEffectiveDetailActivity$$ViewBinder<T extends CostEffectiveDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from
    // source, so every id here must exist in the inflated layout. castView then checks the view
    // against the field's type.
    view = finder.findRequiredView(source, R.id.tv_strategy_detail_colect, "field 'tvStrategyDetailColect'");
    target.tvStrategyDetailColect = finder.castView(view, R.id.tv_strategy_detail_colect, "field 'tvStrategyDetailColect'");
    view = finder.findRequiredView(source, R.id.tv_strategy_detail_interaction, "field 'tvStrategyDetailInteraction'");
    target.tvStrategyDetailInteraction = finder.castView(view, R.id.tv_strategy_detail_interaction, "field 'tvStrategyDetailInteraction'");
    view = finder.findRequiredView(source, R.id.tv_strategy_detail_share, "field 'tvStrategyDetailShare'");
    target.tvStrategyDetailShare = finder.castView(view, R.id.tv_strategy_detail_share, "field 'tvStrategyDetailShare'");
    // The collect icon is both a field and a click target, so one lookup serves both and the
    // description names both uses.
    view = finder.findRequiredView(source, R.id.iv_strategy_detail_collect, "field 'ivStrategyDetailCollect' and method 'onClick'");
    target.ivStrategyDetailCollect = finder.castView(view, R.id.iv_strategy_detail_collect, "field 'ivStrategyDetailCollect'");
    // DebouncingOnClickListener drops a tap that arrives while an earlier one is still being
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_strategy_detail_title, "field 'tvStrategyDetailTitle'");
    target.tvStrategyDetailTitle = finder.castView(view, R.id.tv_strategy_detail_title, "field 'tvStrategyDetailTitle'");
    view = finder.findRequiredView(source, R.id.wb_strategy_detail, "field 'wbStrategyDetail'");
    target.wbStrategyDetail = finder.castView(view, R.id.wb_strategy_detail, "field 'wbStrategyDetail'");
    view = finder.findRequiredView(source, R.id.llayout_strate_detail_make, "field 'llayoutStrateDetailMake'");
    target.llayoutStrateDetailMake = finder.castView(view, R.id.llayout_strate_detail_make, "field 'llayoutStrateDetailMake'");
    // The back, share and comment views are click targets only, and no field keeps them.
    view = finder.findRequiredView(source, R.id.back_set_pass, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_strategy_detail_share, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_strategy_detail_interaction, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears only the fields that bind set; the views that got just a listener have nothing to reset
   * here.
   */
  @Override public void unbind(T target) {
    target.tvStrategyDetailColect = null;
    target.tvStrategyDetailInteraction = null;
    target.tvStrategyDetailShare = null;
    target.ivStrategyDetailCollect = null;
    target.tvStrategyDetailTitle = null;
    target.wbStrategyDetail = null;
    target.llayoutStrateDetailMake = null;
  }
}
