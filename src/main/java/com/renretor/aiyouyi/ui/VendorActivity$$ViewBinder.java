/*
 * Connects a VendorActivity to its layout. bind finds four required views by id in the source,
 * casts each into the matching target field, and gives the back button a click listener. unbind
 * clears those same four fields.
 */
package com.renretor.aiyouyi.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renretor.aiyouyi.R;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public class VendorActivity$$ViewBinder<T extends VendorActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.swipe_target, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.firm_swipeToLoadLayout, "field 'swipeToLoadLayout'");
    target.swipeToLoadLayout = finder.castView(view, R.id.firm_swipeToLoadLayout, "field 'swipeToLoadLayout'");
    view = finder.findRequiredView(source, R.id.back_firm, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back_firm, "field 'back'");
    // The debouncing listener ignores rapid repeat taps on back, and each accepted tap is
    // forwarded to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_vendor, "field 'mTextView'");
    target.mTextView = finder.castView(view, R.id.title_vendor, "field 'mTextView'");
  }

  @Override
  public void unbind(T target) {
    // Once unbind has run these fields are null, which is why the activity's network callbacks
    // check swipeToLoadLayout for null before using it.
    target.mRecyclerView = null;
    target.swipeToLoadLayout = null;
    target.back = null;
    target.mTextView = null;
  }
}
