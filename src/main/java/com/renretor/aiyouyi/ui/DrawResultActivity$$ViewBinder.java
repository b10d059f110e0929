/*
 * Binds DrawResultActivity's six result views into its fields: title, picture, state icon, state
 * text, explanation and time. The back and introduce views get debounced click listeners. Both
 * listeners call the same target.onClick(View), which tells them apart by the clicked view's id.
 * unbind nulls only the six fields, since the two clickable views have no field.
 */
package com.renretor.aiyouyi.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renretor.aiyouyi.R;

public class DrawResultActivity$$ViewBinder<T extends com.renretor.aiyouyi.ui.DrawResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_draw_result_title, "field 'tvDrawResultTitle'");
    target.tvDrawResultTitle = finder.castView(view, R.id.tv_draw_result_title, "field 'tvDrawResultTitle'");
    view = finder.findRequiredView(source, R.id.iv_draw_result, "field 'ivDrawResult'");
    target.ivDrawResult = finder.castView(view, R.id.iv_draw_result, "field 'ivDrawResult'");
    view = finder.findRequiredView(source, R.id.iv_draw_result_state, "field 'ivDrawResultState'");
    target.ivDrawResultState = finder.castView(view, R.id.iv_draw_result_state, "field 'ivDrawResultState'");
    view = finder.findRequiredView(source, R.id.tv_draw_result_state, "field 'tvDrawResultState'");
    target.tvDrawResultState = finder.castView(view, R.id.tv_draw_result_state, "field 'tvDrawResultState'");
    view = finder.findRequiredView(source, R.id.tv_draw_result_explain, "field 'tvDrawResultExplain'");
    target.tvDrawResultExplain = finder.castView(view, R.id.tv_draw_result_explain, "field 'tvDrawResultExplain'");
    view = finder.findRequiredView(source, R.id.tv_draw_result_time, "field 'tvDrawResultTime'");
    target.tvDrawResultTime = finder.castView(view, R.id.tv_draw_result_time, "field 'tvDrawResultTime'");
    // With only a method description, a missing id makes findRequiredView fail naming onClick
    // rather than a field.
    view = finder.findRequiredView(source, R.id.back_alter_name, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_draw_result_introduce, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clearing the fields releases the activity's references to its views; nothing here removes the
   * click listeners.
   */
  @Override public void unbind(T target) {
    target.tvDrawResultTitle = null;
    target.ivDrawResult = null;
    target.ivDrawResultState = null;
    target.tvDrawResultState = null;
    target.tvDrawResultExplain = null;
    target.tvDrawResultTime = null;
  }
}
