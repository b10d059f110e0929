/*
 * Robolectric tests cover the My tab of MainActivity and the account screens reached from it and
 * from MyInfoActivity. Every test signs in its own mobile through TestSupport.signIn, seeds
 * collections through the API with collect, then drives screens and waits for lists, toasts and
 * UserCenter to change. Robolectric records started activities instead of opening them, so each
 * next screen is built from the intent that clickRow, openFromMyInfo or getNextStartedActivity
 * captured. The collection tabs use indexes 0 products, 1 vendors and 2 strategies with deals;
 * showTab waits until the expected rows are bound before any row is tapped.
 */
package com.renretor.aiyouyi.ui;

import static com.renretor.aiyouyi.TestSupport.click;
import static com.renretor.aiyouyi.TestSupport.text;
import static com.renretor.aiyouyi.TestSupport.type;
import static com.renretor.aiyouyi.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renretor.aiyouyi.R;
import com.renretor.aiyouyi.TestSupport;
import com.renretor.aiyouyi.data.UserCenter;
import com.renretor.aiyouyi.data.api.ApiInterface;
import com.renretor.aiyouyi.data.api.RetrofitWrapper;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J25–J31: my page, its collections and messages, and the account screens behind MyInfoActivity. */
@RunWith(RobolectricTestRunner.class)
public class MyPageTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test, ahead of any activity being built.
        TestSupport.begin();
    }

    private static ApiInterface api() {
        // Built by the app's RetrofitWrapper, so these calls reach the same backend the screens
        // use.
        return RetrofitWrapper.getInstance().create(ApiInterface.class);
    }

    private static MainActivity openMyTab() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.showTab(main, R.id.main_tab_my);
        // The My page's views exist only once its fragment is shown, so the name view's presence
        // is the signal.
        waitUntil("my page", () -> main.findViewById(R.id.my_frg_name) != null);
        return main;
    }

    private static RecyclerView myList(Activity main) {
        return (RecyclerView) main.findViewById(R.id.my_frg_recyclerView);
    }

    /** Taps a collection tab (0 products, 1 vendors, 2 strategies) and waits for its rows. */
    private static RecyclerView showTab(Activity main, int tab, final int rows) throws Exception {
        TabLayout tabs = (TabLayout) main.findViewById(R.id.my_frg_tabLayout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(tab).performClick();
        final RecyclerView list = myList(main);
        // Waits until the count equals rows and, when rows is not zero, the last row is bound to a
        // view holder so rows can be tapped; for example, rows 2 needs a holder at position 1.
        waitUntil("tab " + tab, () -> list.getAdapter().getItemCount() == rows
                && (rows == 0 || list.findViewHolderForAdapterPosition(rows - 1) != null));
        return list;
    }

    private static Intent clickRow(Activity activity, RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Returns the intent the tap started, or null if it started none.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void waitToast(final String text) throws Exception {
        waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens the screen that MyInfoActivity's item starts. */
    private static <T extends Activity> T openFromMyInfo(int item, Class<T> screen) {
        // Built without an intent, then the item's click is expected to start exactly the screen
        // class given.
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        click(info, item);
        Intent intent = shadowOf(info).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void waitCountdown(final Activity activity, final int button) throws Exception {
        // The button text ends in "s" only while the countdown runs, which shows that the code was
        // requested.
        waitUntil("the countdown", () -> text(activity, button).endsWith("s"));
    }

    private static void confirmDropOut() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The confirm button belongs to the dialog's own layout, so it is found in the dialog
        // window's decor view.
        dialog.getWindow().getDecorView().findViewById(R.id.drop_out_btn_sure).performClick();
    }

    private static void collect(String id, String type) {
        // Collects for the signed-in user and expects isStatus 1. The tests show type "1" landing
        // on tab 0, "4" on tab 1, and "2" and "3" together on tab 2.
        assertEquals(1, api().collect(id, type, UserCenter.getInstance().getId(), "1").toBlocking().first().getIsStatus());
    }

    @Test
    public void myPageListsCollectionsAndOpensThem() throws Exception {
        String mobile = "139000900" + "01";
        // The name of the first admin in the sign-in reply is what the My page must show.
        String name = TestSupport.signIn(mobile).getAdmin().get(0).getName();
        collect("1", "1");
        collect("1", "4");
        collect("1", "2");
        // Deal 51 is collected with type "3", so tab 2 ends up holding one strategy and one deal.
        collect("51", "3");
        MainActivity main = openMyTab();
        assertEquals(name, text(main, R.id.my_frg_name));
        assertEquals("账号：" + mobile, text(main, R.id.my_frg_account));
        assertEquals(View.VISIBLE, main.findViewById(R.id.my_frg_account).getVisibility());

        RecyclerView list = showTab(main, 0, 1);
        Intent pdu = clickRow(main, list, 0);
        assertEquals(PduDetailActivity.class.getName(), pdu.getComponent().getClassName());
        assertEquals(1, pdu.getIntExtra("id", -1));
        // Building the detail screen from the captured intent checks that it starts with those
        // extras without throwing.
        Robolectric.buildActivity(PduDetailActivity.class, pdu).setup();

        list = showTab(main, 1, 1);
        Intent vendor = clickRow(main, list, 0);
        assertEquals(VendorDetailActivity.class.getName(), vendor.getComponent().getClassName());
        assertEquals(1, vendor.getIntExtra("vendorNameID", -1));
        Robolectric.buildActivity(VendorDetailActivity.class, vendor).setup();

        // strategies and cheap deals share the third tab; a "JHS9" name opens the deal
        list = showTab(main, 2, 2);
        // The order of the two rows is not fixed, so each row is checked by the class of the
        // screen it opened.
        for (int i = 0; i < 2; i++) {
            Intent detail = clickRow(main, list, i);
            if (detail.getComponent().getClassName().equals(CostEffectiveDetailActivity.class.getName())) {
                assertEquals(51, detail.getIntExtra("costeffectiveID", -1));
                Robolectric.buildActivity(CostEffectiveDetailActivity.class, detail).setup();
            } else {
                assertEquals(StrategyDetailActivity.class.getName(), detail.getComponent().getClassName());
                assertEquals(1, detail.getIntExtra("adviceNameID", -1));
                Robolectric.buildActivity(StrategyDetailActivity.class, detail).setup();
            }
        }

        // uncollecting with the heart takes the row off the list
        list = showTab(main, 0, 1);
        // Tapping the heart on the only product row uncollects it.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageView_item_heart).performClick();
        final RecyclerView products = list;
        waitUntil("the product to go", () -> products.getAdapter().getItemCount() == 0);
        // Once the list is empty, the background view shows.
        assertEquals(View.VISIBLE, main.findViewById(R.id.my_frg_bg).getVisibility());
    }

    /** Shows the 划算 tab and returns its list. */
    private static RecyclerView dealsTab(MainActivity main) {
        TestSupport.showTab(main, R.id.main_tab_cost);
        // The deals fragment carries the tag "tab3"; its list is read straight from the fragment's
        // view.
        return (RecyclerView) main.getSupportFragmentManager().findFragmentByTag("tab3").getView().findViewById(R.id.swipe_target);
    }

    @Test
    public void uncollectWhileMyPageIsOffScreenReachesEveryList() throws Exception {
        TestSupport.signIn("139000900" + "08");
        collect("51", "3");
        MainActivity main = openMyTab();
        // The deal is on My's tab 2 before it is uncollected.
        showTab(main, 2, 1);
        // 划算 registers after 我的; on 首页 both are off screen
        final RecyclerView deals = dealsTab(main);
        waitUntil("the deals", () -> deals.findViewHolderForAdapterPosition(0) != null);
        // The collect count shown on the deal row; less is one below it, so "5" gives "4".
        final String count = text(deals.findViewHolderForAdapterPosition(0).itemView, R.id.tv_maincycler_item_number);
        final String less = String.valueOf(Integer.parseInt(count) - 1);
        // Moves to the home tab so that both the My page and the deals tab are off screen when the
        // uncollect happens.
        TestSupport.showTab(main, R.id.main_tab_main);

        final Activity deal = Robolectric.buildActivity(CostEffectiveDetailActivity.class,
                new Intent().putExtra("costeffectiveID", 51)).setup().get();
        // The detail screen first shows the same count as the deals row.
        waitUntil("the deal", () -> count.equals(text(deal, R.id.tv_strategy_detail_colect)));
        click(deal, R.id.iv_strategy_detail_collect);
        waitUntil("the uncollect", () -> less.equals(text(deal, R.id.tv_strategy_detail_colect)));
        // Uncollecting shows no toast.
        assertNull(ShadowToast.getTextOfLatestToast());

        final RecyclerView shown = dealsTab(main);
        waitUntil("the deal row", () -> shown.findViewHolderForAdapterPosition(0) != null);
        // Back on the deals tab, the row shows the lowered count.
        assertEquals(less, text(shown.findViewHolderForAdapterPosition(0).itemView, R.id.tv_maincycler_item_number));
        TestSupport.showTab(main, R.id.main_tab_my);
        // My's tab 2 is now empty and its background shows.
        showTab(main, 2, 0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.my_frg_bg).getVisibility());
    }

    @Test
    public void aSignInWhileMyPageIsLoggedOutLoadsItsListsOnReturn() throws Exception {
        // The controller is kept so the activity's lifecycle can be driven later.
        final ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.showTab(main.get(), R.id.main_tab_my);
        waitUntil("my page", () -> main.get().findViewById(R.id.my_frg_name) != null);
        // Signs in after the My page already showed its logged-out state.
        TestSupport.signIn("139000900" + "09");
        collect("2", "1");
        // A pause-to-resume round trip, as when the user comes back; afterwards the My page must
        // list the new account's collection.
        main.pause().stop().restart().start().resume();
        showTab(main.get(), 0, 1);
    }

    @Test
    public void messagesOpenAndDelete() throws Exception {
        TestSupport.signIn("139000900" + "02");
        MainActivity main = openMyTab();
        click(main, R.id.my_frg_msg);
        Intent open = shadowOf(main).getNextStartedActivity();
        final MyMsgAcitivity msg = Robolectric.buildActivity(MyMsgAcitivity.class, open).setup().get();
        final RecyclerView list = (RecyclerView) msg.findViewById(R.id.recyler_my_msg);
        // This account has three messages; waiting for position 2 to be bound makes every row
        // tappable.
        waitUntil("the messages", () -> list.getAdapter().getItemCount() == 3 && list.findViewHolderForAdapterPosition(2) != null);

        String title = ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.msg_title)).getText().toString();
        Intent detail = clickRow(msg, list, 0);
        assertEquals(MessageDetailActivity.class.getName(), detail.getComponent().getClassName());
        MessageDetailActivity shown = Robolectric.buildActivity(MessageDetailActivity.class, detail).setup().get();
        assertEquals(title, text(shown, R.id.message_detail_title));
        // The date must start in yyyy-MM-dd form.
        assertTrue(text(shown, R.id.message_detail_date).matches("\\d{4}-\\d\\d-\\d\\d.*"));
        assertFalse(text(shown, R.id.message_detail_content).isEmpty());
        // The content must show plain text, with no markup left in it.
        assertFalse("the text, not its markup", text(shown, R.id.message_detail_content).contains("<"));

        // a long press and 删除！ deletes one, and lifting the finger opens none; after the last,
        // the empty text shows
        for (int left = 2; left >= 0; left--) {
            // Always presses row 0, since each delete moves the remaining rows up.
            longPress(list.findViewHolderForAdapterPosition(0).itemView);
            // Lifting the finger after a long press must start no detail screen.
            assertNull(shadowOf(msg).getNextStartedActivity());
            android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
            // The positive button confirms the delete.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The loop variable changes each pass, so an effectively final copy goes into the
            // lambda.
            final int rows = left;
            waitUntil(left + " messages", () -> left(list) == rows);
        }
        // After the last delete the list holds a single row showing the empty text.
        waitUntil("the empty text", () -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("亲！暂无消息。", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_empty)).getText().toString());
    }

    /** A finger held on the view past the long-press time, then lifted. */
    private static void longPress(View view) {
        long down = SystemClock.uptimeMillis();
        // The down event lands at (1, 1) inside the view with no meta state.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Advances the looper past the long-press timeout with a 200 ms margin, so the long-press
        // callback fires while the finger is still down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        // The up event keeps the original down time so it pairs with the down event.
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        // Runs whatever the up event posted before the caller makes its assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Messages on the list; the empty view counts as none. */
    private static int left(RecyclerView list) {
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        // A single row whose view type is not 0 counts as the empty view: one row of type 1 gives
        // 0, while three message rows give 3.
        return adapter.getItemCount() == 1 && adapter.getItemViewType(0) != 0 ? 0 : adapter.getItemCount();
    }

    @Test
    public void pickedAndCroppedAvatarIsUploaded() throws Exception {
        TestSupport.signIn("139000900" + "03");
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        click(info, R.id.layout_info_alter_pho);
        // Changing the photo shows a popup, and choosing the album dismisses it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.choose_pho_album).performClick();
        assertFalse(popup.isShowing());

        // the gallery, then the crop app, hand their results back
        ShadowActivity shadow = shadowOf(info);
        // The album choice asks the gallery for a result with ACTION_PICK.
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/9");
        // Hands back a content URI as the picked image.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        // The crop request must carry the picked URI as its data.
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(picked, crop.intent.getData());
        // A crop result with no "data" bitmap must upload nothing, so no toast appears.
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("crop", "true"));
        assertNull("a crop without its picture uploads nothing", ShadowToast.getTextOfLatestToast());
        Bitmap cropped = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        // A result whose "data" extra holds a bitmap leads to the upload.
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));

        waitToast("设置成功");
        String photo = UserCenter.getInstance().getPhoto();
        // After the success toast, the stored photo points under the backend's upload/avatar path.
        assertTrue(photo, photo.startsWith(TestSupport.backend().baseUrl() + "upload/avatar/"));
        // Fetching the URL proves the upload is served; a read of 0 or more means at least one
        // byte came back.
        try (InputStream in = new URL(photo).openStream()) {
            assertTrue(in.read() >= 0);
        }
    }

    @Test
    public void nameIsSavedAndShown() throws Exception {
        TestSupport.signIn("139000900" + "04");
        ActivityController<MyInfoActivity> info = Robolectric.buildActivity(MyInfoActivity.class).setup();
        click(info.get(), R.id.layout_info_alter_name);
        Intent intent = shadowOf(info.get()).getNextStartedActivity();
        final AlterNameActivity alter = Robolectric.buildActivity(AlterNameActivity.class, intent).setup().get();
        // The edit field starts with the current name.
        assertEquals(UserCenter.getInstance().getName(), text(alter, R.id.alter_name));

        // A name of only spaces is refused with a toast, and the screen stays open.
        type(alter, R.id.alter_name, "  ");
        click(alter, R.id.alter_alter_name_save);
        assertEquals("请设置昵称", ShadowToast.getTextOfLatestToast());
        assertFalse(alter.isFinishing());

        type(alter, R.id.alter_name, "新昵称九");
        click(alter, R.id.alter_alter_name_save);
        // A valid name saves and the screen finishes.
        waitUntil("the name saved", alter::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("新昵称九", UserCenter.getInstance().getName());
        // A stop-and-resume of MyInfoActivity must redisplay the name saved in UserCenter.
        info.pause().stop().restart().start().resume();
        assertEquals("新昵称九", text(info.get(), R.id.text_info_name));
    }

    @Test
    public void mobileChangesWithCodeSentToTheNewOne() throws Exception {
        // The account id is kept to check that changing the mobile keeps the same account.
        int id = TestSupport.signIn("139000900" + "05").getAdmin().get(0).getId();
        final AlterTelActivity alter = openFromMyInfo(R.id.layout_info_alter_tel, AlterTelActivity.class);
        click(alter, R.id.alter_alter_tel_save);
        // Saving with both fields empty is refused with a toast.
        assertEquals("手机，验证码不能为空", ShadowToast.getTextOfLatestToast());

        String mobile = "139000900" + "55";
        type(alter, R.id.ed_alter_mobile, mobile);
        click(alter, R.id.alter_tel_btn_code);
        waitCountdown(alter, R.id.alter_tel_btn_code);
        // Picks a code that differs from the issued one: "111111" when the issued code is
        // "000000", otherwise "000000".
        type(alter, R.id.ed_alter_captcha, "000000".equals(TestSupport.backend().captchaFor(mobile)) ? "111111" : "000000");
        click(alter, R.id.alter_alter_tel_save);
        // A wrong code gives the error toast and the screen stays open.
        waitToast("验证码错误或者已失效请重新获取");
        assertFalse(alter.isFinishing());
        type(alter, R.id.ed_alter_captcha, TestSupport.backend().captchaFor(mobile));
        click(alter, R.id.alter_alter_tel_save);
        waitUntil("the mobile changed", alter::isFinishing);
        assertEquals(mobile, UserCenter.getInstance().getMobile());
        // Signing in with the new mobile reaches the same account id.
        assertEquals(id, TestSupport.signIn(mobile).getAdmin().get(0).getId());
    }

    @Test
    public void passwordResetBySmsThenSignIn() throws Exception {
        String mobile = "139000900" + "06";
        TestSupport.signIn(mobile);
        final AlterPassActivity alter = openFromMyInfo(R.id.text_alter_password, AlterPassActivity.class);
        // A mobile other than the signed-in one is refused with a toast.
        type(alter, R.id.alter_pass_ed_mobile, "13800000000");
        click(alter, R.id.btn_alter_pass);
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());

        type(alter, R.id.alter_pass_ed_mobile, mobile);
        click(alter, R.id.btn_alter_pass);
        waitCountdown(alter, R.id.btn_alter_pass);
        type(alter, R.id.alter_pass_ed_captcha, TestSupport.backend().captchaFor(mobile));
        click(alter, R.id.alter_alter_pass_next);
        // The correct code finishes this screen and starts SetPassActivity.
        waitUntil("SetPassActivity", alter::isFinishing);
        Intent next = shadowOf(alter).getNextStartedActivity();
        assertEquals(SetPassActivity.class.getName(), next.getComponent().getClassName());

        final SetPassActivity set = Robolectric.buildActivity(SetPassActivity.class, next).setup().get();
        type(set, R.id.set_pass_edit, "pass0906");
        click(set, R.id.alter_set_pass_save);
        waitUntil("the password saved", set::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The login API accepts the new password for this mobile.
        assertEquals(0, api().login(mobile, "pass0906").toBlocking().first().getRetCode());
    }

    @Test
    public void logOutFromMyInfoAndFromMyPage() throws Exception {
        TestSupport.signIn("139000900" + "07");
        collect("2", "1");
        MainActivity main = openMyTab();
        showTab(main, 0, 1);
        click(main, R.id.my_frg_pho);
        Intent intent = shadowOf(main).getNextStartedActivity();
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class, intent).setup().get();
        click(info, R.id.text_alter_dropout);
        confirmDropOut();
        // Confirming the logout finishes MyInfoActivity.
        assertTrue(info.isFinishing());
        // The My page of the MainActivity underneath must show the logged-out state, even though
        // the logout happened in another activity.
        assertLoggedOut(main);

        TestSupport.signIn("139000900" + "07");
        // a MainActivity left with Back (its My tab opened) does not break the logout below
        ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.showTab(left.get(), R.id.main_tab_my);
        left.pause().stop().destroy();
        main = openMyTab();
        showTab(main, 0, 1);
        click(main, R.id.my_frg_out);
        confirmDropOut();
        // Logging out from the My page opens LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertLoggedOut(main);
        // logged out, the avatar opens the login
        click(main, R.id.my_frg_pho);
        // While logged out, the avatar opens LoginActivity instead of MyInfoActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private static void assertLoggedOut(MainActivity main) throws Exception {
        // Both the token and the user id must be cleared.
        assertNull(UserCenter.getInstance().getToken());
        assertNull(UserCenter.getInstance().getId());
        assertEquals("未登陆", text(main, R.id.my_frg_name));
        // The account line is hidden as INVISIBLE.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.my_frg_account).getVisibility());
        final RecyclerView list = myList(main);
        // Both the adapter count and the child views must reach zero, so no old rows stay on
        // screen.
        waitUntil("the list emptied", () -> list.getAdapter().getItemCount() == 0 && list.getChildCount() == 0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.my_frg_bg).getVisibility());
    }
}
