/*
 * Binds the views of StrategyActivity's layout to its fields by resource id and releases them
 * again; bind has to run before the activity uses any of those fields, and unbind sets all four
 * back to null.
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

public class StrategyActivity$$ViewBinder<T extends StrategyActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup fails with the quoted field name if the id is missing from the layout, so
        // all four views are required.
        view = finder.findRequiredView(source, R.id.swipe_target, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.swipe_target, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.strategy_swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
        target.mSwipeToLoadLayout = finder.castView(view, R.id.strategy_swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
        view = finder.findRequiredView(source, R.id.back_strategy, "field 'back' and method 'onClick'");
        target.back = finder.castView(view, R.id.back_strategy, "field 'back'");
        // The back button gets both a field and a click handler; clicks pass through ButterKnife's
        // debouncing listener to the activity's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.title_strategy, "field 'mTextView'");
        target.mTextView = finder.castView(view, R.id.title_strategy, "field 'mTextView'");
    }

    @Override public void unbind(T target) {
        target.mRecyclerView = null;
        target.mSwipeToLoadLayout = null;
        target.back = null;
        target.mTextView = null;
    }
}
