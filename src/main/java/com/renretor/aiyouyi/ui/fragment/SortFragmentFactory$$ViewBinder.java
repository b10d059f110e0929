package com.renretor.aiyouyi.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.renretor.aiyouyi.R;

public class SortFragmentFactory$$ViewBinder<T extends SortFragmentFactory>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.sort_linerlayout, "field 'toolsLayout'");
        target.toolsLayout = (LinearLayout) finder.castView(view, R.id.sort_linerlayout, "field 'toolsLayout'");
        view = (View) finder.findRequiredView(source, R.id.sort_scollview, "field 'scrollView'");
        target.scrollView = (ScrollView) finder.castView(view, R.id.sort_scollview, "field 'scrollView'");
        view = (View) finder.findRequiredView(source, R.id.sort_recylerview, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) finder.castView(view, R.id.sort_recylerview, "field 'recyclerView'");
    }

    @Override
    public void unbind(T target) {
        // Called from onDestroyView. Afterwards toolsLayout is null; the handler's add-row branch
        // reaches the bar through rootView.
        target.toolsLayout = null;
        target.scrollView = null;
        target.recyclerView = null;
    }
}
