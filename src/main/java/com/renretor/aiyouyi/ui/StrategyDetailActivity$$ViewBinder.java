/*
 * Connects the strategy detail screen's layout views to fields and click handlers on the activity.
 * bind looks up each required view by resource id in source, casts it to the field's type and
 * assigns it to target. Four views also get a debouncing click listener that forwards to
 * target.onClick, which then tells them apart by view id. unbind clears the fields again, so they
 * are only usable between bind and unbind.
 */
package com.renretor.aiyouyi.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renretor.aiyouyi.R;

public class StrategyDetailActivity$$ViewBinder<T extends com.renretor.aiyouyi.ui.StrategyDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the given description when the id is absent from source, so every
   * id here must exist in the bound layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_strategy_detail_colect, "field 'tvStrategyDetailColect'");
    target.tvStrategyDetailColect = finder.castView(view, R.id.tv_strategy_detail_colect, "field 'tvStrategyDetailColect'");
    view = finder.findRequiredView(source, R.id.tv_strategy_detail_interaction, "field 'tvStrategyDetailInteraction'");
    target.tvStrategyDetailInteraction = finder.castView(view, R.id.tv_strategy_detail_interaction, "field 'tvStrategyDetailInteraction'");
    view = finder.findRequiredView(source, R.id.tv_strategy_detail_share, "field 'tvStrategyDetailShare'");
    target.tvStrategyDetailShare = finder.castView(view, R.id.tv_strategy_detail_share, "field 'tvStrategyDetailShare'");
    // This view is both a field and a click target, which is why its description names the field
    // and the method.
    view = finder.findRequiredView(source, R.id.iv_strategy_detail_collect, "field 'ivStrategyDetailCollect' and method 'onClick'");
    target.ivStrategyDetailCollect = finder.castView(view, R.id.iv_strategy_detail_collect, "field 'ivStrategyDetailCollect'");
    // The debouncing listener drops rapid repeat taps, so one tap on the heart starts a single
    // collect request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_strategy_detail_title, "field 'tvStrategyDetailTitle'");
    target.tvStrategyDetailTitle = finder.castView(view, R.id.tv_strategy_detail_title, "field 'tvStrategyDetailTitle'");
    view = finder.findRequiredView(source, R.id.wb_strategy_detail, "field 'wbStrategyDetail'");
    target.wbStrategyDetail = finder.castView(view, R.id.wb_strategy_detail, "field 'wbStrategyDetail'");
    view = finder.findRequiredView(source, R.id.llayout_strate_detail_make, "field 'llayoutStrateDetailMake'");
    target.llayoutStrateDetailMake = finder.castView(view, R.id.llayout_strate_detail_make, "field 'llayoutStrateDetailMake'");
    // The back, share and comment views are looked up only to attach click listeners and are not
    // stored on target.
    view = finder.findRequiredView(source, R.id.back_set_pass, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_strategy_detail_share, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_strategy_detail_interaction, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the seven view fields are nulled; the click listeners stay on the views themselves.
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
