/*
 * Drives the lottery screens under Robolectric against the seeded test backend: the activity list
 * with its under-way and upcoming tabs, the detail page's WebView for guests and signed-in users,
 * and the result screen. seedActivities splits the seed's activities by startDays, so expected
 * rows come from the same data the screens load. row waits for a RecyclerView to reach an exact
 * count before returning an item view. openUnderWay links the list to DrawDetailActivity by
 * capturing the Intent that a tapped row starts. The result test first opens the list through
 * openUnderWay and only then builds DrawResultActivity from a hand-made Intent.
 */
package com.renretor.aiyouyi.ui;

import static com.renretor.aiyouyi.TestSupport.text;
import static com.renretor.aiyouyi.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renretor.aiyouyi.R;
import com.renretor.aiyouyi.TestSupport;
import com.renretor.aiyouyi.data.model.AuthEntity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J20 lottery lists, J21 the lottery page, J32 the draw result screen. */
@RunWith(RobolectricTestRunner.class)
public class DrawActivityTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every test starts from the same TestSupport state before any
        // helper reads the seed.
        TestSupport.begin();
    }

    /** The stand-in's activities under way (started) or about to start, in its order. */
    private static List<JsonObject> seedActivities(boolean underWay) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : TestSupport.backend().seed().getAsJsonArray("activities")) {
            // A startDays of zero or less counts as under way, and comparing that boolean with
            // underWay picks one side. For example, startDays -3 is kept when underWay is true,
            // and startDays 5 is kept only when underWay is false.
            if ((e.getAsJsonObject().get("startDays").getAsInt() <= 0) == underWay) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** Waits until the list shows n rows and returns the row at position i. */
    private static View row(final RecyclerView list, final int n, final int i) throws Exception {
        // Both checks matter. The count must equal n exactly, so a stale or doubled list fails the
        // wait. The holder at i must also exist, or the lookup below would return null.
        waitUntil(n + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == n
                && list.findViewHolderForAdapterPosition(i) != null);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Opens the lottery list and taps the under-way activity at i; returns DrawDetailActivity's Intent. */
    private static Intent openUnderWay(int i) throws Exception {
        // setup() takes the activity through create, start and resume, so the list starts from the
        // under-way tab shown first.
        DrawActivity draw = Robolectric.buildActivity(DrawActivity.class).setup().get();
        RecyclerView list = (RecyclerView) draw.findViewById(R.id.rcv_draw);
        // The expected count is the number of under-way activities in the seed, because that tab
        // is the one shown on entry.
        row(list, seedActivities(true).size(), i).performClick();
        Intent detail = shadowOf(draw).getNextStartedActivity();
        assertEquals(DrawDetailActivity.class.getName(), detail.getComponent().getClassName());
        // A tapped row also finishes the list, so callers only get the Intent to build the detail
        // from.
        assertTrue(draw.isFinishing());
        return detail;
    }

    @Test
    public void tabsListActivitiesUpcomingShowsNoticeUnderWayOpensDetail() throws Exception {
        DrawActivity draw = Robolectric.buildActivity(DrawActivity.class).setup().get();
        RecyclerView list = (RecyclerView) draw.findViewById(R.id.rcv_draw);
        List<JsonObject> underWay = seedActivities(true);
        List<JsonObject> upcoming = seedActivities(false);
        // Row 0 of the first tab must carry the first under-way title.
        assertEquals(underWay.get(0).get("title").getAsString(),
                text(row(list, underWay.size(), 0), R.id.tv_draw_item_expain));

        // Switching to the upcoming tab refills the same RecyclerView, so row waits for the
        // upcoming count rather than the under-way one.
        draw.findViewById(R.id.btn_draw_to_start).performClick();
        View soon = row(list, upcoming.size(), 0);
        assertEquals(upcoming.get(0).get("title").getAsString(), text(soon, R.id.tv_draw_item_expain));
        // Keeps the first ten characters of start_date and removes the hyphens, so a yyyy-MM-dd
        // prefix becomes yyyyMMdd inside the notice text.
        String date = upcoming.get(0).get("start_date").getAsString().substring(0, 10).replace("-", "");
        assertEquals("(" + date + "敬请期待）", text(soon, R.id.tv_draw_item_time));
        // An upcoming row opens a notice dialog instead of a screen. Its button closes the dialog,
        // and no activity is started.
        soon.performClick();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        notice.findViewById(R.id.bt_tostartdrawdialog).performClick();
        assertFalse(notice.isShowing());
        assertEquals(null, shadowOf(draw).getNextStartedActivity());

        // Back on the under-way tab, the tapped position travels as the posion extra, here 1, and
        // the list finishes.
        draw.findViewById(R.id.btn_draw_underway).performClick();
        row(list, underWay.size(), 1).performClick();
        Intent detail = shadowOf(draw).getNextStartedActivity();
        assertEquals(DrawDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("posion", -1));
        assertTrue(draw.isFinishing());
    }

    @Test
    public void detailLoadsActivityPageForUserAndGuestLoginOpensLogin() throws Exception {
        JsonObject second = seedActivities(true).get(1);
        // The detail URL is built from the second under-way activity's id; the caller's user id
        // and mobile are appended after it.
        String page = TestSupport.backend().baseUrl() + "html/share/model_aword.html?type=2&id=" + second.get("id").getAsInt();

        // a guest: the page asks to log in, and its login call opens LoginActivity
        DrawDetailActivity guest = Robolectric.buildActivity(DrawDetailActivity.class, openUnderWay(1)).setup().get();
        assertEquals(second.get("title").getAsString(), text(guest.getWindow().getDecorView(), R.id.tv_draw_title));
        WebView web = (WebView) guest.findViewById(R.id.wv_draw_detail);
        String url = shadowOf(web).getLastLoadedUrl();
        // A guest gets userID 0 and an empty mobile.
        assertEquals(page + "&userID=0&mobile=", url);
        String html;
        // Fetches the page from the backend to check that it holds the title and a native.login()
        // call. The \A delimiter makes next() return the whole stream.
        try (InputStream in = new URL(url).openStream()) {
            html = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
        assertTrue(html, html.contains(second.get("title").getAsString()) && html.contains("native.login()"));
        ((DrawDetailActivity.JavaScriptObject) shadowOf(web).getJavascriptInterface("native")).login();
        // Calling login() on the JavaScript interface registered as native does what the page's
        // native.login() call does, and it must start LoginActivity.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
        // The back button finishes the guest page before the signed-in run begins.
        guest.findViewById(R.id.back_alter_name).performClick();
        assertTrue(guest.isFinishing());

        // signed in: the page gets the user's id and mobile
        AuthEntity auth = TestSupport.signIn("13900070701");
        // After signIn, a fresh detail page must append the account's first admin id and the same
        // mobile number.
        DrawDetailActivity user = Robolectric.buildActivity(DrawDetailActivity.class, openUnderWay(1)).setup().get();
        assertEquals(page + "&userID=" + auth.getAdmin().get(0).getId() + "&mobile=13900070701",
                shadowOf((WebView) user.findViewById(R.id.wv_draw_detail)).getLastLoadedUrl());
    }

    @Test
    public void resultShowsCachedActivityWonOrNotAndOpensDetail() throws Exception {
        // Opens the list first, since the test's name says the result screen shows a cached
        // activity. The id extra 1 must then map to the second under-way activity.
        openUnderWay(0);
        JsonObject second = seedActivities(true).get(1);
        // Indexed by won: index 0 is the not-won text, for the result extra false, and index 1 is
        // the won text, for true.
        String[] states = {"很遗憾，您没有中奖", "恭喜您，中奖了！"};
        for (int won = 0; won < 2; won++) {
            Intent intent = new Intent().putExtra("result", won == 1).putExtra("id", 1);
            DrawResultActivity result = Robolectric.buildActivity(DrawResultActivity.class, intent).setup().get();
            assertEquals(second.get("title").getAsString(),
                    text(result.getWindow().getDecorView(), R.id.tv_draw_result_title));
            // The time line must contain the yyyy-MM-dd prefix of start_date.
            assertTrue(text(result.getWindow().getDecorView(), R.id.tv_draw_result_time)
                    .contains(second.get("start_date").getAsString().substring(0, 10)));
            final ImageView picture = (ImageView) result.findViewById(R.id.iv_draw_result);
            // The state text is checked only once the result picture has a drawable.
            waitUntil("the picture", () -> picture.getDrawable() != null);
            assertEquals(states[won], text(result.getWindow().getDecorView(), R.id.tv_draw_result_state));

            // The introduce button must start the detail with posion 1 and isDraw true. The detail
            // built from that Intent must load the second activity's id, followed by & because
            // more parameters follow.
            result.findViewById(R.id.bt_draw_result_introduce).performClick();
            Intent detail = shadowOf(result).getNextStartedActivity();
            assertEquals(1, detail.getIntExtra("posion", -1));
            assertTrue(detail.getBooleanExtra("isDraw", false));
            DrawDetailActivity page = Robolectric.buildActivity(DrawDetailActivity.class, detail).setup().get();
            assertTrue(shadowOf((WebView) page.findViewById(R.id.wv_draw_detail)).getLastLoadedUrl()
                    .contains("&id=" + second.get("id").getAsInt() + "&"));
        }
    }
}
