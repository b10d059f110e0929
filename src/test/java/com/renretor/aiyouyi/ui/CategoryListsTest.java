/*
 * Robolectric tests drive MainActivity's hot, cost-effective and catalogue tabs and the three
 * per-category list screens against the stub server that TestSupport starts. Each test opens a tab
 * or screen, then uses waitUntil, which turns the main looper, until a list's adapter reaches an
 * expected count. pages() walks one list through its first page, a refresh, a load-more that fails
 * offline and a working one. Expected ids come from calling the same ApiInterface directly with
 * the same page arguments, so each screen is compared with the server's own reply. Some tests hold
 * the server's store lock through replies(), so requests stay unanswered while a tab is left or a
 * screen is destroyed, and noCrash turns any uncaught exception into a failure.
 */
package com.renretor.aiyouyi.ui;

import static com.renretor.aiyouyi.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renretor.aiyouyi.R;
import com.renretor.aiyouyi.TestSupport;
import com.renretor.aiyouyi.data.api.ApiInterface;
import com.renretor.aiyouyi.data.api.RetrofitWrapper;
import com.renretor.aiyouyi.data.model.HotEntity;
import com.renretor.aiyouyi.data.model.SortStrategyEntity;
import com.renretor.aiyouyi.data.model.StrategyEntity;
import com.renretor.aiyouyi.manager.CacheManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** J05-J10: the hot, cost-effective and catalogue tabs, and the lists of one category. */
@RunWith(RobolectricTestRunner.class)
public class CategoryListsTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test so the server is up and its base URL set before any screen or
        // api() builds a Retrofit client, and so CacheManager, Glide and the click debounce carry
        // nothing over from the previous test.
        TestSupport.begin();
    }

    /** Opens MainActivity on the tab with the given button and returns that tab's view. */
    private static View tab(MainActivity activity, int button, int index) throws Exception {
        // A direct performClick, without idling the looper; executePendingTransactions then
        // commits the fragment swap at once, so findFragmentByTag can already see it.
        activity.findViewById(button).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        // The tag is "tab" plus index, so index must match the position MainActivity gives that
        // tab: here 1 for hot, 2 for the catalogue and 3 for cost-effective.
        final Fragment shown = activity.getSupportFragmentManager().findFragmentByTag("tab" + index);
        // shown is fixed before the wait, so a null lookup is never retried: the wait fails with
        // "timed out waiting for tab N" after five seconds instead of throwing a
        // NullPointerException.
        waitUntil("tab " + index, () -> shown != null && shown.isVisible() && shown.getView() != null);
        return shown.getView();
    }

    /** The stand-in's own reply, to compare a screen with; called after begin() sets the host. */
    private static ApiInterface api() {
        // Calls made with toBlocking() on this proxy go straight to the server and skip the
        // screen, which is what lets a test read the expected rows of any page.
        return RetrofitWrapper.getInstance().create(ApiInterface.class);
    }

    private static int count(RecyclerView list) {
        // -1 marks a list without an adapter, so a wait for a row count cannot pass before the
        // adapter is attached.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /**
     * Page 1; a refresh, whose emptied list lets its shown rows go at once (a tap on one would read
     * past the end); a load-more that fails offline, then one that asks that page again: the list
     * holds first rows, then first again, then first + more.
     */
    private static void pages(final SwipeToLoadLayout layout, final RecyclerView list, final int first, final int more)
            throws Exception {
        waitUntil("page 1", () -> count(list) == first);
        // While the lock is held the refresh request gets no answer, so the assertion sees the
        // list just after setRefreshing(true): the old rows are already released and no new page
        // has arrived.
        synchronized (TestSupport.replies()) {
            layout.setRefreshing(true);
            assertNull("page 1's rows are let go", list.findViewHolderForAdapterPosition(0));
        }
        // Once the lock is released the refresh reply lands; the count has to be first again and
        // not twice first, so a refresh replaces page 1 rather than appending to it.
        waitUntil("page 1 again", () -> count(list) == first && !layout.isRefreshing());
        // With the server stopped the load-more fails; waiting for isLoadingMore to clear shows
        // that the screen ends the load after the error.
        TestSupport.stopBackend();
        layout.setLoadingMore(true);
        waitUntil("the failed page", () -> !layout.isLoadingMore());
        // backend() starts the server again on the port it kept, so the base URL the app read once
        // still reaches it.
        TestSupport.backend();
        layout.setLoadingMore(true);
        // The second load-more must ask for page 2 again and append it: for the hot tab, first 10
        // and more 10 give 20 rows.
        waitUntil("page 2", () -> count(list) == first + more && !layout.isLoadingMore());
    }

    /** Taps row i, scrolled into view, and returns the Intent it started. */
    private static Intent tap(Activity activity, final RecyclerView list, final int i) throws Exception {
        // A RecyclerView only creates holders for rows that are laid out, so the row is scrolled
        // to and the looper turns in waitUntil lay it out before it is looked up.
        list.scrollToPosition(i);
        waitUntil("row " + i, () -> list.findViewHolderForAdapterPosition(i) != null);
        list.findViewHolderForAdapterPosition(i).itemView.performClick();
        // The row's click has already started the next activity without an idle;
        // getNextStartedActivity takes that intent off the shadow's queue.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    @Test
    public void hotProductsPageAndOpenTheProduct() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View hot = tab(activity, R.id.main_tab_hot, 1);
        RecyclerView list = (RecyclerView) hot.findViewById(R.id.swipe_target);
        // Ten rows per page, so position 10 is the first row of page 2.
        pages((SwipeToLoadLayout) hot.findViewById(R.id.swipeToLoadLayout), list, 10, 10);

        // Page 2 with 10 per page, item 0, which is overall position 10 of the list.
        HotEntity.ItemsBean eleventh = api().getHotList(0, 2, 10).toBlocking().first().getItems().get(0);
        Intent next = tap(activity, list, 10);
        assertEquals(PduDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(eleventh.getGoodsID(), next.getIntExtra("id", -1));
        // Building the detail screen with the tapped intent checks that it starts on that extra
        // without throwing.
        Robolectric.buildActivity(PduDetailActivity.class, next).setup();
    }

    @Test
    public void hotProductsOfflineShowTheCachedPage() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View hot = tab(activity, R.id.main_tab_hot, 1);
        final RecyclerView list = (RecyclerView) hot.findViewById(R.id.swipe_target);
        final SwipeToLoadLayout layout = (SwipeToLoadLayout) hot.findViewById(R.id.swipeToLoadLayout);
        waitUntil("page 1", () -> count(list) == 10);
        // The top product id is read while the server still runs, to compare with the cached row
        // later.
        int top = api().getHotList(0, 1, 10).toBlocking().first().getItems().get(0).getGoodsID();
        TestSupport.stopBackend();
        try {
            // Clears old toasts so the assertion below reads the toast from this refresh.
            ShadowToast.reset();
            layout.setRefreshing(true);
            waitUntil("the cached page", () -> !layout.isRefreshing());
            // Still 10 rows although the refresh failed, and row 0 below opens the server's page-1
            // top product, so the cached page is page 1.
            assertEquals(10, count(list));
            assertEquals("网络中断，请检查您的网络状态", ShadowToast.getTextOfLatestToast());
            assertEquals(top, tap(activity, list, 0).getIntExtra("id", -1));
        } finally {
            // Starts the server again on its port, and resets the singletons, whether or not the
            // assertions pass.
            TestSupport.begin();
        }
    }

    @Test
    public void costEffectiveDealsPageAndOpenTheDeal() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View cost = tab(activity, R.id.main_tab_cost, 3);
        RecyclerView list = (RecyclerView) cost.findViewById(R.id.swipe_target);
        // The second page of deals holds 2 rows, so the list ends at 12.
        pages((SwipeToLoadLayout) cost.findViewById(R.id.cost_swipeToLoadLayout), list, 10, 2);

        // Page 2, item 1: 10 rows of page 1 plus index 1 gives list position 11, the row tapped
        // below.
        StrategyEntity.ItemsBean deal = api().postCalculate(0, 2, 10).toBlocking().first().getItems().get(1);
        Intent next = tap(activity, list, 11);
        assertEquals(CostEffectiveDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(deal.getId(), next.getIntExtra("costeffectiveID", -1));
        Robolectric.buildActivity(CostEffectiveDetailActivity.class, next).setup();
    }

    /**
     * Like Runnable but allowed to throw checked exceptions, so test bodies that call waitUntil
     * fit in a lambda.
     */
    interface Steps {
        void run() throws Exception;
    }

    /** Runs the steps and fails if an exception reached the uncaught handler: on a device, the app dies. */
    private static void noCrash(Steps steps) throws Exception {
        final List<Throwable> uncaught = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // The handler only records; the first recorded throwable becomes the cause of the failure.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        try {
            steps.run();
        } finally {
            // The previous handler comes back even if the steps throw; an AssertionError thrown
            // from this finally replaces any exception the steps threw themselves.
            Thread.setDefaultUncaughtExceptionHandler(before);
            if (!uncaught.isEmpty()) {
                throw new AssertionError("uncaught", uncaught.get(0));
            }
        }
    }

    /** Opens a tab while the stand-in holds its replies, and leaves it for 我的 before they come. */
    private static MainActivity leftBeforeItsReplies(int button, int index) throws Exception {
        // The activity, the tab and the switch to the 我的 tab all happen while the lock is held, so
        // every reply the tab asked for arrives after it was left; returning from the block
        // releases the lock.
        synchronized (TestSupport.replies()) {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            tab(activity, button, index);
            TestSupport.showTab(activity, R.id.main_tab_my);
            return activity;
        }
    }

    @Test
    public void leavingCostEffectiveBeforeItsReplyShowsEachDealOnce() throws Exception {
        noCrash(() -> {
            MainActivity activity = leftBeforeItsReplies(R.id.main_tab_cost, 3);
            // CacheManager's deals cache being set tells that the reply was handled while the tab
            // was not shown.
            waitUntil("the deals reply", () -> CacheManager.getInstance().getCalculate() != null);
            View cost = tab(activity, R.id.main_tab_cost, 3);
            // Exactly 10 rows on return: the late reply and the tab's reshow together must not add
            // the same deals twice.
            assertEquals(10, count((RecyclerView) cost.findViewById(R.id.swipe_target)));
        });
    }

    @Test
    public void catalogueLeftBeforeItsRepliesIsFilledOnReturn() throws Exception {
        noCrash(() -> {
            MainActivity activity = leftBeforeItsReplies(R.id.main_tab_sort, 2);
            // getSort(1) being set tells that the categories reply was handled while the tab was
            // away.
            waitUntil("the categories reply", () -> CacheManager.getInstance().getSort(1) != null);
            View sort = tab(activity, R.id.main_tab_sort, 2);
            Fragment products = ((FragmentPagerAdapter) ((ViewPager) sort.findViewById(R.id.viewpager_sort))
                    .getAdapter()).getItem(0);
            final LinearLayout bar = (LinearLayout) products.getView().findViewById(R.id.sort_linerlayout);
            final RecyclerView grid = (RecyclerView) products.getView().findViewById(R.id.sort_recylerview);
            // Two entries in the category bar and 6 grid rows, two headers each followed by its
            // sub-items.
            waitUntil("the categories and the grid", () -> bar.getChildCount() == 2 && count(grid) == 6);
        });
    }

    @Test
    public void backFromTheCategoryListsBeforeTheirFirstPage() throws Exception {
        noCrash(() -> {
            Class<?>[] screens = {SortPduActivity.class, VendorActivity.class, StrategyActivity.class};
            final List<RecyclerView> lists = new ArrayList<>();
            // Each of the three screens is built, backed out of and destroyed while replies are
            // held, with category ids 101, 201 and 301.
            synchronized (TestSupport.replies()) {
                for (int p = 0; p < 3; p++) {
                    Intent intent = new Intent().putExtra("id", 101 + 100 * p).putExtra("title", "list");
                    ActivityController<? extends Activity> screen =
                            Robolectric.buildActivity((Class<? extends Activity>) screens[p], intent).setup();
                    lists.add((RecyclerView) screen.get().findViewById(R.id.swipe_target));
                    screen.get().onBackPressed();
                    // onBackPressed only asks to finish; the controller drives pause, stop and
                    // destroy, so the replies reach screens that are already destroyed.
                    screen.pause().stop().destroy();
                }
            }
            for (final RecyclerView list : lists) {
                // Once the lock is released each destroyed screen's list still takes its first
                // page.
                waitUntil("the first page", () -> count(list) > 0);
            }
            // No toast at all, so the late replies raised no error message.
            assertNull(ShadowToast.getTextOfLatestToast());
        });
    }

    @Test
    public void catalogueListsCategoriesAndOpensTheirLists() throws Exception {
        // 手机数码 gets twelve more sub-items for the stand-in's run, so that the grid scrolls
        JsonArray phones = TestSupport.backend().seed().getAsJsonObject("categories").getAsJsonArray("1")
                .get(0).getAsJsonObject().getAsJsonArray("items");
        // Adds ids 190 to 201 to the seed's first category of catalogue "1"; the server reads this
        // seed object, so the added items are served.
        for (int i = 0; i < 12; i++) {
            JsonObject sub = new JsonObject();
            sub.addProperty("id", 190 + i);
            sub.addProperty("name", "配件" + i);
            sub.addProperty("photo", "");
            phones.add(sub);
        }
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            View sort = tab(activity, R.id.main_tab_sort, 2);
            TabLayout tabs = (TabLayout) sort.findViewById(R.id.tab_sort);
            FragmentPagerAdapter pages =
                    (FragmentPagerAdapter) ((ViewPager) sort.findViewById(R.id.viewpager_sort)).getAdapter();
            String[] titles = {"产品", "厂商", "攻略"};
            Class<?>[] screens = {SortPduActivity.class, VendorActivity.class, StrategyActivity.class};
            int[] ids = {101, 201, 301};
            String[] names = {"智能手机", "手机品牌", "手机选购"};
            // Tabs are checked from the last to the first, so the products page is selected last
            // and stays shown for the bar checks after the loop.
            assertEquals(3, tabs.getTabCount());
            for (int p = 2; p >= 0; p--) {
                assertEquals(titles[p], tabs.getTabAt(p).getText().toString());
                tabs.getTabAt(p).select();
                final LinearLayout bar = (LinearLayout) pages.getItem(p).getView().findViewById(R.id.sort_linerlayout);
                final RecyclerView grid = (RecyclerView) pages.getItem(p).getView().findViewById(R.id.sort_recylerview);
                // two categories, each a header and its sub-items
                final int rows = p == 0 ? 18 : 6;
                waitUntil("the categories and the grid", () -> bar.getChildCount() == 2 && count(grid) == rows);
                // Position 1 is the first sub-item under the first header; its id and name are
                // what each list screen is opened with.
                Intent next = tap(activity, grid, 1);
                assertEquals(screens[p].getName(), next.getComponent().getClassName());
                assertEquals(ids[p], next.getIntExtra("id", -1));
                assertEquals(names[p], next.getStringExtra("title"));
                // Scrolls back to the top so the next page's tap at position 1 starts from the
                // same place.
                grid.scrollToPosition(0);
            }
            // 产品: tapping 家用电器 scrolls to its header, after 14 sub-items, and highlights it;
            // scrolling back to the top highlights 手机数码
            final LinearLayout bar = (LinearLayout) pages.getItem(0).getView().findViewById(R.id.sort_linerlayout);
            final RecyclerView grid = (RecyclerView) pages.getItem(0).getView().findViewById(R.id.sort_recylerview);
            assertEquals("家用电器", ((TextView) bar.getChildAt(1).findViewById(R.id.text)).getText().toString());
            bar.getChildAt(1).performClick();
            // Header at 0 and 14 sub-items at 1 to 14 put the second header at 15; position 0
            // having no holder shows the grid really scrolled away from the top.
            waitUntil("the header of 家用电器", () -> grid.findViewHolderForAdapterPosition(15) != null
                    && grid.findViewHolderForAdapterPosition(0) == null);
            waitUntil("家用电器 highlighted", () -> selected(bar) == 1);
            // A large upward scroll stops at the top, whatever the grid's height.
            grid.scrollBy(0, -10000);
            waitUntil("手机数码 highlighted", () -> selected(bar) == 0);

            sort.findViewById(R.id.sort_frg_layout_search).performClick();
            assertEquals(SearchActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Trims back to the two original sub-items so later tests on the same server see the
            // unchanged seed.
            while (phones.size() > 2) {
                phones.remove(2);
            }
        }
    }

    /** The one highlighted row of the category bar, or -1. */
    private static int selected(LinearLayout bar) {
        int found = -1;
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i).findViewById(R.id.text).isSelected()) {
                // Fails if a second row is highlighted, so the result is the only highlighted row
                // or -1 when none is.
                assertEquals(-1, found);
                found = i;
            }
        }
        return found;
    }

    @Test
    public void productsOfACategory() throws Exception {
        Intent intent = new Intent().putExtra("id", 101).putExtra("title", "智能手机");
        SortPduActivity activity = Robolectric.buildActivity(SortPduActivity.class, intent).setup().get();
        assertEquals("智能手机", ((TextView) activity.findViewById(R.id.title_product)).getText().toString());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.swipe_target);
        // 10 rows, then 2 on page 2, so row 10 below is page 2's item 0.
        pages((SwipeToLoadLayout) activity.findViewById(R.id.sort_pdu_swipeToLoadLayout), list, 10, 2);
        Intent next = tap(activity, list, 10);
        assertEquals(PduDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(api().getProductList(101, 2, 10, 0).toBlocking().first().getItems().get(0).getId(),
                next.getIntExtra("id", -1));
    }

    @Test
    public void vendorsOfACategory() throws Exception {
        Intent intent = new Intent().putExtra("id", 201).putExtra("title", "手机品牌");
        VendorActivity activity = Robolectric.buildActivity(VendorActivity.class, intent).setup().get();
        assertEquals("手机品牌", ((TextView) activity.findViewById(R.id.title_vendor)).getText().toString());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.swipe_target);
        // Vendors come 30 a page: row 31 is page 2's item 1.
        pages((SwipeToLoadLayout) activity.findViewById(R.id.firm_swipeToLoadLayout), list, 30, 2);
        Intent next = tap(activity, list, 31);
        assertEquals(VendorDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(api().getVendorList(201, 2, 30, 0).toBlocking().first().getItems().get(1).getId(),
                next.getIntExtra("vendorNameID", -1));
        Robolectric.buildActivity(VendorDetailActivity.class, next).setup();
    }

    @Test
    public void strategiesOfACategoryShowCheapDealsWithoutTheirPrefix() throws Exception {
        Intent intent = new Intent().putExtra("id", 301).putExtra("title", "手机选购");
        StrategyActivity activity = Robolectric.buildActivity(StrategyActivity.class, intent).setup().get();
        assertEquals("手机选购", ((TextView) activity.findViewById(R.id.title_strategy)).getText().toString());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.swipe_target);
        // Five per page, so row 8 is page 2's index 3 (5 + 3).
        pages((SwipeToLoadLayout) activity.findViewById(R.id.strategy_swipeToLoadLayout), list, 5, 5);
        // page 2 ends with the category's cheap deals
        SortStrategyEntity.ItemsBean deal = api().getStrategyList(301, 2, 5, 0).toBlocking().first().getItems().get(3);
        assertTrue(deal.getName().startsWith("JHS9"));
        Intent next = tap(activity, list, 8);
        // The row shows the deal's name from its fifth character on, without the four-character
        // prefix checked above.
        assertEquals(deal.getName().substring(4), ((TextView) list.findViewHolderForAdapterPosition(8).itemView
                .findViewById(R.id.item_strategy_title)).getText().toString());
        assertEquals(StrategyDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(deal.getId(), next.getIntExtra("adviceNameID", -1));
        Robolectric.buildActivity(StrategyDetailActivity.class, next).setup();
    }
}
