/*
 * Looks up the ten views the product detail screen uses and stores them in the activity's fields.
 * Five of them (like, comment, share, buy and back) also get a click listener that forwards to the
 * activity's single onClick, which tells them apart by view id. unbind nulls every field it
 * assigned, so the activity stops referring to its views.
 */
package com.renretor.aiyouyi.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renretor.aiyouyi.R;

public class PduDetailActivity$$ViewBinder<T extends PduDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup here is required: a layout without one of these ids makes bind throw instead of
    // leaving a field null.
    view = finder.findRequiredView(source, R.id.pdu_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.pdu_toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.activity_pdu_like, "field 'btn_like' and method 'onClick'");
    target.btn_like = finder.castView(view, R.id.activity_pdu_like, "field 'btn_like'");
    // DebouncingOnClickListener drops repeated clicks fired in quick succession, so a fast double
    // tap on like does not send two collect requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_pdu_comment, "field 'btn_comment' and method 'onClick'");
    target.btn_comment = finder.castView(view, R.id.activity_pdu_comment, "field 'btn_comment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_pdu_share, "field 'btn_share' and method 'onClick'");
    target.btn_share = finder.castView(view, R.id.activity_pdu_share, "field 'btn_share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The buy view is the only Button among the clickable views; castView throws if the layout
    // uses another widget type for this id.
    view = finder.findRequiredView(source, R.id.activity_pdu_buy, "field 'btn_buy' and method 'onClick'");
    target.btn_buy = finder.castView(view, R.id.activity_pdu_buy, "field 'btn_buy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.back_pdu_detail, "field 'btn_back' and method 'onClick'");
    target.btn_back = finder.castView(view, R.id.back_pdu_detail, "field 'btn_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining four views get fields but no listener: the web content, the root layout, the
    // title text and the block that the buy action hides.
    view = finder.findRequiredView(source, R.id.wv_pdudetail_content, "field 'wvPdudetailContent'");
    target.wvPdudetailContent = finder.castView(view, R.id.wv_pdudetail_content, "field 'wvPdudetailContent'");
    view = finder.findRequiredView(source, R.id.pdu_main, "field 'pduMain'");
    target.pduMain = finder.castView(view, R.id.pdu_main, "field 'pduMain'");
    view = finder.findRequiredView(source, R.id.toolbar_pdu_title, "field 'toolbarPduTitle'");
    target.toolbarPduTitle = finder.castView(view, R.id.toolbar_pdu_title, "field 'toolbarPduTitle'");
    view = finder.findRequiredView(source, R.id.ll_pdudetail_make, "field 'llPdudetailMake'");
    target.llPdudetailMake = finder.castView(view, R.id.ll_pdudetail_make, "field 'llPdudetailMake'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.btn_like = null;
    target.btn_comment = null;
    target.btn_share = null;
    target.btn_buy = null;
    target.btn_back = null;
    target.wvPdudetailContent = null;
    target.pduMain = null;
    target.toolbarPduTitle = null;
    target.llPdudetailMake = null;
  }
}
