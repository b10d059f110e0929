/*
 * Connects LoginActivity's annotated fields and its onClick handler to the views of the inflated
 * layout for ButterKnife. bind looks up each id through the Finder and casts it into the matching
 * field. For the six clickable ids it installs a listener that forwards to target.onClick, which
 * then branches on the view id. unbind clears the seven fields so the activity no longer holds
 * those views.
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

public class LoginActivity$$ViewBinder<T extends com.renretor.aiyouyi.ui.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is not found in source, so
    // every id bound here must exist in the layout; the description string only feeds that error
    // message.
    view = finder.findRequiredView(source, R.id.login_first_account, "field 'loginOneAccount'");
    target.loginOneAccount = finder.castView(view, R.id.login_first_account, "field 'loginOneAccount'");
    view = finder.findRequiredView(source, R.id.login_first_code, "field 'loginFirstCode'");
    target.loginFirstCode = finder.castView(view, R.id.login_first_code, "field 'loginFirstCode'");
    view = finder.findRequiredView(source, R.id.iv_login_password, "field 'ivLoginPassword'");
    target.ivLoginPassword = finder.castView(view, R.id.iv_login_password, "field 'ivLoginPassword'");
    view = finder.findRequiredView(source, R.id.login_first_get_code, "field 'loginFirstGetCode' and method 'onClick'");
    target.loginFirstGetCode = finder.castView(view, R.id.login_first_get_code, "field 'loginFirstGetCode'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a fast double tap cannot start the countdown or a login request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_first_change, "field 'loginFirstChange' and method 'onClick'");
    target.loginFirstChange = finder.castView(view, R.id.login_first_change, "field 'loginFirstChange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar_login_first, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar_login_first, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.login_first_quit, "field 'btn_quit' and method 'onClick'");
    target.btn_quit = finder.castView(view, R.id.login_first_quit, "field 'btn_quit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The login, WeChat and QQ buttons have no field, only a click listener, so unbind has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.login_first_login, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_first_wechat, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_first_qq, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.loginOneAccount = null;
    target.loginFirstCode = null;
    target.ivLoginPassword = null;
    target.loginFirstGetCode = null;
    target.loginFirstChange = null;
    target.toolbar = null;
    target.btn_quit = null;
  }
}
