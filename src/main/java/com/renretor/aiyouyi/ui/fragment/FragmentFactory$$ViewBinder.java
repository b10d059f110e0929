/*
 * Binds the two views that the strategy list fragment marks with @Bind, finding each by id in the
 * inflated layout and casting it to the field's type. A missing id fails with a message that names
 * the field. unbind clears both fields, so the fragment keeps no views after its view is gone.
 */
package com.renretor.aiyouyi.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.renretor.aiyouyi.R;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public class FragmentFactory$$ViewBinder<T extends FragmentFactory> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'swipeTarget'");
    target.swipeTarget = finder.castView(view, R.id.swipe_target, "field 'swipeTarget'");
    view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    target.swipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
  }

  @Override
  public void unbind(T target) {
    target.swipeTarget = null;
    target.swipeToLoadLayout = null;
  }
}
