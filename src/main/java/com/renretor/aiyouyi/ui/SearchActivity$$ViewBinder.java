/*
 * Wires SearchActivity's layout to its fields and click handler. bind looks up each view by id in
 * the given source and casts it into the matching field of the target. For clickable views it also
 * installs a debouncing listener that forwards the click to target.onClick. unbind clears the five
 * view fields afterward, so bind must run before the activity touches them.
 */
package com.renretor.aiyouyi.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renretor.aiyouyi.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that includes the description string when the id is
    // absent from the layout, so every listed id must exist.
    view = finder.findRequiredView(source, R.id.ed_search, "field 'edSearch' and method 'onClick'");
    target.edSearch = finder.castView(view, R.id.ed_search, "field 'edSearch'");
    // Debouncing drops repeated clicks that arrive in quick succession, so one tap yields one
    // onClick call. All five listeners here forward to the same method, which branches on the view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rcv_search, "field 'rcvSearch'");
    target.rcvSearch = finder.castView(view, R.id.rcv_search, "field 'rcvSearch'");
    view = finder.findRequiredView(source, R.id.ic_search_pulldown, "field 'icSearchPulldown' and method 'onClick'");
    target.icSearchPulldown = finder.castView(view, R.id.ic_search_pulldown, "field 'icSearchPulldown'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_search_type, "field 'tvSearchType' and method 'onClick'");
    target.tvSearchType = finder.castView(view, R.id.tv_search_type, "field 'tvSearchType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_srarch_empty, "field 'llSrarchEmpty'");
    target.llSrarchEmpty = finder.castView(view, R.id.ll_srarch_empty, "field 'llSrarchEmpty'");
    // back_set_pass and bt_search have no field; they are looked up only to attach the click
    // listener.
    view = finder.findRequiredView(source, R.id.back_set_pass, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_search, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every field that bind assigned; the two listener-only views had no field to clear.
   */
  @Override public void unbind(T target) {
    target.edSearch = null;
    target.rcvSearch = null;
    target.icSearchPulldown = null;
    target.tvSearchType = null;
    target.llSrarchEmpty = null;
  }
}
