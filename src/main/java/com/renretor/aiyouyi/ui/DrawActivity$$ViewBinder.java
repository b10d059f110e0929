/*
 * Wires DrawActivity's views for ButterKnife. bind looks up each required view in source by id,
 * casts it into the matching target field, and gives the back button and the two tab buttons a
 * debounced listener that forwards to target.onClick(View). unbind clears the four fields so the
 * activity no longer holds its views; the click listeners stay on the views.
 */
package com.renretor.aiyouyi.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renretor.aiyouyi.R;

public class DrawActivity$$ViewBinder<T extends com.renretor.aiyouyi.ui.DrawActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the layout, so
    // each of these four ids must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.back_set_pass, "field 'backSetPass' and method 'onClick'");
    target.backSetPass = finder.castView(view, R.id.back_set_pass, "field 'backSetPass'");
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_draw_underway, "field 'btnDrawUnderway' and method 'onClick'");
    target.btnDrawUnderway = finder.castView(view, R.id.btn_draw_underway, "field 'btnDrawUnderway'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_draw_to_start, "field 'btnDrawToStart' and method 'onClick'");
    target.btnDrawToStart = finder.castView(view, R.id.btn_draw_to_start, "field 'btnDrawToStart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rcv_draw, "field 'rcvDraw'");
    target.rcvDraw = finder.castView(view, R.id.rcv_draw, "field 'rcvDraw'");
  }

  @Override public void unbind(T target) {
    target.backSetPass = null;
    target.btnDrawUnderway = null;
    target.btnDrawToStart = null;
    target.rcvDraw = null;
  }
}
