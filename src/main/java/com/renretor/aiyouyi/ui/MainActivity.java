/*
 * Hosts five bottom tabs whose buttons are listed in TAB_IDS. A click finds the button's index and
 * calls selectTab. selectTab, in one transaction, adds the chosen fragment on first use under the
 * tag "tab"+index or reattaches it, detaches every other attached tab fragment, and marks only the
 * chosen button as selected. current records the shown index, so clicking the shown tab does
 * nothing.
 */
package com.renretor.aiyouyi.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;

import com.renretor.aiyouyi.R;
import com.renretor.aiyouyi.ui.base.BaseActivity;
import com.renretor.aiyouyi.ui.fragment.CostEffectiveFragment;
import com.renretor.aiyouyi.ui.fragment.HotFragment;
import com.renretor.aiyouyi.ui.fragment.MainFragment;
import com.renretor.aiyouyi.ui.fragment.MyFragment;
import com.renretor.aiyouyi.ui.fragment.SortFragment;

/**
 * 主页：底部五个标签（首页、热门、分类、划算、我的）。
 * 切换时 detach 旧页、attach 新页，不可见的页处于暂停状态，能收到收藏广播。
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Array position fixes each tab's index: entry i goes with tag "tab"+i and with the fragment
     * newTab(i) creates.
     */
    private static final int[] TAB_IDS = {R.id.main_tab_main, R.id.main_tab_hot, R.id.main_tab_sort, R.id.main_tab_cost, R.id.main_tab_my};

    /**
     * Starts at -1, so the first selectTab(0) in onCreate is never skipped.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        // Runs after the base class has set the layout, because the tab buttons must already
        // exist.
        selectTab(0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == view.getId()) {
                selectTab(i);
            }
        }
    }

    private void selectTab(int index) {
        if (index == current) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < TAB_IDS.length; i++) {
            // Looking fragments up by tag finds those the manager already holds, including ones
            // left detached by an earlier switch.
            Fragment fragment = fm.findFragmentByTag("tab" + i);
            if (i == index) {
                if (fragment == null) {
                    ft.add(R.id.main_content, newTab(i), "tab" + i);
                } else {
                    ft.attach(fragment);
                }
            } else if (fragment != null && !fragment.isDetached()) {
                // Detaching destroys the fragment's view but keeps the instance in the manager, so
                // reattaching later reuses it.
                ft.detach(fragment);
            }
            // After the loop, only the chosen button is selected.
            findViewById(TAB_IDS[i]).setSelected(i == index);
        }
        ft.commit();
        current = index;
    }

    private Fragment newTab(int index) {
        switch (index) {
            case 1:
                return new HotFragment();
            case 2:
                return new SortFragment();
            case 3:
                return new CostEffectiveFragment();
            case 4:
                return new MyFragment();
            default:
                // Index 0 and any index outside 1 to 4 give the home fragment.
                return new MainFragment();
        }
    }
}
