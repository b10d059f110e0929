/*
 * Binds DrawDetailActivity's WebView and title into its fields. The back view gets a debounced
 * click listener that calls the no-argument target.onClick(). The back view is bound for its click
 * only, which is why unbind clears just the two fields.
 */
package com.renretor.aiyouyi.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renretor.aiyouyi.R;

public class DrawDetailActivity$$ViewBinder<T extends com.renretor.aiyouyi.ui.DrawDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wv_draw_detail, "field 'wvDrawDetail'");
    target.wvDrawDetail = finder.castView(view, R.id.wv_draw_detail, "field 'wvDrawDetail'");
    view = finder.findRequiredView(source, R.id.tv_draw_title, "field 'tvDrawTitle'");
    target.tvDrawTitle = finder.castView(view, R.id.tv_draw_title, "field 'tvDrawTitle'");
    // With only a method description, a missing id makes findRequiredView fail naming onClick
    // rather than a field.
    view = finder.findRequiredView(source, R.id.back_alter_name, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.wvDrawDetail = null;
    target.tvDrawTitle = null;
  }
}
