/*
 * Connects AlterTelActivity's view fields to its layout. bind looks up each required view by id in
 * the given source and casts it into the matching target field. It routes taps on the quit and
 * save views to the activity's onClick through a debouncing listener, so rapid repeat taps
 * collapse into one. unbind reverses only the field assignments, setting all eight fields back to
 * null; the click listeners stay on the views. bind must run before the activity reads any of
 * these fields.
 */
package com.renretor.aiyouyi.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renretor.aiyouyi.R;

public class AlterTelActivity$$ViewBinder<T extends com.renretor.aiyouyi.ui.AlterTelActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description in its message if the id is absent, so
    // every id bound here must exist in the layout passed as source.
    view = finder.findRequiredView(source, R.id.toolbar_alter_tel, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar_alter_tel, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.alter_tel_quit, "field 'quit' and method 'onClick'");
    target.quit = finder.castView(view, R.id.alter_tel_quit, "field 'quit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btn_code gets no listener here; the activity attaches its own click handler after binding.
    view = finder.findRequiredView(source, R.id.alter_tel_btn_code, "field 'btn_code'");
    target.btn_code = finder.castView(view, R.id.alter_tel_btn_code, "field 'btn_code'");
    view = finder.findRequiredView(source, R.id.iv_alter_state, "field 'ivAlterState'");
    target.ivAlterState = finder.castView(view, R.id.iv_alter_state, "field 'ivAlterState'");
    view = finder.findRequiredView(source, R.id.tv_alter_state, "field 'tvAlterState'");
    target.tvAlterState = finder.castView(view, R.id.tv_alter_state, "field 'tvAlterState'");
    view = finder.findRequiredView(source, R.id.ed_alter_mobile, "field 'edAlterMobile'");
    target.edAlterMobile = finder.castView(view, R.id.ed_alter_mobile, "field 'edAlterMobile'");
    view = finder.findRequiredView(source, R.id.ed_alter_captcha, "field 'edAlterCaptcha'");
    target.edAlterCaptcha = finder.castView(view, R.id.ed_alter_captcha, "field 'edAlterCaptcha'");
    view = finder.findRequiredView(source, R.id.alter_alter_tel_save, "field 'alterAlterTelSave' and method 'onClick'");
    target.alterAlterTelSave = finder.castView(view, R.id.alter_alter_tel_save, "field 'alterAlterTelSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.quit = null;
    target.btn_code = null;
    target.ivAlterState = null;
    target.tvAlterState = null;
    target.edAlterMobile = null;
    target.edAlterCaptcha = null;
    target.alterAlterTelSave = null;
  }
}
