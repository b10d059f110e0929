/*
 * Robolectric tests open the product, strategy, vendor and deal detail screens and the comment
 * screen against the stub server, and check what they show against the server's own reply read
 * through ApiInterface. The SCREENS rows let three screens run through the same steps; open()
 * waits until a screen's WebView has loaded a URL, which marks its item as arrived. Tests that
 * change the server's state sign in with a mobile of their own through TestSupport.signIn, and
 * heart() collects and then uncollects so an item's count ends where it began. A BroadcastListener
 * records each broadcast so heart() can check what the other screens are told.
 */
package com.renretor.aiyouyi.ui;

import static com.renretor.aiyouyi.TestSupport.click;
import static com.renretor.aiyouyi.TestSupport.text;
import static com.renretor.aiyouyi.TestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.renretor.aiyouyi.R;
import com.renretor.aiyouyi.TestSupport;
import com.renretor.aiyouyi.data.UserCenter;
import com.renretor.aiyouyi.data.api.ApiInterface;
import com.renretor.aiyouyi.data.api.RetrofitWrapper;
import com.renretor.aiyouyi.data.model.AuthEntity;
import com.renretor.aiyouyi.data.model.CommentEntity;
import com.renretor.aiyouyi.data.model.GoodsDetailEntity;
import com.renretor.aiyouyi.data.model.MyProductCollected;
import com.renretor.aiyouyi.data.model.MyStrategyCollected;
import com.renretor.aiyouyi.subscribers.BroadcastListener;
import com.renretor.aiyouyi.subscribers.BroadcastManager;
import com.renretor.aiyouyi.ui.adapter.CommentRecylerAdapter;
import com.renretor.aiyouyi.ui.fragment.FragmentFactory;


import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** J13–J19: the detail screens, every heart, sharing and comments, on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DetailActivitiesTest {

    /** Seed ids: a product, a strategy, a vendor, a cheap deal, and a product for the comment tests. */
    private static final int GOODS = 1, STRATEGY = 2, VENDOR = 3, DEAL = 52, COMMENTED = 4;

    /** Title, collects, shares, comments, page, heart, share and comment buttons (the deal screen has this layout too). */
    private static final int[] STRATEGY_VIEWS = {R.id.tv_strategy_detail_title, R.id.tv_strategy_detail_colect,
            R.id.tv_strategy_detail_share, R.id.tv_strategy_detail_interaction, R.id.wb_strategy_detail,
            R.id.iv_strategy_detail_collect, R.id.iv_strategy_detail_share, R.id.iv_strategy_detail_interaction};

    /** Strategy, vendor and deal screens: the class, its extra, an id, the comment type, the collect type, its views. */
    private static final Object[][] SCREENS = {
            {StrategyDetailActivity.class, "adviceNameID", STRATEGY, 1, 2, STRATEGY_VIEWS},
            {VendorDetailActivity.class, "vendorNameID", VENDOR, 2, 4, new int[]{R.id.tv_vendor_detail_title,
                    R.id.tv_vendor_detail_colect, R.id.tv_vendor_detail_share, R.id.tv_vendor_detail_interaction,
                    R.id.wb_vendor_detail, R.id.iv_vendor_detail_collect, R.id.iv_vendor_detail_share,
                    R.id.iv_vendor_detail_interaction}},
            {CostEffectiveDetailActivity.class, "costeffectiveID", DEAL, 4, 3, STRATEGY_VIEWS},
    };

    /**
     * Built in setUp after begin(), so it talks to the server this test runs against.
     */
    private ApiInterface api;
    private int userId;
    private String token;
    /**
     * Every broadcast the recorder hears, as {flag, index, num}, in arrival order; filled only
     * while the recorder is registered.
     */
    private final List<int[]> casts = new ArrayList<>();
    private final BroadcastListener recorder = (flag, index, num) -> casts.add(new int[]{flag, index, num});

    @Before
    public void setUp() throws Exception {
        TestSupport.begin();
        api = RetrofitWrapper.getInstance().create(ApiInterface.class);
    }

    /**
     * Keeps the user's id and token so loggedIn(true) can restore the session after a logged-out
     * step.
     */
    private AuthEntity signIn(String mobile) {
        AuthEntity auth = TestSupport.signIn(mobile);
        userId = auth.getAdmin().get(0).getId();
        token = auth.getToken();
        return auth;
    }

    /** Logs out as the app does (the session's keys emptied), or back in with the kept session. */
    private void loggedIn(boolean in) {
        // Empty strings rather than null, the same values a logout leaves in the session.
        UserCenter.getInstance().setToken(in ? token : "");
        UserCenter.getInstance().setId(in ? String.valueOf(userId) : "");
    }

    private static int icon(View view) {
        // The resource id the ImageView's drawable was loaded from, so icons are compared as
        // resource ids.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    private static Activity start(Class<? extends Activity> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens a screen of SCREENS and waits until it shows its item. */
    @SuppressWarnings("unchecked")
    private static Activity open(Object[] screen) throws Exception {
        // screen[0] is the class, screen[1] the extra's name and screen[2] the item id.
        final Activity activity = start((Class<? extends Activity>) screen[0],
                new Intent().putExtra((String) screen[1], (int) screen[2]));
        final WebView page = (WebView) activity.findViewById(((int[]) screen[5])[4]);
        // views[4] is the WebView; a loaded URL means the screen received its item and showed its
        // link.
        waitUntil("the item", () -> shadowOf(page).getLastLoadedUrl() != null);
        return activity;
    }

    /** The stand-in's detail of a screen of SCREENS, read as JSON. */
    private JsonObject detail(Object[] screen) {
        int type = (int) screen[3], id = (int) screen[2];
        // Type 1 is a strategy, 2 a vendor and anything else a deal, and each reply holds its item
        // at a different place; Gson turns the bean into a tree so tests read fields such as
        // "tongji" or "sharenum" by name.
        Object bean = type == 1 ? api.strategyDetail(userId, id).toBlocking().first().getItems()
                : type == 2 ? api.vendorDetail(userId, id).toBlocking().first().getItemsBean()
                : api.costeffectiveDetail(userId, id).toBlocking().first().getAdvice().get(0);
        return new Gson().toJsonTree(bean).getAsJsonObject();
    }

    /** Row pos of a list, once it is laid out. */
    private static View row(final RecyclerView list, final int pos) throws Exception {
        // Waits until the adapter holds at least pos + 1 rows, since scrolling to a row that isn't
        // there lays nothing out.
        waitUntil("the list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > pos);
        list.scrollToPosition(pos);
        waitUntil("row " + pos, () -> list.findViewHolderForAdapterPosition(pos) != null);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static RecyclerView list(View parent) {
        return (RecyclerView) parent.findViewById(R.id.swipe_target);
    }

    private static RecyclerView list(Activity activity) {
        return list(activity.getWindow().getDecorView());
    }

    @Test
    public void productShowsItsPhotosBuysAndAsksLoginToComment() throws Exception {
        signIn("13900060" + "01");
        // Collected first with status "1", so the heart must show as liked; the finally block sets
        // it back with "0".
        api.collect(String.valueOf(GOODS), "1", String.valueOf(userId), "1").toBlocking().first();
        try {
            GoodsDetailEntity.ItemsBean item = api.goodsDetail(userId, GOODS).toBlocking().first().getItems();
            final Activity activity = start(PduDetailActivity.class, new Intent().putExtra("id", GOODS));
            waitUntil("the product", () -> text(activity, R.id.toolbar_pdu_title).length() > 0);
            assertEquals(item.getName(), text(activity, R.id.toolbar_pdu_title));
            assertEquals(R.drawable.pdu_heart_like, icon(activity.findViewById(R.id.activity_pdu_like)));
            String base = TestSupport.backend().baseUrl();
            WebView page = (WebView) activity.findViewById(R.id.wv_pdudetail_content);
            assertEquals(base + "html/share/model_product.html?type=1&userID=" + userId + "&id=" + GOODS,
                    shadowOf(page).getLastLoadedUrl());
            // Reads the screen's private photo array, since the photos are not exposed elsewhere.
            Field photo = PduDetailActivity.class.getDeclaredField("photo");
            photo.setAccessible(true);
            assertArrayEquals(new String[]{base + "images/goods/1a.png", base + "images/goods/1b.png"},
                    (String[]) photo.get(activity));

            click(activity.findViewById(R.id.activity_pdu_comment));
            Intent comment = shadowOf(activity).getNextStartedActivity();
            assertEquals(CommentActivity.class.getName(), comment.getComponent().getClassName());
            assertEquals(GOODS, comment.getIntExtra("id", -1));
            // Product comments are opened with type 3.
            assertEquals(3, comment.getIntExtra("type", -1));

            click(activity.findViewById(R.id.activity_pdu_buy));
            // Buy loads the product's buy link into the same WebView and hides the
            // ll_pdudetail_make bar.
            assertEquals(item.getByLink(), shadowOf(page).getLastLoadedUrl());
            assertEquals(View.GONE, activity.findViewById(R.id.ll_pdudetail_make).getVisibility());

            // Logged out, the comment button only toasts and starts no screen.
            loggedIn(false);
            click(activity.findViewById(R.id.activity_pdu_comment));
            assertEquals("请登录再评论！", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            api.collect(String.valueOf(GOODS), "1", String.valueOf(userId), "0").toBlocking().first();
        }
    }

    @Test
    public void shareBeforeTheProductOrDealLoadsDoesNothing() throws Exception {
        // Both shares are tapped while the server holds its detail replies; the test passes if
        // neither click throws.
        synchronized (TestSupport.replies()) {
            click(start(PduDetailActivity.class, new Intent().putExtra("id", GOODS)).findViewById(R.id.activity_pdu_share));
            click(start(CostEffectiveDetailActivity.class, new Intent().putExtra("costeffectiveID", DEAL))
                    .findViewById(R.id.iv_strategy_detail_share));
        }
    }

    @Test
    public void strategyVendorAndDealShowCountersAndTakeTheNewCommentCount() throws Exception {
        signIn("13900060" + "02");
        for (Object[] screen : SCREENS) {
            int[] views = (int[]) screen[5];
            // one comment at least, so that the comment screen's count (0 until its list loads)
            // tells when the list has loaded
            int type = (int) screen[3], id = (int) screen[2];
            String user = String.valueOf(userId);
            (type == 1 ? api.strategyComment(user, id, "先来一条", 0) : type == 2 ? api.vendorComment(user, id, "先来一条", 0)
                    : api.costeffectiveComment(user, id, "先来一条", 0)).toBlocking().first();
            JsonObject item = detail(screen);
            // Opened after the detail was read, so both hold the comment just posted.
            Activity activity = open(screen);
            String what = activity.getClass().getSimpleName();
            assertEquals(what, item.get("name").getAsString(), text(activity, views[0]));
            assertEquals(what, item.get("tongji").getAsString(), text(activity, views[1]));
            assertEquals(what, item.get("sharenum").getAsString(), text(activity, views[2]));
            assertEquals(what, item.get("commentzs").getAsString(), text(activity, views[3]));
            assertEquals(what, item.get("link").getAsString(),
                    shadowOf((WebView) activity.findViewById(views[4])).getLastLoadedUrl());
            // The heart shows unliked, since this user has not collected the item.
            assertEquals(what, R.drawable.pdu_heart_unlike, icon(activity.findViewById(views[5])));

            click(activity.findViewById(views[7]));
            // The comment button starts CommentActivity for a result, with request code 1, the
            // item's id and its comment type.
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(what, 1, started.requestCode);
            assertEquals(what, screen[2], started.intent.getIntExtra("id", -1));
            assertEquals(what, screen[3], started.intent.getIntExtra("type", -1));
            final Activity comments = start(CommentActivity.class, started.intent);
            final int before = item.get("commentzs").getAsInt();
            // The comment screen's result counts the comments it has loaded, so equality with
            // before shows its list has loaded.
            waitUntil("the comments", () -> shadowOf(comments).getResultIntent().getIntExtra("commentNumber", -1) == before);
            post(comments, "说得好");
            waitUntil("the new comment", () -> shadowOf(comments).getResultIntent().getIntExtra("commentNumber", -1) == before + 1);
            comments.finish();
            // Hands the comment screen's result back to the detail screen, as the framework would
            // when it closes.
            shadowOf(activity).receiveResult(started.intent, shadowOf(comments).getResultCode(),
                    shadowOf(comments).getResultIntent());
            assertEquals(what, String.valueOf(before + 1), text(activity, views[3]));
            // The server's own count grew by one too, so the shown count matches it.
            assertEquals(what, before + 1, detail(screen).get("commentzs").getAsInt());
        }
    }

    @Test
    public void shareCountsOnTheStandInAndShowsTheNewCount() throws Exception {
        // No one signs in here, so userId stays 0 in detail() and the counts are read for user 0.
        for (Object[] screen : SCREENS) {
            final int[] views = (int[]) screen[5];
            final int before = detail(screen).get("sharenum").getAsInt();
            final Activity activity = open(screen);
            click(activity.findViewById(views[6]));
            // The share count shown on screen becomes before + 1 once the server has counted it.
            waitUntil("the share count", () -> text(activity, views[2]).equals(String.valueOf(before + 1)));
            assertEquals(before + 1, detail(screen).get("sharenum").getAsInt());
        }
    }

    /**
     * One heart of J17 (collect type 1 product, 2 strategy, 3 cheap deal, 4 vendor): logged out it
     * asks to log in; logged in it collects, then uncollects, and each time the stand-in's state
     * and count, the icon, the count shown and the broadcast the other screens hear follow.
     */
    private void heart(String site, View heart, TextView count, boolean list, int type, int id) throws Exception {
        int liked = list ? R.drawable.ic_collected : R.drawable.pdu_heart_like;
        int unliked = list ? R.drawable.ic_not_collect : R.drawable.pdu_heart_unlike;
        // Indexed by collect type 1 to 4; slot 0 is not used.
        int flag = new int[]{0, BroadcastManager.REFRESH_PRODUCT_COLLECTED, BroadcastManager.REFRESH_STRATEGY_COLLECTED,
                BroadcastManager.REFRESH_COST_COLLECTED, BroadcastManager.REFRESH_VENDOR_COLLECTED}[type];
        int before = state(type, id)[1];
        int n = casts.size();
        loggedIn(false);
        // Logged out, a tap only toasts; the final size check shows it sent no broadcast.
        click(heart);
        assertTrue(site, ShadowToast.getTextOfLatestToast().startsWith("请登录再收藏"));
        loggedIn(true);
        // on is 1 then 0: the first tap collects, the second uncollects.
        for (int on = 1; on >= 0; on--) {
            final int sent = casts.size();
            click(heart);
            // A new broadcast is the sign that the server's reply has been handled.
            waitUntil(site, () -> casts.size() > sent);
            // state() is {isStatus, count}: with before 5, {1, 6} after collecting and {0, 5}
            // after uncollecting.
            assertArrayEquals(site, new int[]{on, before + on}, state(type, id));
            assertEquals(site, on == 1 ? liked : unliked, icon(heart));
            if (count != null) {
                assertEquals(site, String.valueOf(before + on), count.getText().toString());
            }
            // The broadcast carries the item id and the collect type when collecting, or -1 when
            // uncollecting.
            assertArrayEquals(site, new int[]{flag, id, on == 1 ? type : -1}, casts.get(sent));
        }
        // Exactly two broadcasts for the whole call, one per logged-in tap.
        assertEquals(site, n + 2, casts.size());
    }

    private void heart(String site, View row, int heart, int count, int type, int id) throws Exception {
        // The list-row form: the heart and count views are found in the row, and list rows use the
        // ic_collected and ic_not_collect icons.
        heart(site, row.findViewById(heart), (TextView) row.findViewById(count), true, type, id);
    }

    /** The signed-in user's isStatus and the count of an item on the stand-in. */
    private int[] state(int type, int id) {
        // Products are read through getProductDetail; the other types share getStratgyDetail with
        // the type passed on.
        if (type == 1) {
            MyProductCollected.ItemsBean p = api.getProductDetail(userId, id, 1).toBlocking().first().getItems().get(0);
            return new int[]{p.getIsStatus(), p.getTongji()};
        }
        MyStrategyCollected.ItemsBean s = api.getStratgyDetail(userId, id, type).toBlocking().first().getItems().get(0);
        return new int[]{s.getIsStatus(), s.getTongji()};
    }

    @Test
    public void everyHeartCollectsAndUncollectsAndTellsTheOtherScreens() throws Exception {
        signIn("13900060" + "03");
        BroadcastManager.getInstance().registerListener(recorder);
        try {
            // 首页: the feed (a strategy row, then a vendor row, after the banner) and the first category page
            MainActivity main = (MainActivity) start(MainActivity.class, new Intent());
            final Fragment home = main.getSupportFragmentManager().findFragmentByTag("tab0");
            // Waits until the home tab holds its feed and at least one category page as child
            // fragments.
            waitUntil("the category pages", () -> home.getChildFragmentManager().getFragments() != null
                    && home.getChildFragmentManager().getFragments().size() > 1);
            // The feed is the first child; its row 0 is the banner, so rows 1 and 2 are the
            // strategy and the vendor.
            View feed = home.getChildFragmentManager().getFragments().get(0).getView();
            heart("MainRecyclerAdapter strategy", row(list(feed), 1), R.id.iv_maincycler_item_state, R.id.tv_maincycler_item_number, 2, 1);
            heart("MainRecyclerAdapter vendor", row(list(feed), 2), R.id.iv_maincycler_item_state, R.id.tv_maincycler_item_number, 4, 1);
            // The first FragmentFactory child is the first category page.
            for (Fragment page : home.getChildFragmentManager().getFragments()) {
                if (page instanceof FragmentFactory) {
                    heart("StrategyAdapter", row(list(page.getView()), 0), R.id.iv_maincycler_item_state, R.id.tv_maincycler_item_number, 2, 1);
                    break;
                }
            }
            main.findViewById(R.id.main_tab_hot).performClick();
            main.getSupportFragmentManager().executePendingTransactions();
            View hot = row(list(main), 0);
            // The hot row's product id is read from the tag of its hot_item_layout.
            heart("HotAdapter", hot, R.id.imageView_item_heart, R.id.textView_item_like, 1,
                    (int) hot.findViewById(R.id.hot_item_layout).getTag());
            main.findViewById(R.id.main_tab_cost).performClick();
            main.getSupportFragmentManager().executePendingTransactions();
            heart("CalculateAdapter", row(list(main), 0), R.id.iv_maincycler_item_state, R.id.tv_maincycler_item_number, 3, 51);

            // a category's products, vendors and strategies (304: strategies 15-17, then deals 61-62 as "JHS9")
            heart("SortProductAdapter", row(list(start(SortPduActivity.class, new Intent().putExtra("id", 101).putExtra("title", "智能手机"))), 0),
                    R.id.imageView_item_heart, R.id.textView_item_like, 1, 1);
            heart("SortVendorAdapter", row(list(start(VendorActivity.class, new Intent().putExtra("id", 201).putExtra("title", "手机品牌"))), 0),
                    R.id.item_vendor_like_heart, R.id.item_vendor_like_count, 4, 1);
            RecyclerView strategies = list(start(StrategyActivity.class, new Intent().putExtra("id", 304).putExtra("title", "清洁保养")));
            heart("SortStrategyAdapter", row(strategies, 0), R.id.item_strategy_like_heart, R.id.item_strategy_like_count, 2, 15);
            // Rows 0 to 2 are strategies 15 to 17, so row 3 is deal 61.
            heart("SortStrategyAdapter JHS9", row(strategies, 3), R.id.item_strategy_like_heart, R.id.item_strategy_like_count, 3, 61);

            // the detail screens
            final Activity product = start(PduDetailActivity.class, new Intent().putExtra("id", GOODS));
            waitUntil("the product", () -> text(product, R.id.toolbar_pdu_title).length() > 0);
            // The product screen shows no count next to its heart, so none is checked.
            heart("PduDetailActivity", product.findViewById(R.id.activity_pdu_like), null, false, 1, GOODS);
            for (Object[] screen : SCREENS) {
                int[] views = (int[]) screen[5];
                Activity activity = open(screen);
                // screen[4] is the screen's collect type and screen[2] its item id.
                heart(activity.getClass().getSimpleName(), activity.findViewById(views[5]),
                        (TextView) activity.findViewById(views[1]), false, (int) screen[4], (int) screen[2]);
            }
        } finally {
            // Unregistered in finally so the recorder does not stay on the singleton
            // BroadcastManager after this test.
            BroadcastManager.getInstance().unRegisterListener(recorder);
        }
    }

    /** Opens the input panel, writes the text and confirms it. */
    private static void post(Activity activity, String text) {
        // Tapping editText opens the input panel; each click also turns the looper.
        click(activity.findViewById(R.id.editText));
        ((TextView) activity.findViewById(R.id.et_comment_content)).setText(text);
        click(activity.findViewById(R.id.bt_comment_confirm));
    }

    private static Activity comments() {
        // The product COMMENTED, with comment type 3.
        return start(CommentActivity.class, new Intent().putExtra("id", COMMENTED).putExtra("type", 3));
    }

    private static int shown(Activity activity) {
        return ((RecyclerView) activity.findViewById(R.id.comment_recylerView)).getAdapter().getItemCount();
    }

    private static View comment(Activity activity, int pos) throws Exception {
        return row((RecyclerView) activity.findViewById(R.id.comment_recylerView), pos);
    }

    private int standInComments() {
        // How many comments the server holds for COMMENTED.
        return api.GoodsCommentData(COMMENTED).toBlocking().first().getItems().size();
    }

    @Test
    public void commentsListPostAndReplyByLongPress() throws Exception {
        // One user posts a comment and a second signs in; the session stays the second's.
        String other = signIn("13900060" + "11").getAdmin().get(0).getName();
        api.GoodsComment(String.valueOf(userId), COMMENTED, "有人用过吗", 0).toBlocking().first();
        String me = signIn("13900060" + "12").getAdmin().get(0).getName();
        final int before = standInComments();

        final Activity activity = comments();
        waitUntil("the list", () -> shown(activity) == before);
        assertEquals("有人用过吗", text(comment(activity, 0), R.id.comment_content));
        assertEquals(other, text(comment(activity, 0), R.id.comment_name));

        post(activity, "好用");
        // After a post the hint is the plain one again and the panel is hidden.
        assertEquals("想说点什么呢", ((TextView) activity.findViewById(R.id.et_comment_content)).getHint().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.rlayout_comment).getVisibility());
        waitUntil("my comment", () -> shown(activity) == before + 1);
        // The newest comment is at row 0 and the box is emptied.
        assertEquals("好用", text(comment(activity, 0), R.id.comment_content));
        assertEquals("", text(activity, R.id.et_comment_content));

        // Row 1 is now the first user's comment, under the one just posted; a long press opens the
        // panel as a reply to it.
        comment(activity, 1).performLongClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlayout_comment).getVisibility());
        assertEquals("回复" + other + ":", ((TextView) activity.findViewById(R.id.et_comment_content)).getHint().toString());
        ((TextView) activity.findViewById(R.id.et_comment_content)).setText("用过，不错");
        click(activity.findViewById(R.id.bt_comment_confirm));
        waitUntil("my reply", () -> shown(activity) == before + 2);
        assertEquals(me + " 回复 " + other, text(comment(activity, 0), R.id.comment_name));
        assertEquals("用过，不错", text(comment(activity, 0), R.id.comment_content));
        assertEquals(before + 2, standInComments());
        // The screen's result is code 1 with the new total, which a detail screen reads on return.
        assertEquals(1, shadowOf(activity).getResultCode());
        assertEquals(before + 2, shadowOf(activity).getResultIntent().getIntExtra("commentNumber", -1));
    }

    @Test
    public void aReusedCommentRowWithoutAPhotoShowsNoOtherPhoto() throws Exception {
        Activity activity = comments();
        // Two comments, the first with a photo URL on the server and the second with an empty
        // photo.
        List<CommentEntity.ItemsBean> items = new Gson().fromJson("[{userName:'甲',userPhoto:'"
                + TestSupport.backend().baseUrl() + "images/avatar/default.png'},{userName:'乙',userPhoto:''}]",
                new TypeToken<List<CommentEntity.ItemsBean>>() { }.getType());
        CommentRecylerAdapter adapter = new CommentRecylerAdapter(activity, items);
        // One holder bound twice plays the part of a recycled row.
        BaseViewHolder row = (BaseViewHolder) adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        final ImageView photo = row.getView(R.id.comment_pho);
        adapter.onBindViewHolder(row, 0);
        // Waits until Glide has put a drawable other than ic_nologin for the first comment.
        waitUntil("甲's photo", () -> photo.getDrawable() != null && icon(photo) != R.drawable.ic_nologin);
        adapter.onBindViewHolder(row, 1);
        // Checked at once after rebinding: the empty photo shows ic_nologin and not the first
        // comment's photo.
        assertEquals(R.drawable.ic_nologin, icon(photo));
    }

    @Test
    public void emptyCommentAndLoggedOutCommentAreRefused() throws Exception {
        final int before = standInComments();
        // No one is signed in yet, so the post is refused with a login toast.
        post(comments(), "游客留言");
        assertEquals(" 请登录！", ShadowToast.getTextOfLatestToast());

        signIn("13900060" + "13");
        final Activity activity = comments();
        // An empty comment is refused on the spot.
        post(activity, "");
        assertEquals("评论不能为空！", ShadowToast.getTextOfLatestToast());
        // Gives any request the refused posts might have sent time to land before the count is
        // compared.
        Thread.sleep(300);
        assertEquals(before, standInComments());

        // offline, a post fails: the error shows and the text goes back in the box
        TestSupport.stopBackend();
        post(activity, "断网留言");
        waitUntil("the error", () -> "网络中断，请检查您的网络状态".equals(ShadowToast.getTextOfLatestToast()));
        // The failed post leaves its text in the box, so it can be sent again.
        assertEquals("断网留言", text(activity, R.id.et_comment_content));
    }
}
