/*
 * Shows a sort screen with three fixed tabs under a toolbar with a search entry. The pages come
 * from newProductInstance, newVendorInstance and newStrategyInstance. rootView is inflated once
 * and kept, so later onCreateView calls only detach it from its old parent, rebind views and
 * reapply the status-bar layout. init builds the pages only on first creation, and tapping the
 * search layout opens SearchActivity.
 */
package com.renretor.aiyouyi.ui.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renretor.aiyouyi.R;
import com.renretor.aiyouyi.ui.SearchActivity;
import com.renretor.aiyouyi.ui.adapter.SortTabAdpter;

import java.util.ArrayList;
import java.util.List;

public class SortFragment extends Fragment {



    private View rootView;
    @Bind(R.id.tab_sort)
    TabLayout tabSort;
    @Bind(R.id.viewpager_sort)
    ViewPager viewpagerSort;
    private SortFragmentFactory sortFragmentFactory;
    private List<Fragment> fragments;

    private SortTabAdpter tabAdpter;

    /**
     * Tab labels in the same order as the pages added in init. SortTabAdpter receives both arrays,
     * so three labels go with three pages.
     */
    private String[] mTextArray = {"产品", "厂商", "攻略"};
    @Bind(R.id.sort_frg_layout_search)
    LinearLayout linearLayout;
    @Bind(R.id.toolbar__frg_sort)
    Toolbar mToolbar;


    private  int tag ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_sort, null);
            tag=1;
        } else {
            tag=0;
        }
        // A kept rootView may still sit in its previous container. It is removed so that it can be
        // attached again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {

            parent.removeView(rootView);
        }
         /* Bind the views with ButterKnife*/
        ButterKnife.bind(this, rootView);
        // Runs on every view creation, not only the first. Reapplying the same flag, size and
        // padding gives the same layout.
        initStatus();

        // The adapter is set only on a fresh view; a kept rootView's pager still holds it.
        if (tag==1) {
            init();
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e("this is debug message", "onDestroyView");
        ButterKnife.unbind(this);
    }

    private void init() {
        sortFragmentFactory = new SortFragmentFactory();
        fragments = new ArrayList<Fragment>();
        fragments.add(SortFragmentFactory.newProductInstance());
        fragments.add(SortFragmentFactory.newVendorInstance());
        fragments.add(SortFragmentFactory.newStrategyInstance());
        tabAdpter = new SortTabAdpter(getChildFragmentManager(), fragments, mTextArray);

        // With three pages and a limit of 3, every page is within range of the current one, so the
        // pager keeps all three alive.
        viewpagerSort.setOffscreenPageLimit(3);
        viewpagerSort.setAdapter(tabAdpter);
        tabSort.setupWithViewPager(viewpagerSort);
    }

    @OnClick(R.id.sort_frg_layout_search)
    public void onClick() {
        Intent intent=new Intent(getContext(), SearchActivity.class);
        startActivity(intent);
    }
    private void initStatus() {
        /* Make the status bar translucent and pad the tabs below it.*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            mToolbar.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelOffset(R.dimen.toolbar_height)));
            // Here the tabs take the top padding so they sit below the translucent status bar.
            tabSort.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.toolbar_padding), 0, 0);
        }
    }

}
