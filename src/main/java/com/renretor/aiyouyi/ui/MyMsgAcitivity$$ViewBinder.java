/*
 * Copies three views from the message screen's layout into the activity's fields and wires the
 * back button to the activity's click handler. unbind clears the same fields so the activity no
 * longer holds its views.
 */
package com.renretor.aiyouyi.ui;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renretor.aiyouyi.R;

public class MyMsgAcitivity$$ViewBinder<T extends MyMsgAcitivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout, so a renamed id fails at bind
    // time instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.toolbar_my_msg, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar_my_msg, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.recyler_my_msg, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyler_my_msg, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.back_my_msg, "field 'btn_back' and method 'onClick'");
    target.btn_back = finder.castView(view, R.id.back_my_msg, "field 'btn_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.recyclerView = null;
    target.btn_back = null;
  }
}
