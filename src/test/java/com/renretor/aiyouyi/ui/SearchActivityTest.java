/*
 * Tests the search screen by typing a word, tapping search and checking the results against the
 * backend's seed data, whose names are filtered by substring to get the expected ids, counts and
 * row order. Each test starts from TestSupport.begin and reads rows from the single list view,
 * whose adapter changes with the mode: HotAdapter, VendorAdapter, StrategyAdapter or the history
 * adapter. Search history outlives the activity, so several tests open a new SearchActivity to
 * read it back. History records are ordered by a time kept to the second, so searches that must be
 * told apart are separated by nextSecond. The last two tests call SearchRecordUtils and
 * PullDownAdapter directly, with no screen.
 */
package com.renretor.aiyouyi.ui;

import static com.renretor.aiyouyi.TestSupport.text;
import static com.renretor.aiyouyi.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renretor.aiyouyi.R;
import com.renretor.aiyouyi.TestSupport;
import com.renretor.aiyouyi.data.api.ApiInterface;
import com.renretor.aiyouyi.data.api.RetrofitWrapper;
import com.renretor.aiyouyi.data.model.SearchRecordEntity;
import com.renretor.aiyouyi.data.model.StringEntity;
import com.renretor.aiyouyi.manager.CacheManager;
import com.renretor.aiyouyi.ui.adapter.HotAdapter;
import com.renretor.aiyouyi.ui.adapter.PullDownAdapter;
import com.renretor.aiyouyi.ui.adapter.SearchPecordAdapter;
import com.renretor.aiyouyi.ui.adapter.StrategyAdapter;
import com.renretor.aiyouyi.ui.adapter.VendorAdapter;
import com.renretor.aiyouyi.util.SearchRecordUtils;
import com.renretor.aiyouyi.util.StringUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J11: search products, vendors and strategies; J12: the local search history. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test; historyKeepsSearchesNewestFirstReplaysAndClears expects an empty
        // history on open, so no search records may carry over from an earlier test.
        TestSupport.begin();
    }

    private static SearchActivity open() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Runs the main-looper work that the activity posted while starting, so its views and
        // first adapter are in place before the caller reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static RecyclerView list(SearchActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.rcv_search);
    }

    /** Picks the type in the list that the type label opens. */
    private static void pick(SearchActivity activity, String type) throws Exception {
        activity.findViewById(R.id.tv_search_type).performClick();
        // The type label opens a PopupWindow, and Robolectric's shadow application returns the
        // latest one shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        final RecyclerView types = (RecyclerView) popup.getContentView().findViewById(R.id.rcv_search_type);
        // The popup offers three types (产品, 厂商, 攻略), so the rows can be read once all three are
        // laid out.
        waitUntil("the type list", () -> types.getChildCount() == 3);
        for (int i = 0; i < 3; i++) {
            View row = types.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tv_search_type)).getText().toString().equals(type)) {
                row.performClick();
            }
        }
        // Tapping a row must close the popup and copy the chosen name into the label.
        assertFalse(popup.isShowing());
        assertEquals(type, ((TextView) activity.findViewById(R.id.tv_search_type)).getText().toString());
    }

    /** Types the word, taps search and waits for the adapter that the reply puts in. */
    private static RecyclerView search(SearchActivity activity, String word) throws Exception {
        final RecyclerView list = list(activity);
        // The adapter in place before the tap is kept so that the wait can tell when a reply has
        // put a new one in; comparing by identity ignores rows left over from an earlier search.
        final RecyclerView.Adapter before = list.getAdapter();
        ((EditText) activity.findViewById(R.id.ed_search)).setText(word);
        activity.findViewById(R.id.bt_search).performClick();
        // Ends on either outcome: a new adapter with at least one row, or the empty banner for a
        // word with no match.
        waitUntil("results for " + word, () -> list.getAdapter() != before && list.getChildCount() > 0
                || activity.findViewById(R.id.ll_srarch_empty).getVisibility() == View.VISIBLE);
        return list;
    }

    /** Ids of the seed entries of one kind whose names contain the word, in the stand-in's order. */
    private static List<Integer> matches(String kind, String word) {
        List<Integer> ids = new ArrayList<>();
        // The match is a plain contains, so "星辰" counts every seed name that holds it anywhere;
        // the ids keep the seed array's order, which the tests compare against the row order.
        for (JsonElement e : TestSupport.backend().seed().getAsJsonArray(kind)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("name").getAsString().contains(word)) {
                ids.add(o.get("id").getAsInt());
            }
        }
        return ids;
    }

    /** The shown history rows: header, records newest first, then the clear row. */
    private static List<String> history(SearchActivity activity) throws Exception {
        // A tap on the search box switches the list to the history adapter, as the next assertion
        // checks.
        activity.findViewById(R.id.ed_search).performClick();
        final RecyclerView list = list(activity);
        assertTrue(list.getAdapter() instanceof SearchPecordAdapter);
        // Waits until every history item has a laid-out row view, so that the loop below sees all
        // of them.
        waitUntil("the history", () -> list.getChildCount() == list.getAdapter().getItemCount());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Each row gives the text of its record view followed by its delete view, so the
            // header, each record and the clear row each come out as a single string.
            rows.add(text(row, R.id.tv_search_pecord) + text(row, R.id.tv_search_pecord_delete));
        }
        return rows;
    }

    /** Records keep their time to the second: waits for the next one. */
    private static void nextSecond() throws InterruptedException {
        String now = StringUtils.getCurTimeStr();
        // Polls every 20 ms until the second changes, so the next record gets a later time than
        // the one before it.
        while (StringUtils.getCurTimeStr().equals(now)) {
            Thread.sleep(20);
        }
    }

    @Test
    public void searchEachTypeShowsMatchesWithCollectStateAndOpensDetail() throws Exception {
        // Signs in with this number and uses the id of the first admin entry as the user id for
        // the collect calls.
        String uid = TestSupport.signIn("13900050501").getAdmin().get(0).getId() + "";
        ApiInterface api = RetrofitWrapper.getInstance().create(ApiInterface.class);
        List<Integer> goods = matches("goods", "星辰");
        // Collects the second "星辰" product for this user before searching, so only the second
        // result row should show the filled heart; toBlocking().first() waits for the reply.
        api.collect(String.valueOf(goods.get(1)), "1", uid, "1").toBlocking().first();
        try {
            // reached from the home tab's search icon
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.findViewById(R.id.iv_fra_main_search).performClick();
            // getNextStartedActivity takes the intent off Robolectric's queue, so each later call
            // sees only activities started after it.
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
            SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();

            // 产品 (the first label): a two-column grid, the user's heart on the collected one
            RecyclerView list = search(activity, "星辰");
            assertTrue(list.getAdapter() instanceof HotAdapter);
            assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
            assertEquals(goods.size(), list.getAdapter().getItemCount());
            assertTrue(text(list.getChildAt(0), R.id.textView_item_title).contains("星辰"));
            // The heart's tag holds the collect state: 0 for the first product, which is not
            // collected, and 1 for the second, collected above; this relies on results coming back
            // in seed order.
            assertEquals(0, list.getChildAt(0).findViewById(R.id.imageView_item_heart).getTag());
            assertEquals(1, list.getChildAt(1).findViewById(R.id.imageView_item_heart).getTag());
            list.getChildAt(0).performClick();
            intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(PduDetailActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals((int) goods.get(0), intent.getIntExtra("id", -1));
            // Building the detail screen from the captured intent checks that it starts with the
            // id it was given.
            Robolectric.buildActivity(PduDetailActivity.class, intent).setup();

            // Vendor search uses a plain list, not the two-column grid, and passes the id under
            // "vendorNameID".
            pick(activity, "厂商");
            List<Integer> vendors = matches("vendors", "科技");
            list = search(activity, "科技");
            assertTrue(list.getAdapter() instanceof VendorAdapter);
            assertFalse(list.getLayoutManager() instanceof GridLayoutManager);
            assertEquals(vendors.size(), list.getAdapter().getItemCount());
            assertTrue(text(list.getChildAt(0), R.id.tv_draw_item_expain).contains("科技"));
            list.getChildAt(0).performClick();
            intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(VendorDetailActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals((int) vendors.get(0), intent.getIntExtra("vendorNameID", -1));
            Robolectric.buildActivity(VendorDetailActivity.class, intent).setup();

            pick(activity, "攻略");
            List<Integer> strategies = matches("strategies", "手机");
            list = search(activity, "手机");
            assertTrue(list.getAdapter() instanceof StrategyAdapter);
            assertEquals(strategies.size(), list.getAdapter().getItemCount());
            assertTrue(text(list.getChildAt(0), R.id.tv_maincycler_item_explain).contains("手机"));
            list.getChildAt(0).performClick();
            intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(StrategyDetailActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals((int) strategies.get(0), intent.getIntExtra("adviceNameID", -1));
            Robolectric.buildActivity(StrategyDetailActivity.class, intent).setup();

            // no match: the empty banner
            list = search(activity, "没有这个词");
            // A word with no match shows the banner and leaves an adapter with 0 items.
            assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_srarch_empty).getVisibility());
            assertEquals(0, list.getAdapter().getItemCount());
        } finally {
            // Removes the collection, with "0" in place of "1", even when an assertion fails, so
            // other tests see the product uncollected.
            api.collect(String.valueOf(goods.get(1)), "1", uid, "0").toBlocking().first();
        }
    }

    @Test
    public void blankBoxSendsNothing() throws Exception {
        SearchActivity activity = open();
        // A no-match search first, so the banner is showing and a results adapter is in place
        // before the blank tap.
        RecyclerView.Adapter shown = search(activity, "没有这个词").getAdapter();
        ((EditText) activity.findViewById(R.id.ed_search)).setText("");
        activity.findViewById(R.id.bt_search).performClick();
        // the tap hides the banner, and nothing else follows
        assertEquals(View.GONE, activity.findViewById(R.id.ll_srarch_empty).getVisibility());
        // Lets a second of looper time pass; if the blank tap had sent a request, the adapter
        // would have been replaced by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertSame(shown, list(activity).getAdapter());
        // Only the no-match word was recorded; the blank search added no record.
        assertEquals(1, CacheManager.getInstance().getSearchRecord().length());
    }

    @Test
    public void historyKeepsSearchesNewestFirstReplaysAndClears() throws Exception {
        SearchActivity activity = open();
        // On open the list shows the history adapter, which is empty at the start.
        assertEquals(0, list(activity).getAdapter().getItemCount());
        search(activity, "星辰");
        nextSecond();
        search(activity, "手机");
        nextSecond();
        // Three searches but two distinct words: repeating "星辰" moves it to the top instead of
        // adding a second copy.
        search(activity, "星辰");

        // a new screen reads the same history: no repeats, newest first
        activity = open();
        // A new SearchActivity reads the history left by the old one.
        assertEquals("[历史搜索, 星辰, 手机, 清除历史记录]", history(activity).toString());

        // a record searches again and comes to the top
        nextSecond();
        // Row 0 is the header and row 1 is 星辰, so row 2 is the record 手机.
        list(activity).getChildAt(2).performClick();
        assertEquals("手机", ((EditText) activity.findViewById(R.id.ed_search)).getText().toString());
        final RecyclerView list = list(activity);
        // The replay searches in the current type, which is still 产品, so the results come back in
        // a HotAdapter.
        waitUntil("the replayed search", () -> list.getAdapter() instanceof HotAdapter && list.getChildCount() > 0);
        assertEquals(matches("goods", "手机").size(), list.getAdapter().getItemCount());
        assertEquals("[历史搜索, 手机, 星辰, 清除历史记录]", history(activity).toString());

        // the last row clears it, for this screen and the next
        list(activity).getChildAt(3).performClick();
        // Clearing removes the header and the clear row as well, leaving 0 items.
        assertEquals(0, list(activity).getAdapter().getItemCount());
        // A new screen also finds no history, so the clear was stored and not only shown.
        assertEquals(0, list(open()).getAdapter().getItemCount());
    }

    @Test
    public void aWordWithAQuoteKeepsTheHistory() throws Exception {
        SearchActivity activity = open();
        search(activity, "星辰");
        nextSecond();
        // A word with a double quote must not spoil the stored history: both entries are read back
        // in order.
        search(activity, "55\"电视");
        assertEquals("[历史搜索, 55\"电视, 星辰, 清除历史记录]", history(open()).toString());
    }

    @Test
    public void oneSearchRecordUtilsAddsTwice() {
        // A single instance gets two records with different words and times and must hold both.
        SearchRecordUtils utils = new SearchRecordUtils();
        for (int time = 1; time <= 2; time++) {
            SearchRecordEntity record = new SearchRecordEntity();
            record.setPecord("词" + time);
            record.setTime(time);
            utils.addRecord(record);
        }
        assertEquals(2, utils.getSize());
    }

    @Test
    public void aReusedTypeRowLosesTheSelectedLook() throws Exception {
        List<StringEntity> types = new ArrayList<>();
        for (boolean selected : new boolean[]{true, false}) {
            StringEntity type = new StringEntity();
            type.setName(selected ? "产品" : "厂商");
            type.setState(selected);
            types.add(type);
        }
        // Two types, the first selected and the second not, bound in turn into one row holder to
        // imitate a recycled row.
        PullDownAdapter adapter = new PullDownAdapter(RuntimeEnvironment.getApplication(), types);
        BaseViewHolder row = (BaseViewHolder) adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(row, 0);
        // Rebinding the unselected type must reset the text color and background left by the
        // selected one.
        adapter.onBindViewHolder(row, 1);
        TextView text = row.getView(R.id.tv_search_type);
        assertEquals("厂商", text.getText().toString());
        assertEquals(RuntimeEnvironment.getApplication().getResources().getColor(R.color.text_gray), text.getCurrentTextColor());
        assertNull(text.getBackground());
    }
}
