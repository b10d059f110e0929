/*
 * Connects MainFragment's annotated view fields to views in the inflated layout, and lets go of
 * them again. bind looks up each required id in source, casts the view to the field's type and
 * stores it on target. The search icon also gets a click listener that calls target.onClick.
 * unbind nulls the same eight fields. MainFragment calls bind from onCreateView and unbind from
 * onDestroyView, so the two alternate over the fragment's life.
 */
package com.renretor.aiyouyi.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renretor.aiyouyi.R;

public class MainFragment$$ViewBinder<T extends MainFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails instead of returning null when an id is absent, so fragment_main must
   * contain every id listed here. The description string names the field in that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.iv_fragment_main_choose, "field 'ivFragmentMainChoose'");
    target.ivFragmentMainChoose = finder.castView(view, R.id.iv_fragment_main_choose, "field 'ivFragmentMainChoose'");
    view = finder.findRequiredView(source, R.id.popuwindow_pisition, "field 'popuwindowPisition'");
    target.popuwindowPisition = finder.castView(view, R.id.popuwindow_pisition, "field 'popuwindowPisition'");
    view = finder.findRequiredView(source, R.id.layout_tab, "field 'layoutTab'");
    target.layoutTab = finder.castView(view, R.id.layout_tab, "field 'layoutTab'");
    view = finder.findRequiredView(source, R.id.toolbar_frg_main, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar_frg_main, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_title_frg_main, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.toolbar_title_frg_main, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.iv_fra_main_search, "field 'searchImageView' and method 'onClick'");
    target.searchImageView = finder.castView(view, R.id.iv_fra_main_search, "field 'searchImageView'");
    // The debouncing listener ignores a repeated click that arrives before the previous one has
    // been handled, so a quick double tap does not open SearchActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * Clears each field that bind set; the click listener is left on the view. MainFragment's title
   * callback checks the null viewPager to tell that its view is gone.
   */
  @Override public void unbind(T target) {
    target.tabLayout = null;
    target.viewPager = null;
    target.ivFragmentMainChoose = null;
    target.popuwindowPisition = null;
    target.layoutTab = null;
    target.toolbar = null;
    target.titleText = null;
    target.searchImageView = null;
  }
}
