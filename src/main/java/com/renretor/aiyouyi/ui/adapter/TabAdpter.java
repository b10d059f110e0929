package com.renretor.aiyouyi.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.renretor.aiyouyi.data.model.StrategyTitleEntity;

import java.util.List;

/**
 * 首页攻略分类的ViewPager适配器，页面和标题按位置对应
 */
public class TabAdpter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private List<StrategyTitleEntity.ItemsBean> titles;

    public TabAdpter(FragmentManager fm, List<Fragment> fragments, List<StrategyTitleEntity.ItemsBean> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * MainFragment builds a new adapter with new fragments each time the titles load. The item id
     * names the fragment instance, so the new pages are added instead of the old ones found again
     * by their tag.
     */
    @Override
    public long getItemId(int position) {
        return System.identityHashCode(fragments.get(position));
    }

    /**
     * With no titles cached there is still one page (Fragment1), so a missing title reads "".
     */
    @Override
    public CharSequence getPageTitle(int position) {
        if (titles == null || position >= titles.size()) return "";
        return titles.get(position).getName();
    }
}
