/*
 * Connects a CostEffectiveFragment to its inflated layout. bind looks up five views by resource id
 * in source, casts each one to its field's type and stores it in the target. It also wires a
 * debounced click on the search icon to target.onClick. unbind clears the same five fields so the
 * fragment no longer holds the views.
 */
package com.renretor.aiyouyi.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renretor.aiyouyi.R;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public class CostEffectiveFragment$$ViewBinder<T extends com.renretor.aiyouyi.ui.fragment.CostEffectiveFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so each of these
    // views must exist in the layout being bound.
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.swipe_target, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.cost_swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
    target.mSwipeToLoadLayout = finder.castView(view, R.id.cost_swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
    view = finder.findRequiredView(source, R.id.toolbar_frg_cost, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar_frg_cost, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_frg_cost_title, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.toolbar_frg_cost_title, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.iv_fragment_cost_effective_search, "field 'searchImageView' and method 'onClick'");
    target.searchImageView = finder.castView(view, R.id.iv_fragment_cost_effective_search, "field 'searchImageView'");
    // The debouncing listener ignores clicks that arrive before its previous click has been reset,
    // so rapid taps on the search icon call onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.mSwipeToLoadLayout = null;
    target.mToolbar = null;
    target.titleText = null;
    target.searchImageView = null;
  }
}
