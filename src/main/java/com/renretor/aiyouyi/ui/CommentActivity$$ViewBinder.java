/*
 * Binds the comment screen's views into a CommentActivity by resource id and wires up its click
 * handling. bind looks up each required view in source and casts it into the matching field of
 * target. For the back icon, the top text box and the cancel and confirm buttons, it installs a
 * debouncing listener that forwards to target.onClick, which then dispatches on the view id.
 * unbind clears the seven view fields again, but the listeners stay on the views.
 */
package com.renretor.aiyouyi.ui;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renretor.aiyouyi.R;

public class CommentActivity$$ViewBinder<T extends CommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the quoted field when the id is missing from the
    // layout, so the layout must contain every id looked up here.
    view = finder.findRequiredView(source, R.id.comment_recylerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.comment_recylerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.comment_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.comment_toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.back_comment, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back_comment, "field 'back'");
    // DebouncingOnClickListener filters out a click that arrives before the previous one has been
    // handled, so a quick double tap does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.editText, "field 'editText' and method 'onClick'");
    target.editText = finder.castView(view, R.id.editText, "field 'editText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_comment_title, "field 'tvCommentTitle'");
    target.tvCommentTitle = finder.castView(view, R.id.tv_comment_title, "field 'tvCommentTitle'");
    view = finder.findRequiredView(source, R.id.et_comment_content, "field 'etCommentContent'");
    target.etCommentContent = finder.castView(view, R.id.et_comment_content, "field 'etCommentContent'");
    view = finder.findRequiredView(source, R.id.rlayout_comment, "field 'rlayoutComment'");
    target.rlayoutComment = finder.castView(view, R.id.rlayout_comment, "field 'rlayoutComment'");
    // The cancel and confirm buttons have no field; they are looked up only to attach the click
    // listener.
    view = finder.findRequiredView(source, R.id.bt_comment_cancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_comment_confirm, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields that bind assigned are cleared; any code that runs on the activity after this
   * sees null views.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.toolbar = null;
    target.back = null;
    target.editText = null;
    target.tvCommentTitle = null;
    target.etCommentContent = null;
    target.rlayoutComment = null;
  }
}
