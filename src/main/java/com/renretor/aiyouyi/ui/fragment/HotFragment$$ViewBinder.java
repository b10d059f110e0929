/*
 * Links the hot products fragment to its layout. Each of five views is found by id, cast to its
 * field's type and stored on the target. The search icon also gets a click listener that calls the
 * fragment's onClick. unbind nulls the same five fields, and the click listener stays on the view.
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

public class HotFragment$$ViewBinder<T extends HotFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.swipe_target, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    target.swipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    view = finder.findRequiredView(source, R.id.toolbar_frg_hot, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar_frg_hot, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_frg_hot_title, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.toolbar_frg_hot_title, "field 'titleText'");
    // The description names both the field and the method, so a missing search icon gives an error
    // that covers both uses.
    view = finder.findRequiredView(source, R.id.iv_fragment_hot_search, "field 'searchImageView' and method 'onClick'");
    target.searchImageView = finder.castView(view, R.id.iv_fragment_hot_search, "field 'searchImageView'");
    // DebouncingOnClickListener drops a click that comes before the previous one has been handled,
    // so a quick double tap opens the search screen once.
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
    target.swipeToLoadLayout = null;
    target.mToolbar = null;
    target.titleText = null;
    target.searchImageView = null;
  }
}
