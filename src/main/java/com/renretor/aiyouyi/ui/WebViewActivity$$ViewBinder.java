/*
 * Binds the page's WebView and title text into WebViewActivity and sends clicks on the back view,
 * through a debouncing listener, to the activity's no-argument onClick; unbind clears the two
 * fields.
 */
package com.renretor.aiyouyi.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renretor.aiyouyi.R;

public class WebViewActivity$$ViewBinder<T extends com.renretor.aiyouyi.ui.WebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_preFecture, "field 'webPreFecture'");
    target.webPreFecture = finder.castView(view, R.id.web_preFecture, "field 'webPreFecture'");
    view = finder.findRequiredView(source, R.id.tv_web_title, "field 'tvWebTitle'");
    target.tvWebTitle = finder.castView(view, R.id.tv_web_title, "field 'tvWebTitle'");
    // The back view gets only a listener and no field, so unbind leaves it alone and its listener
    // stays.
    view = finder.findRequiredView(source, R.id.back_set_pass, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.webPreFecture = null;
    target.tvWebTitle = null;
  }
}
