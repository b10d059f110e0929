/*
 * Connects MyFragment's view fields and click handling to its inflated layout. bind looks up each
 * view by id in the source through the finder, casts it to the field's type and stores it on the
 * target; a required view that is missing makes the lookup fail. The three image buttons also get
 * a debouncing listener that passes the clicked view to target.onClick, which then switches on the
 * view id. unbind sets every bound field back to null, so fragment code that runs after unbinding
 * must check those fields for null.
 */
package com.renretor.aiyouyi.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renretor.aiyouyi.R;

/**
 * The type bound T lets the binder assign MyFragment's package-private fields directly, for
 * MyFragment or any subclass.
 */
public class MyFragment$$ViewBinder<T extends MyFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument only describes the binding in the error raised when the view is missing;
    // it has no effect on the lookup.
    view = finder.findRequiredView(source, R.id.my_frg_recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.my_frg_recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.my_frg_tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.my_frg_tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.my_frg_scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.my_frg_scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.my_frg_msg, "field 'imageView_msg' and method 'onClick'");
    target.imageView_msg = finder.castView(view, R.id.my_frg_msg, "field 'imageView_msg'");
    // DebouncingOnClickListener ignores further clicks that arrive right after one is handled, so
    // a quick double tap on one of these buttons reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_frg_out, "field 'imageView_out' and method 'onClick'");
    target.imageView_out = finder.castView(view, R.id.my_frg_out, "field 'imageView_out'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_frg_pho, "field 'imageView_pho' and method 'onClick'");
    target.imageView_pho = finder.castView(view, R.id.my_frg_pho, "field 'imageView_pho'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_frg_name, "field 'myFrgName'");
    target.myFrgName = finder.castView(view, R.id.my_frg_name, "field 'myFrgName'");
    view = finder.findRequiredView(source, R.id.my_frg_account, "field 'myFrgAccount'");
    target.myFrgAccount = finder.castView(view, R.id.my_frg_account, "field 'myFrgAccount'");
    view = finder.findRequiredView(source, R.id.my_frg_bg, "field 'layout_bg'");
    target.layout_bg = finder.castView(view, R.id.my_frg_bg, "field 'layout_bg'");
    view = finder.findRequiredView(source, R.id.my_frg_rlayout, "field 'myFrgRlayout'");
    target.myFrgRlayout = finder.castView(view, R.id.my_frg_rlayout, "field 'myFrgRlayout'");
    view = finder.findRequiredView(source, R.id.my_frg_layout_bg, "field 'mLinearLayout'");
    target.mLinearLayout = finder.castView(view, R.id.my_frg_layout_bg, "field 'mLinearLayout'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields drops the references to the destroyed view tree;
    // MyFragment.onDestroyView triggers this through ButterKnife.unbind.
    target.recyclerView = null;
    target.tabLayout = null;
    target.scrollView = null;
    target.imageView_msg = null;
    target.imageView_out = null;
    target.imageView_pho = null;
    target.myFrgName = null;
    target.myFrgAccount = null;
    target.layout_bg = null;
    target.myFrgRlayout = null;
    target.mLinearLayout = null;
  }
}
