/*
 * Looks up AlterNameActivity's five views by id in source, assigns them to its fields, and routes
 * clicks on the back and save views to target.onClick; unbind clears those fields again.
 */
package com.renretor.aiyouyi.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renretor.aiyouyi.R;

public class AlterNameActivity$$ViewBinder<T extends AlterNameActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is not found, so a layout
    // missing any of these views stops binding.
    view = finder.findRequiredView(source, R.id.toolbar_alter_name, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar_alter_name, "field 'toolbar'");

    view = finder.findRequiredView(source, R.id.back_alter_name, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back_alter_name, "field 'back'");
    // The debouncing listener drops rapid repeat clicks, so a quick double tap on save calls
    // onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
    });

    view = finder.findRequiredView(source, R.id.alter_name, "field 'editText'");
    target.editText = finder.castView(view, R.id.alter_name, "field 'editText'");

    view = finder.findRequiredView(source, R.id.alter_alter_name_save, "field 'btn_save' and method 'onClick'");
    target.btn_save = finder.castView(view, R.id.alter_alter_name_save, "field 'btn_save'");
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
    });

    view = finder.findRequiredView(source, R.id.title_alter_name, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_alter_name, "field 'titleText'");
  }

  @Override
  public void unbind(T target) {
    // Nulls the bound fields so the activity stops holding its views once
    // AlterNameActivity.onDestroy calls ButterKnife.unbind.
    target.toolbar = null;
    target.back = null;
    target.editText = null;
    target.btn_save = null;
    target.titleText = null;
  }
}
