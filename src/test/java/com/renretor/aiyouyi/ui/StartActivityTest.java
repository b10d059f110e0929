/*
 * Tests the splash screen with Robolectric's paused main looper, moving its clock forward with
 * idleFor so that the screen's delayed posts run at chosen moments. The poster request goes out
 * after 1.5 s, and its reply is awaited with waitUntil. The poster and its link come from the
 * first ad in the backend's seed. The tests check that the timer or the skip label opens
 * MainActivity exactly once, and that a poster with a link opens PosterViewActivity, whose back
 * button leads on to MainActivity.
 */
package com.renretor.aiyouyi.ui;

import static com.renretor.aiyouyi.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.renretor.aiyouyi.R;
import com.renretor.aiyouyi.TestSupport;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J01: the splash, its launch ad and the way on to MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.begin();
    }

    private static void idleFor(long millis) {
        // Moves the paused main looper's clock forward and runs each message that falls due within
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the splash and waits for the poster request that it sends after 1.5 s. */
    private StartActivity startWithPoster() throws Exception {
        final StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The 1.5 s post sends the poster request, but the reply is not there yet, so waitUntil
        // polls until the poster is visible and clickable.
        idleFor(1500);
        final ImageView poster = (ImageView) activity.findViewById(R.id.iv_start_poster);
        waitUntil("the poster", () -> poster.getVisibility() == View.VISIBLE && poster.hasOnClickListeners());
        return activity;
    }

    @Test
    public void launchShowsPosterThenMain() throws Exception {
        StartActivity activity = startWithPoster();
        final ImageView poster = (ImageView) activity.findViewById(R.id.iv_start_poster);
        waitUntil("the poster image", () -> poster.getDrawable() != null);
        System.out.println("StartActivity: poster shown from " + TestSupport.backend().baseUrl());

        // 1.5 s plus 3.5 s is 5 s of looper time since start, enough for the timer to open
        // MainActivity and finish the splash.
        idleFor(3500);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // A further 5 s: a second start from the timer would show up as another intent here.
        idleFor(5000);
        assertNull("the timer opens MainActivity once", shadowOf(activity).getNextStartedActivity());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // MainActivity started with the splash's intent puts its first tab under the tag "tab0".
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("tab0"));
        System.out.println("StartActivity -> MainActivity, showing its first tab");
    }

    @Test
    public void skipOpensMainOnce() throws Exception {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Skips right away, before the poster request is due.
        activity.findViewById(R.id.tv_start_next).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // 6 s covers the splash's own timer, which must not open MainActivity a second time.
        idleFor(6000);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void posterWithLinkOpensPosterViewThenMain() throws Exception {
        StartActivity activity = startWithPoster();
        activity.findViewById(R.id.iv_start_poster).performClick();
        Intent poster = shadowOf(activity).getNextStartedActivity();
        assertEquals(PosterViewActivity.class.getName(), poster.getComponent().getClassName());
        // The link passed on is the seed ad's link, which starts with the backend's base URL.
        assertTrue(poster.getStringExtra("weburl").startsWith(TestSupport.backend().baseUrl()));
        assertEquals("广告详细页", poster.getStringExtra("title"));
        assertTrue(poster.getBooleanExtra("posterState", false));

        PosterViewActivity view = Robolectric.buildActivity(PosterViewActivity.class, poster).setup().get();
        view.findViewById(R.id.back_set_pass).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(view).getNextStartedActivity().getComponent().getClassName());
        assertTrue(view.isFinishing());
    }

    @Test
    public void posterWithoutLinkDoesNothing() throws Exception {
        JsonObject ad = TestSupport.backend().seed().getAsJsonArray("ads").get(0).getAsJsonObject();
        String link = ad.get("link").getAsString();
        // Blanks the seed ad's link for this test only; finally puts it back so that later tests
        // see the original.
        ad.addProperty("link", "");
        try {
            StartActivity activity = startWithPoster();
            activity.findViewById(R.id.iv_start_poster).performClick();
            // With an empty link, the tap starts no activity.
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            ad.addProperty("link", link);
        }
    }
}
