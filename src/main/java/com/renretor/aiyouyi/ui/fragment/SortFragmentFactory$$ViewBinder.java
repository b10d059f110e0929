/*
 * Looks up the fragment's left-bar layout, left-bar scroll view and right-side recycler view by
 * resource id in the source view and stores them in the matching fields; unbind sets the same
 * three fields back to null.
 */
package com.renretor.aiyouyi.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.renretor.aiyouyi.R;

public class SortFragmentFactory$$ViewBinder<T extends SortFragmentFactory>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView makes binding fail if the id is absent from source, and the quoted text
        // names the field in that error; castView then converts the view to the field's declared
        // type.
        view = finder.findRequiredView(source, R.id.sort_linerlayout, "field 'toolsLayout'");
        target.toolsLayout = finder.castView(view, R.id.sort_linerlayout, "field 'toolsLayout'");
        view = finder.findRequiredView(source, R.id.sort_scollview, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.sort_scollview, "field 'scrollView'");
        view = finder.findRequiredView(source, R.id.sort_recylerview, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.sort_recylerview, "field 'recyclerView'");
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
