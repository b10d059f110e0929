/*
 * Binds MyInfoActivity's ten view fields to views found by id in the given source and sends clicks
 * from six of them to the activity's single onClick, which switches on the clicked view's id. bind
 * must run before the activity reads any of these fields, and unbind sets all ten fields back to
 * null so the activity keeps no views after unbinding.
 */
package com.renretor.aiyouyi.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renretor.aiyouyi.R;

public class MyInfoActivity$$ViewBinder<T extends MyInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step finds the view by id, casts it into the matching field and, for clickable views,
   * adds a listener. findRequiredView fails with the quoted description when the id is missing
   * from the source, so the layout must contain every id used here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_info_alter_pho, "field 'layout_pho' and method 'onClick'");
    target.layout_pho = finder.castView(view, R.id.layout_info_alter_pho, "field 'layout_pho'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // reaches onClick once. Each clickable view gets its own instance, all calling the same
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image_info_pho, "field 'imageView_pho'");
    target.imageView_pho = finder.castView(view, R.id.image_info_pho, "field 'imageView_pho'");
    view = finder.findRequiredView(source, R.id.layout_info_alter_name, "field 'layout_name' and method 'onClick'");
    target.layout_name = finder.castView(view, R.id.layout_info_alter_name, "field 'layout_name'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_info_name, "field 'textView_name'");
    target.textView_name = finder.castView(view, R.id.text_info_name, "field 'textView_name'");
    view = finder.findRequiredView(source, R.id.layout_info_alter_tel, "field 'layout_tel' and method 'onClick'");
    target.layout_tel = finder.castView(view, R.id.layout_info_alter_tel, "field 'layout_tel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_alter_tel, "field 'textView_tel'");
    target.textView_tel = finder.castView(view, R.id.text_alter_tel, "field 'textView_tel'");
    view = finder.findRequiredView(source, R.id.text_alter_password, "field 'textView_password' and method 'onClick'");
    target.textView_password = finder.castView(view, R.id.text_alter_password, "field 'textView_password'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_alter_dropout, "field 'textView_dropout' and method 'onClick'");
    target.textView_dropout = finder.castView(view, R.id.text_alter_dropout, "field 'textView_dropout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The toolbar is bound without a click listener; the activity passes it to
    // setSupportActionBar.
    view = finder.findRequiredView(source, R.id.toolbar_myinfo, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar_myinfo, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.back_my_info, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back_my_info, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears exactly the fields set in bind, in the same order; click listeners stay on the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.layout_pho = null;
    target.imageView_pho = null;
    target.layout_name = null;
    target.textView_name = null;
    target.layout_tel = null;
    target.textView_tel = null;
    target.textView_password = null;
    target.textView_dropout = null;
    target.toolbar = null;
    target.back = null;
  }
}
