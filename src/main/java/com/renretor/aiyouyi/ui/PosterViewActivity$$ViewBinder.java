/*
 * Generated view binding for PosterViewActivity: bind looks up the web view and title text in the
 * source and assigns them to the target's fields. It also attaches a debounced click listener on
 * the back control that calls the target's onClick, and unbind clears the two fields.
 */
package com.renretor.aiyouyi.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renretor.aiyouyi.R;

public class PosterViewActivity$$ViewBinder<T extends PosterViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, so the layout must contain every id bound
    // here.
    view = finder.findRequiredView(source, R.id.web_preFecture, "field 'webPreFecture'");
    target.webPreFecture = finder.castView(view, R.id.web_preFecture, "field 'webPreFecture'");
    view = finder.findRequiredView(source, R.id.tv_web_title, "field 'tvWebTitle'");
    target.tvWebTitle = finder.castView(view, R.id.tv_web_title, "field 'tvWebTitle'");
    view = finder.findRequiredView(source, R.id.back_set_pass, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.webPreFecture = null;
    target.tvWebTitle = null;
  }
}
