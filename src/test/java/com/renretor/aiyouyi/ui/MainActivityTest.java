/*
 * One Robolectric test taps each of MainActivity's five bottom tabs and checks that exactly one
 * tagged fragment of the expected class is visible. It then waits for loaded data on the home
 * category tabs and the hot list, and for the logged-out label on the My page. The fragment for
 * tab i is found by the tag "tab" + i, so the tabs and screens arrays must follow the same order
 * as MainActivity's tags.
 */
package com.renretor.aiyouyi.ui;

import static com.renretor.aiyouyi.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.renretor.aiyouyi.R;
import com.renretor.aiyouyi.TestSupport;
import com.renretor.aiyouyi.ui.fragment.CostEffectiveFragment;
import com.renretor.aiyouyi.ui.fragment.HotFragment;
import com.renretor.aiyouyi.ui.fragment.MainFragment;
import com.renretor.aiyouyi.ui.fragment.MyFragment;
import com.renretor.aiyouyi.ui.fragment.SortFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** MainActivity hosts the five tabs, each showing its fragment's screen with the stand-in's data. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void fiveTabsEachShowTheirScreen() throws Exception {
        TestSupport.begin();
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] tabs = {R.id.main_tab_main, R.id.main_tab_hot, R.id.main_tab_sort, R.id.main_tab_cost, R.id.main_tab_my};
        Class<?>[] screens = {MainFragment.class, HotFragment.class, SortFragment.class,
                CostEffectiveFragment.class, MyFragment.class};
        // Walks from the last tab back to the first; on each pass only tab i may be visible and
        // selected.
        for (int i = tabs.length - 1; i >= 0; i--) {
            activity.findViewById(tabs[i]).performClick();
            // Runs the pending fragment transactions at once, so the tagged fragment can be looked
            // up right after the click.
            activity.getSupportFragmentManager().executePendingTransactions();
            final Fragment shown = activity.getSupportFragmentManager().findFragmentByTag("tab" + i);
            waitUntil("tab " + i, () -> shown != null && shown.isVisible());
            assertEquals(screens[i], shown.getClass());
            assertTrue(activity.findViewById(tabs[i]).isSelected());
            for (int j = 0; j < tabs.length; j++) {
                Fragment other = activity.getSupportFragmentManager().findFragmentByTag("tab" + j);
                // Every other tab is either not yet created (null) or hidden.
                assertTrue(j == i || other == null || !other.isVisible());
            }
        }
        // 首页: 精选 plus the stand-in's strategy categories
        final TabLayout home = (TabLayout) activity.findViewById(R.id.tab);
        // More than one tab means the categories loaded after the fixed first tab.
        waitUntil("the category tabs", () -> home.getTabCount() > 1);
        assertEquals("精选", home.getTabAt(0).getText().toString());

        activity.findViewById(R.id.main_tab_hot).performClick();
        final RecyclerView hot = (RecyclerView) activity.findViewById(R.id.swipe_target);
        // The adapter may be attached only after data arrives, hence the null check before
        // counting.
        waitUntil("hot products", () -> hot.getAdapter() != null && hot.getAdapter().getItemCount() > 0);

        activity.findViewById(R.id.main_tab_my).performClick();
        // No sign-in happens in this test, so the My page shows its logged-out label.
        waitUntil("my page", () -> activity.findViewById(R.id.my_frg_name) != null);
        assertEquals("未登陆", ((TextView) activity.findViewById(R.id.my_frg_name)).getText().toString());
    }
}
