/*
 * Connects SortFragment's four annotated fields to views in the given source and clears them on
 * unbind. bind finds each required id, casts the view and stores it on target. The search layout
 * also gets a click listener that calls target.onClick. SortFragment binds in onCreateView and
 * unbinds in onDestroyView.
 */
package com.renretor.aiyouyi.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renretor.aiyouyi.R;

public class SortFragment$$ViewBinder<T extends SortFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id fails with the field named in the description string, instead of leaving the
   * field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_sort, "field 'tabSort'");
    target.tabSort = finder.castView(view, R.id.tab_sort, "field 'tabSort'");
    view = finder.findRequiredView(source, R.id.viewpager_sort, "field 'viewpagerSort'");
    target.viewpagerSort = finder.castView(view, R.id.viewpager_sort, "field 'viewpagerSort'");
    view = finder.findRequiredView(source, R.id.sort_frg_layout_search, "field 'linearLayout' and method 'onClick'");
    target.linearLayout = finder.castView(view, R.id.sort_frg_layout_search, "field 'linearLayout'");
    // Repeated clicks that arrive before the previous one is handled are ignored, so one tap opens
    // one SearchActivity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar__frg_sort, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar__frg_sort, "field 'mToolbar'");
  }

  /**
   * Nulls the same four fields that bind set; the click listener stays on the layout.
   */
  @Override public void unbind(T target) {
    target.tabSort = null;
    target.viewpagerSort = null;
    target.linearLayout = null;
    target.mToolbar = null;
  }
}
