/*
 * Binds the four share-option layouts of a SharePopupWindow from a source view to its
 * package-private fields, and clears them again. bind looks up each id with findRequiredView,
 * which fails with the quoted field name if that view is missing, then casts the view to the
 * field's type. unbind nulls the same four fields so the popup no longer holds the views.
 */
package com.renretor.aiyouyi.ui.base;

import android.view.View;

import butterknife.ButterKnife;

import com.renretor.aiyouyi.R;

public class SharePopupWindow$$ViewBinder<T extends SharePopupWindow> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.share_wechat, "field 'share_wechat'");
        target.share_wechat = finder.castView(view, R.id.share_wechat, "field 'share_wechat'");
        view = finder.findRequiredView(source, R.id.share_moments, "field 'share_moments'");
        target.share_moments = finder.castView(view, R.id.share_moments, "field 'share_moments'");
        view = finder.findRequiredView(source, R.id.share_qq, "field 'share_qq'");
        target.share_qq = finder.castView(view, R.id.share_qq, "field 'share_qq'");
        view = finder.findRequiredView(source, R.id.share_weibo, "field 'share_weibo'");
        target.share_weibo = finder.castView(view, R.id.share_weibo, "field 'share_weibo'");
    }

    @Override
    public void unbind(T target) {
        target.share_wechat = null;
        target.share_moments = null;
        target.share_qq = null;
        target.share_weibo = null;
    }
}
