/*
 * Exercises the home tab under Robolectric against the seeded test backend: the featured feed with
 * paging, refresh and banner; the promotion cards and the WebViewActivity they open; the category
 * tabs with their picker, pages and collect result; the screens with the backend stopped; and
 * replies that arrive while another tab is shown. Expectations are read through seed(), so the
 * assertions follow the data the screens load. page() polls the child fragments of the fragment
 * tagged tab0 until the wanted page has a view. row() scrolls before it waits for a holder. Tests
 * that change shared things put them back in finally blocks or hold the replies lock only inside
 * synchronized blocks.
 */
package com.renretor.aiyouyi.ui;

import static com.renretor.aiyouyi.TestSupport.text;
import static com.renretor.aiyouyi.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renretor.aiyouyi.R;
import com.renretor.aiyouyi.TestSupport;
import com.renretor.aiyouyi.manager.CacheManager;
import com.renretor.aiyouyi.ui.fragment.Fragment1;
import com.renretor.aiyouyi.ui.fragment.FragmentFactory;
import com.renretor.aiyouyi.ui.fragment.MainFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J02-J04: the home tab's featured feed, banner, promotion cards and strategy categories. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    @Before
    public void setUp() throws Exception {
        // Called before each test. The stopped-backend test calls it again on its way out.
        TestSupport.begin();
    }

    private static List<JsonObject> seed(String name) {
        // The objects added are the elements of the array that seed() returns, not copies. That is
        // why featuredFeedPagesRefreshesAndOpensRows can edit one and must restore it.
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : TestSupport.backend().seed().getAsJsonArray(name)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static String s(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    /** The home tab's page of this type (a FragmentFactory: of this category), once its view exists. */
    private static <T extends Fragment> T page(MainActivity activity, final Class<T> type, final int arg) throws Exception {
        // The home MainFragment is found by the tag tab0, and its pages are its child fragments.
        final MainFragment home = (MainFragment) activity.getSupportFragmentManager().findFragmentByTag("tab0");
        // found carries the match out of the lambda, which may only capture effectively final
        // locals.
        final List<T> found = new ArrayList<>();
        waitUntil(type.getSimpleName(), () -> {
            for (Fragment f : home.getChildFragmentManager().getFragments()) {
                // An arg of 0 accepts any instance of the type. Otherwise the page's type argument
                // must equal arg; for example, arg 7 accepts only a page whose
                // getArguments().getInt("type") is 7.
                if (type.isInstance(f) && f.getView() != null
                        && (arg == 0 || f.getArguments().getInt("type") == arg)) {
                    found.add(type.cast(f));
                    return true;
                }
            }
            return false;
        });
        return found.get(0);
    }

    private static RecyclerView list(Fragment page, int id) {
        return (RecyclerView) page.getView().findViewById(id);
    }

    /** The item view at an adapter position, scrolled into view. */
    private static View row(final RecyclerView list, final int position) throws Exception {
        // Scrolling first matters because holders exist only for laid-out positions. A far
        // position would never get one, and the wait would fail.
        list.scrollToPosition(position);
        waitUntil("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void waitCount(String what, final RecyclerView list, final int count) throws Exception {
        // Waits for at least count and then asserts exactly count. A page appended twice therefore
        // fails the assert quickly instead of timing out.
        waitUntil(what, () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= count);
        assertEquals(what, count, list.getAdapter().getItemCount());
    }

    private static Intent clickOpens(MainActivity activity, View view, Class<?> screen) {
        // The click must start exactly this screen. getNextStartedActivity takes that Intent off
        // the queue, so later checks see only newer starts.
        view.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void featuredFeedPagesRefreshesAndOpensRows() throws Exception {
        // four posters: with nothing cached the banner starts from three blank pages
        JsonObject extra = seed("ads").get(4);
        // Seed element 4 becomes a banner poster for this test only. The finally block puts its
        // old kind back, so other tests see the seed unchanged.
        String kind = s(extra, "kind");
        extra.addProperty("kind", "banner");
        try {
            featuredFeed();
        } finally {
            extra.addProperty("kind", kind);
        }
    }

    private void featuredFeed() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // An arg of 0 picks the featured page by its class alone.
        Fragment1 featured = page(activity, Fragment1.class, 0);
        RecyclerView feed = list(featured, R.id.swipe_target);
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) featured.getView().findViewById(R.id.swipeToLoadLayout);
        List<JsonObject> strategies = seed("strategies");
        List<JsonObject> vendors = seed("vendors");

        // header + page 1; strategies and vendors in turn
        waitCount("page 1", feed, 11);
        assertEquals(s(strategies.get(0), "name"), text(row(feed, 1), R.id.tv_maincycler_item_explain));
        swipe.setLoadingMore(true);
        // Loading more must append exactly ten rows, 21 in all. Each page holds five strategies
        // and five vendors, so row 11 is strategy 5 and row 12 is vendor 5.
        waitCount("page 2 appended once", feed, 21);
        assertEquals(s(strategies.get(5), "name"), text(row(feed, 11), R.id.tv_maincycler_item_explain));
        assertEquals(s(vendors.get(5), "name"), text(row(feed, 12), R.id.tv_maincycler_item_explain));
        swipe.setRefreshing(true);
        // Refresh drops page 2. The count must return to 11, and the refresh spinner must have
        // stopped.
        waitUntil("page 1 again", () -> feed.getAdapter().getItemCount() == 11 && !swipe.isRefreshing());

        // the banner: one page and one dot per poster, each page with its image
        int posters = 0;
        for (JsonObject ad : seed("ads")) {
            posters += s(ad, "kind").equals("banner") ? 1 : 0;
        }
        // Confirms the seed edit above took effect: exactly four banner posters.
        assertEquals(4, posters);
        // The banner lives in the header row, so the feed scrolls back to position 0 first.
        feed.scrollToPosition(0);
        final ViewPager banner = (ViewPager) featured.getView().findViewById(R.id.img_advertisement);
        assertEquals(posters, banner.getAdapter().getCount());
        assertEquals(posters, ((ViewGroup) featured.getView().findViewById(R.id.point_group)).getChildCount());
        for (int i = 0; i < posters; i++) {
            // Each page is shown in turn. The wait passes only when the pager has at least one
            // child and every child ImageView holds a drawable.
            banner.setCurrentItem(i, false);
            waitUntil("poster " + i, () -> {
                for (int c = 0; c < banner.getChildCount(); c++) {
                    if (((ImageView) banner.getChildAt(c)).getDrawable() == null) {
                        return false;
                    }
                }
                return banner.getChildCount() > 0;
            });
        }

        // a strategy row opens its detail, a vendor row its vendor
        Intent strategy = clickOpens(activity, row(feed, 1), StrategyDetailActivity.class);
        // The first strategy row passes its id as adviceNameID. The detail built from that Intent
        // must end up showing the same name.
        assertEquals(strategies.get(0).get("id").getAsInt(), strategy.getIntExtra("adviceNameID", -1));
        final StrategyDetailActivity detail = Robolectric.buildActivity(StrategyDetailActivity.class, strategy).setup().get();
        waitUntil("the strategy", () -> s(strategies.get(0), "name").equals(text(detail.findViewById(android.R.id.content), R.id.tv_strategy_detail_title)));
        // Row 2, the first vendor, passes its id as vendorNameID.
        Intent vendor = clickOpens(activity, row(feed, 2), VendorDetailActivity.class);
        assertEquals(vendors.get(0).get("id").getAsInt(), vendor.getIntExtra("vendorNameID", -1));
        final VendorDetailActivity shop = Robolectric.buildActivity(VendorDetailActivity.class, vendor).setup().get();
        waitUntil("the vendor", () -> s(vendors.get(0), "name").equals(text(shop.findViewById(android.R.id.content), R.id.tv_vendor_detail_title)));
    }

    @Test
    public void promotionCardsOpenLotteryStrategyOrWebPage() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The cards sit on the featured page. Card 0 opens the lottery list, card 1 a strategy and
        // card 2 a web page.
        RecyclerView cards = list(page(activity, Fragment1.class, 0), R.id.rcv_fragment1_prefecture);
        List<JsonObject> seeded = seed("prefectures");
        waitCount("the cards", cards, seeded.size());

        clickOpens(activity, row(cards, 0), DrawActivity.class);
        Intent strategy = clickOpens(activity, row(cards, 1), StrategyDetailActivity.class);
        // The seed holds adviceID as a string, while the Intent carries it as an int extra.
        assertEquals(Integer.parseInt(s(seeded.get(1), "adviceID")), strategy.getIntExtra("adviceNameID", -1));
        Intent web = clickOpens(activity, row(cards, 2), WebViewActivity.class);
        // The seed's link is relative. The Intent must carry it joined to the backend base URL,
        // with the card name as the title.
        String link = TestSupport.backend().baseUrl() + s(seeded.get(2), "link");
        assertEquals(link, web.getStringExtra("weburl"));
        assertEquals(s(seeded.get(2), "name"), web.getStringExtra("title"));

        // in-host links load inside; the first other link goes to the browser and the page closes
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        WebView view = (WebView) page.findViewById(R.id.web_preFecture);
        assertEquals(link, shadowOf(view).getLastLoadedUrl());
        assertEquals(s(seeded.get(2), "name"), ((TextView) page.findViewById(R.id.tv_web_title)).getText().toString());
        String inside = TestSupport.backend().baseUrl() + "html/share/model_advice.html?id=2";
        // Calling shouldOverrideUrlLoading directly acts as a tapped link. A URL on the backend
        // host must load in the same WebView and start nothing.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, inside);
        assertEquals(inside, shadowOf(view).getLastLoadedUrl());
        assertNull(shadowOf(page).getNextStartedActivity());
        assertFalse(page.isFinishing());
        // A URL on another host must start ACTION_VIEW for that URI and finish the page.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://example.com/offer");
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("https://example.com/offer"), browser.getData());
        assertTrue(page.isFinishing());

        // back, on screen or the key, closes it
        WebViewActivity again = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        // Each back path needs a fresh activity, because the first one has already finished. The
        // on-screen back button finishes it.
        again.findViewById(R.id.back_set_pass).performClick();
        assertTrue(again.isFinishing());
        WebViewActivity third = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        // The hardware back key finishes it too, and no other screen is started.
        third.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(third.isFinishing());
        assertNull(shadowOf(third).getNextStartedActivity());
    }

    @Test
    public void categoryTabsPickerAndPages() throws Exception {
        // Signs in with this number before MainActivity is built.
        TestSupport.signIn("13900030001");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final TabLayout tabs = (TabLayout) activity.findViewById(R.id.tab);
        List<String> titles = new ArrayList<>();
        // The first tab is the featured page with a fixed title. The rest are each item name in
        // every group of the seed's categories entry "3", in order, and their ids are kept in the
        // same order for the category pages.
        titles.add("精选");
        List<Integer> ids = new ArrayList<>();
        for (JsonElement c : TestSupport.backend().seed().getAsJsonObject("categories").getAsJsonArray("3")) {
            for (JsonElement e : c.getAsJsonObject().getAsJsonArray("items")) {
                titles.add(s(e.getAsJsonObject(), "name"));
                ids.add(e.getAsJsonObject().get("id").getAsInt());
            }
        }
        // Waits for the exact tab total, then compares every title by position.
        waitUntil("the category tabs", () -> tabs.getTabCount() == titles.size());
        for (int i = 0; i < titles.size(); i++) {
            assertEquals(titles.get(i), tabs.getTabAt(i).getText().toString());
        }

        // the picker jumps to the chosen page
        final int last = titles.size() - 1;
        // The picker button opens a PopupWindow that lists the pages. Tapping its last row must
        // move the ViewPager to that page and close the popup, and once laid out the matching tab
        // must be selected.
        activity.findViewById(R.id.iv_fragment_main_choose).performClick();
        PopupWindow picker = shadowOf(activity.getApplication()).getLatestPopupWindow();
        row((RecyclerView) picker.getContentView().findViewById(R.id.rcv_popupwindow), last).performClick();
        assertEquals(last, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        assertFalse(picker.isShowing());
        waitUntil("the tab", () -> tabs.getSelectedTabPosition() == last);

        // a category page: its strategies, two pages, refresh
        List<JsonObject> expected = new ArrayList<>();
        // The first category's expected rows are the strategies and then the cheap items whose
        // adviceid equals its id, kept in that order.
        for (String kind : new String[]{"strategies", "cheap"}) {
            for (JsonObject o : seed(kind)) {
                if (o.get("adviceid").getAsInt() == ids.get(0)) {
                    expected.add(o);
                }
            }
        }
        FragmentFactory category = page(activity, FragmentFactory.class, ids.get(0));
        final RecyclerView rows = list(category, R.id.swipe_target);
        final SwipeToLoadLayout swipe = (SwipeToLoadLayout) category.getView().findViewById(R.id.swipeToLoadLayout);
        // Page 1 holds ten rows and no header. One load-more must bring the exact count to every
        // matching item, with the last expected item in the last row.
        waitCount("page 1", rows, 10);
        assertEquals(s(expected.get(0), "name"), text(row(rows, 0), R.id.tv_maincycler_item_explain));
        swipe.setLoadingMore(true);
        waitCount("page 2 appended once", rows, expected.size());
        assertEquals(s(expected.get(expected.size() - 1), "name"), text(row(rows, expected.size() - 1), R.id.tv_maincycler_item_explain));
        swipe.setRefreshing(true);
        // Refresh drops back to ten rows, and the spinner must have stopped.
        waitUntil("page 1 again", () -> rows.getAdapter().getItemCount() == 10 && !swipe.isRefreshing());

        // a row opens its strategy; the collect state it returns updates the row
        String before = text(row(rows, 0), R.id.tv_maincycler_item_number);
        Intent open = clickOpens(activity, row(rows, 0), StrategyDetailActivity.class);
        assertEquals(expected.get(0).get("id").getAsInt(), open.getIntExtra("adviceNameID", -1));
        final StrategyDetailActivity detail = Robolectric.buildActivity(StrategyDetailActivity.class, open).setup().get();
        waitUntil("the strategy", () -> s(expected.get(0), "name").equals(text(detail.findViewById(android.R.id.content), R.id.tv_strategy_detail_title)));
        detail.findViewById(R.id.iv_strategy_detail_collect).performClick();
        // Collecting sets result code 2, with isStatus "1" and tongji set to the old number plus
        // one. For example, a row showing 3 returns tongji 4.
        waitUntil("the collect", () -> shadowOf(detail).getResultCode() == 2);
        Intent result = shadowOf(detail).getResultIntent();
        assertEquals("1", result.getStringExtra("isStatus"));
        assertEquals(Integer.parseInt(before) + 1, result.getIntExtra("tongji", 0));
        // receiveResult hands that result to MainActivity as if the detail had closed, and the row
        // must then show the new number.
        shadowOf(activity).receiveResult(open, 2, result);
        final String after = String.valueOf(Integer.parseInt(before) + 1);
        waitUntil("the row updated", () -> after.equals(text(row(rows, 0), R.id.tv_maincycler_item_number)));
        // uncollect, leaving the count as it was
        detail.findViewById(R.id.iv_strategy_detail_collect).performClick();
        // A second click undoes the collect, and isStatus becomes "0".
        waitUntil("the uncollect", () -> "0".equals(shadowOf(detail).getResultIntent().getStringExtra("isStatus")));
    }

    @Test
    public void standInDownShowsCachedTitlesAndCards() throws Exception {
        // A first run with the backend up records the tab count, the titles and the card count for
        // comparison later.
        MainActivity online = Robolectric.buildActivity(MainActivity.class).setup().get();
        final TabLayout onlineTabs = (TabLayout) online.findViewById(R.id.tab);
        waitUntil("the category tabs", () -> onlineTabs.getTabCount() > 1);
        waitCount("the cards", list(page(online, Fragment1.class, 0), R.id.rcv_fragment1_prefecture), seed("prefectures").size());
        int count = onlineTabs.getTabCount();
        int cardCount = seed("prefectures").size();

        // With the backend stopped, a new MainActivity must show the same titles in the same order
        // and the same number of cards. Cards 0 and 2 must still open their screens.
        TestSupport.stopBackend();
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            TabLayout tabs = (TabLayout) activity.findViewById(R.id.tab);
            assertEquals(count, tabs.getTabCount());
            for (int i = 0; i < count; i++) {
                assertEquals(onlineTabs.getTabAt(i).getText(), tabs.getTabAt(i).getText());
            }
            RecyclerView cards = list(page(activity, Fragment1.class, 0), R.id.rcv_fragment1_prefecture);
            waitCount("the cached cards", cards, cardCount);
            clickOpens(activity, row(cards, 0), DrawActivity.class);
            clickOpens(activity, row(cards, 2), WebViewActivity.class);
        } finally {
            // Calls begin() again, as setUp does, even when an assertion fails, so later tests
            // start the same way.
            TestSupport.begin();
        }
    }

    @Test
    public void leavingHomeBeforeItsRepliesShowsThemOnReturn() throws Exception {
        // while its lock is held, the stand-in answers nothing: the replies are on their way
        Object replies = TestSupport.replies();
        MainActivity activity;
        // The activity is built and switched to the my tab while the lock is held, so home leaves
        // the screen before any reply comes in.
        synchronized (replies) {
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            TestSupport.showTab(activity, R.id.main_tab_my);
        }
        // With the lock released, the category reply comes in while home is hidden; a non-null
        // getStrategyTitle shows it has arrived.
        waitUntil("the category reply", () -> CacheManager.getInstance().getStrategyTitle() != null);
        // Under the lock again, home is shown. Its tab count must equal
        // getStrategyTitle().length(), and both pages must get views before home is hidden again
        // ahead of the feed reply.
        synchronized (replies) {
            TestSupport.showTab(activity, R.id.main_tab_main);
            TabLayout tabs = (TabLayout) activity.findViewById(R.id.tab);
            assertEquals(CacheManager.getInstance().getStrategyTitle().length(), tabs.getTabCount());
            page(activity, Fragment1.class, 0);
            page(activity, FragmentFactory.class, 0);
            TestSupport.showTab(activity, R.id.main_tab_my);
        }
        // The feed reply comes in while the my tab is showing.
        waitUntil("the feed reply", () -> CacheManager.getInstance().getMianData() != null);

        // Back on home, the feed must show the header plus page 1, which is 11 rows, and the
        // category page must have rows. No toast may have been shown.
        TestSupport.showTab(activity, R.id.main_tab_main);
        waitCount("the feed", list(page(activity, Fragment1.class, 0), R.id.swipe_target), 11);
        final RecyclerView category = list(page(activity, FragmentFactory.class, 0), R.id.swipe_target);
        waitUntil("the category", () -> category.getAdapter().getItemCount() > 0);
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
