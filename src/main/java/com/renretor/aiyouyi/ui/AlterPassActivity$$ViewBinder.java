/*
 * Wires the password-change screen's views into AlterPassActivity and detaches them again. bind
 * looks up each required view by id in the source, casts it into the matching target field, and
 * gives the three clickable views a listener that forwards to target.onClick. unbind nulls the
 * same six fields so the activity no longer holds them.
 */
package com.renretor.aiyouyi.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renretor.aiyouyi.R;

public class AlterPassActivity$$ViewBinder<T extends com.renretor.aiyouyi.ui.AlterPassActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field and is used in the failure message when the id is absent
    // from the layout.
    view = finder.findRequiredView(source, R.id.toolbar_alter_pass, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar_alter_pass, "field 'toolbar'");
    // The one lookup serves both the field assignment and the listener, so the button field and
    // the click handler always refer to the same view.
    view = finder.findRequiredView(source, R.id.alter_alter_pass_next, "field 'btn_next' and method 'onClick'");
    target.btn_next = finder.castView(view, R.id.alter_alter_pass_next, "field 'btn_next'");
    // The debouncing listener drops rapid repeat taps, so a double tap does not start two
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.alter_pass_quit, "field 'btn_quit' and method 'onClick'");
    target.btn_quit = finder.castView(view, R.id.alter_pass_quit, "field 'btn_quit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_alter_pass, "field 'btn_code' and method 'onClick'");
    target.btn_code = finder.castView(view, R.id.btn_alter_pass, "field 'btn_code'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.alter_pass_ed_mobile, "field 'editText_mobile'");
    target.editText_mobile = finder.castView(view, R.id.alter_pass_ed_mobile, "field 'editText_mobile'");
    view = finder.findRequiredView(source, R.id.alter_pass_ed_captcha, "field 'editText_captcha'");
    target.editText_captcha = finder.castView(view, R.id.alter_pass_ed_captcha, "field 'editText_captcha'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.btn_next = null;
    target.btn_quit = null;
    target.btn_code = null;
    target.editText_mobile = null;
    target.editText_captcha = null;
  }
}
