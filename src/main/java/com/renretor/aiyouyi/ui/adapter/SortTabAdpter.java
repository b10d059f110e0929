/*
 * Supplies a ViewPager with fragments from a caller-given list and tab titles from a parallel
 * array, both indexed by page position. The page count is the list size, so the titles array needs
 * at least that many entries.
 */
package com.renretor.aiyouyi.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 分类页（产品、厂商、攻略）的ViewPager适配器
 */
public class SortTabAdpter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private String[] titles;

    public SortTabAdpter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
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

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
