/*
 * Covers venue appointments reached from the orders tab: a code picked in a dialog, then a shop, a
 * day and a session, with one code that needs no child and one that asks for children. codePicker
 * launches the app, can alter the stub server's seed data, logs in through the orders tab and
 * opens the code dialog of the first order under the tab at index 2. It also stores the main
 * screen in the static index, which pick's callers, toShops and mine read, so it runs first in
 * each test. shops, book and addPhoto carry the later steps, while assertPhoto, near and swipeLeft
 * check what the child-photo viewer draws and how it pages.
 */
package com.bradatra.fumubang.reservation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.AppointmentChooseIDActivity;
import com.bradatra.fumubang.activity.AppointmentDateActivity;
import com.bradatra.fumubang.activity.ChildImageViewActivity;
import com.bradatra.fumubang.activity.MyAppointmentActivity;
import com.bradatra.fumubang.domain.ChildrenInfo;
import com.bradatra.fumubang.activity.AppointmentStoreActivity;
import com.bradatra.fumubang.activity.AppointmentSuccedActivity;
import com.bradatra.fumubang.activity.AppointmentTimeActivity;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.MyVenueReservationRecordActivity;
import com.bradatra.fumubang.activity.fragment.VenueReservationRecordFragment;
import com.bradatra.fumubang.activity.fragment.MyOrderListFragment;
import com.bradatra.fumubang.activity.fragment.OrderListFragment;
import com.bradatra.fumubang.stubserver.Store;
import com.google.android.material.tabs.TabLayout;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.sql.Date;

/** Venue appointments: a bought code booked at a shop, on a day and a session, from the orders tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class VenueAppointmentTest {

    /** Orders tab -> "待预约" -> 去预约 on the aquarium order, with its code; returns the shop screen. */
    /** The app's main screen of the last toShops. */
    static IndexActivity index;

    /** Orders tab -> "待预约" -> 去预约 on the aquarium order; returns the code picker. */
    static View codePicker() {
        // No seed change.
        return codePicker(null);
    }

    /** The same, on the seed data as changed by seedChange (when not null). */
    static View codePicker(java.util.function.Consumer<JSONObject> seedChange) {
        IndexActivity index = AppDriver.launchToIndex();
        // Kept in the static field for the helpers that run after this one.
        VenueAppointmentTest.index = index;
        try {
            // The seed is changed after launch and before login, so the orders, codes and children
            // loaded below reflect it.
            if (seedChange != null) {
                AppDriver.changeServerData(seedChange);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // The wait checks that the tap has started an activity before AppDriver.login runs.
        index.findViewById(R.id.radiobutton_recommend).performClick();
        AppDriver.idleUntil(() -> shadowOf(index).peekNextStartedActivity() != null, 3000);
        AppDriver.login(index, ReservationFlow.PHONE);
        // The orders fragment appears only after login returns to the main screen, so it is polled
        // for.
        AppDriver.idleUntil(() -> ReservationFlow.fragment(index, MyOrderListFragment.class, null) != null, 3000);
        MyOrderListFragment tab = ReservationFlow.fragment(index, MyOrderListFragment.class, null);
        ((TabLayout) tab.getView().findViewById(R.id.tabLayout)).getTabAt(2).select();
        // Gives the tab switch 300 ms to create its list fragment.
        AppDriver.idleUntil(() -> false, 300);
        // Under that tab sits the OrderListFragment whose "type" argument is "6".
        OrderListFragment toBook = ReservationFlow.fragment(index, OrderListFragment.class, "6");
        ListView list = toBook.getView().findViewById(R.id.listView_myorderlist);
        ReservationFlow.waitRows(list, 1);
        // 去预约 on the first data row raises the code dialog; the wait below lets its RecyclerView
        // bind the codes.
        ReservationFlow.row(list, 0).findViewById(R.id.button_appointment_go).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        RecyclerView codes = dialog.findViewById(R.id.rv_codes);
        AppDriver.idleUntil(() -> codes.getChildCount() > 0, 3000);
        return dialog;
    }

    /** Taps code i in the picker and confirms. */
    static void pick(View dialog, int i) {
        ((RecyclerView) dialog.findViewById(R.id.rv_codes)).getChildAt(i).performClick();
        // A short idle lets the selection register before the confirm tap.
        AppDriver.idleUntil(() -> false, 100);
        AppDriver.tap(dialog.findViewById(R.id.btn_confirm));
    }

    /** The code picker, its first code chosen: the shop screen once its shops are in. */
    static AppointmentStoreActivity toShops() {
        View dialog = codePicker();
        // The aquarium order has two codes, each with one use left; toShops takes the first.
        ReservationFlow.assertShows(dialog, "RV502101(剩余1次)", "RV502102(剩余1次)");
        pick(dialog, 0);
        // The shops open from the main screen that codePicker stored.
        return shops(index);
    }

    static AppointmentStoreActivity shops(android.app.Activity from) {
        AppointmentStoreActivity shops = AppDriver.open(from, AppointmentStoreActivity.class);
        RecyclerView rv = shops.findViewById(R.id.rv_store);
        // Waits until both shops are in the adapter, then lays out so the RecyclerView binds row
        // views that tests can click.
        AppDriver.idleUntil(() -> rv.getAdapter().getItemCount() == 2, 30000);
        ReservationFlow.layout(shops);
        return shops;
    }

    /** Taps the child's photo tile, 从相册 and a picture of that colour in the gallery, kept as the crop screen shows it. */
    static void addPhoto(AppointmentChooseIDActivity choose, View tile, int colour) throws Exception {
        // The tile must already be laid out; a zero width or height means the chooser was not laid
        // out before the tap.
        assertTrue(tile.getWidth() > 0 && tile.getHeight() > 0);
        // Storage and camera permissions are granted first, so the photo flow is not held up by a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        AppDriver.tap(tile);
        // The tap shows a popup window, and its tv_pop_photo starts the gallery.
        AppDriver.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pop_photo));
        File picture = new File(choose.getCacheDir(), "child.jpg");
        // A 60x60 bitmap of one colour, saved as JPEG at quality 95, so its centre stays close to
        // that colour after compression.
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (FileOutputStream os = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, os);
        }
        // The gallery's answer is built by hand: a LocalMedia whose real and sandbox paths both
        // point at the saved file.
        LocalMedia chosen = new LocalMedia();
        chosen.setRealPath(picture.getPath());
        chosen.setSandboxPath(picture.getPath());
        java.util.ArrayList<LocalMedia> result = new java.util.ArrayList<>();
        result.add(chosen);
        AppDriver.idleUntil(() -> shadowOf(choose).peekNextStartedActivity() != null, 5000);
        // Takes the gallery's start off the queue; the picture comes back through the selector's
        // result listener, not as an activity result.
        shadowOf(choose).getNextStartedActivity(); // the gallery
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(result);
        // The selection leads to a crop started for a result, which is answered below.
        AppDriver.idleUntil(() -> shadowOf(choose).peekNextStartedActivityForResult() != null, 5000);
        ShadowActivity.IntentForResult crop = shadowOf(choose).getNextStartedActivityForResult();
        shadowOf(choose).getNextStartedActivity();
        Uri out = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // Copies the picture to the crop's output URI as if it were cropped unchanged, then hands
        // the screen RESULT_OK with that URI.
        java.nio.file.Files.copy(picture.toPath(), new File(out.getPath()).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        shadowOf(choose).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
        // Gives the screen 500 ms to take in the cropped picture.
        AppDriver.idleUntil(() -> false, 500);
    }

    /**
     * Code RV502101 needs no child: it goes straight to the shops, books a day three days ahead in
     * the 18:00-21:00 session, and uses its last remaining use.
     */
    @Test
    public void booksASessionWithACode() {
        AppointmentStoreActivity shops = toShops();
        RecyclerView rv = shops.findViewById(R.id.rv_store);
        ReservationFlow.assertShows(rv, "海洋馆东门店", "已用2次，剩余1次");
        rv.getChildAt(0).performClick();
        AppointmentDateActivity dates = AppDriver.open(shops, AppointmentDateActivity.class);

        String day = Store.today().plusDays(3).toString();
        assertTrue(dates.isValidDate(Date.valueOf(day)));
        // The calendar marks that day 充足 in its price slot.
        assertEquals("充足", dates.queryDayPrice(day));
        dates.dateSelect(Date.valueOf(day)); // the user taps the day in the calendar
        AppointmentTimeActivity time = AppDriver.open(dates, AppointmentTimeActivity.class);
        // The session screen lists the day, the session and the chosen code with its one use left.
        ReservationFlow.assertShows(time, day, "18:00-21:00", "所选次卡:RV502101(剩余1次)");
        AppDriver.tap(time.findViewById(R.id.btn_submit));

        AppointmentSuccedActivity done = AppDriver.open(time, AppointmentSuccedActivity.class);
        ReservationFlow.assertShows(done, "海洋馆东门店", "预约日期：" + day,
                "预约时间段：18:00-21:00", "预约数量：1份", "使用次卡:RV502101（剩余0次）");
        // The booking is found by its target_date; status 1 and session id 7011 are what the store
        // recorded.
        JSONObject booked = ReservationFlow.find("reservations", "target_date", day);
        assertNotNull(booked);
        assertEquals("1", booked.getString("status"));
        assertEquals("7011", booked.getString("ss_id"));

        // back from the success screen: the order's records list the new booking among those to clock in
        done.onBackPressed();
        // Back from the success screen leads to the order's records, not to the shops.
        MyVenueReservationRecordActivity records = AppDriver.open(done, MyVenueReservationRecordActivity.class);
        // The records fragment whose "type" argument is "2" holds those to clock in; the wait is
        // for at least two rows, the new booking among them.
        VenueReservationRecordFragment toClockIn = ReservationFlow.fragment(records, VenueReservationRecordFragment.class, "2");
        ListView list = toClockIn.getView().findViewById(R.id.listview);
        ReservationFlow.waitRows(list, 2);
        ReservationFlow.assertShows(list, "预约日期：" + day, "预约门店：海洋馆东门店");
    }

    @Test
    public void aCodeThatNeedsAChildBooksWithTheChildsId() throws Exception {
        pick(codePicker(), 1);
        AppointmentChooseIDActivity choose = AppDriver.open(index, AppointmentChooseIDActivity.class);
        RecyclerView kids = choose.findViewById(R.id.rv_store);
        // The user has one child on file.
        AppDriver.idleUntil(() -> kids.getAdapter().getItemCount() == 1, 3000);
        ReservationFlow.layout(choose);
        ReservationFlow.assertShows(kids, "小鹿");
        // the one child on file is ticked already; without a child the booking cannot go on
        AppDriver.tap(kids.getChildAt(0).findViewById(R.id.ll_check));
        // toastGone lets any earlier toast run out, so the toast read below is the one the submit
        // raises.
        ReservationFlow.toastGone();
        AppDriver.tap(choose.findViewById(R.id.btn_submit));
        // Unticking the only child leaves none, and the screen refuses to go on.
        assertEquals("你需要选择1个孩子", ShadowToast.getTextOfLatestToast());
        // Ticks the child again.
        AppDriver.tap(kids.getChildAt(0).findViewById(R.id.ll_check));
        // the user renames the child and gives a new photo: the screen saves the child's data first
        ((android.widget.EditText) kids.getChildAt(0).findViewById(R.id.et_name)).setText("小鹿鹿");
        // An orange far from the blue used in the two-children test.
        int orange = Color.rgb(230, 120, 40);
        addPhoto(choose, kids.getChildAt(0).findViewById(R.id.rl_photo), orange);
        AppDriver.tap(choose.findViewById(R.id.btn_submit));

        AppointmentStoreActivity shops = shops(choose);
        // Submitting saved the new name and photo to user_children row 8801 before the shops
        // opened.
        assertEquals("小鹿鹿", ReservationFlow.find("user_children", "id", "8801").getString("children_name"));
        String pic = ReservationFlow.find("user_children", "id", "8801").getString("children_pic");
        // Reads the stored picture back from its URL and samples its centre, (30, 30) of 60x60;
        // near allows for JPEG drift.
        int kept = BitmapFactory.decodeStream(new URL(pic).openStream()).getPixel(30, 30);
        assertTrue(Integer.toHexString(kept), near(orange, kept));
        // The shop screen carries the chosen children as a comma-joined id string, here only 8801.
        assertEquals("8801", shops.getIntent().getStringExtra("childrenIDS"));
        String day = book(shops, 5);
        JSONObject booked = ReservationFlow.find("reservations", "target_date", day);
        assertEquals("RV502102", booked.getString("code"));
        // The reservation stores the second code and the child ids as a JSON array.
        assertEquals("[\"8801\"]", booked.getJSONArray("children_ids").toJSONString());

        // my appointments show the child's photo of the booking
        MyAppointmentActivity mine = mine();
        ListView toClockIn = VenueRecordsTest.tab(mine, 1);
        // The new booking's row on tab 1 must show its btn_view, as the booking has a child.
        ReservationFlow.waitRows(toClockIn, 2);
        View row = ReservationFlow.row(toClockIn, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_view).getVisibility());
        AppDriver.tap(row.findViewById(R.id.btn_view));
        ChildImageViewActivity photos = AppDriver.open(mine, ChildImageViewActivity.class);
        // The viewer gets the children as a parcelable list; the first is the renamed child with
        // the stored picture URL.
        java.util.ArrayList<ChildrenInfo> shown = photos.getIntent().getParcelableArrayListExtra("children");
        assertEquals("小鹿鹿", shown.get(0).getChildren_name());
        assertEquals(pic, shown.get(0).getChildren_pic());
        ReservationFlow.layout(photos);
        // Laid out at 1080x1920, the photo is more than 600 px tall.
        assertTrue(photos.findViewById(R.id.photo).getHeight() > 600);
        assertPhoto(orange, photos.findViewById(R.id.photo));
        // The viewer page shows the 小名 caption, the name and the child's sex.
        ReservationFlow.assertShows(photos.findViewById(R.id.vp_images), "小名：", "小鹿鹿", "女");
        AppDriver.screenshot(photos, "child_photos_one");
    }

    @Test
    public void aCodeForTwoChildrenShowsBothPhotosPageByPage() throws Exception {
        // the code is for two children, and a second child is on file without a photo: both are ticked
        pick(codePicker(d -> {
            // Code index 1 now asks for two children, and child 8802 is added with an empty
            // picture.
            d.getJSONArray("reserve_codes").getJSONObject(1).put("child_num", 2);
            d.getJSONArray("user_children").add(com.alibaba.fastjson.JSON.parseObject("{\"id\": \"8802\", \"uid\": \"1001\", \"passport_type\": \"1\", "
                    + "\"level\": \"1\", \"children_name\": \"小熊\", \"children_sex\": \"M\", \"children_birth\": \"2021-03-01\", \"children_pic\": \"\"}"));
        }), 1);
        AppointmentChooseIDActivity choose = AppDriver.open(index, AppointmentChooseIDActivity.class);
        RecyclerView kids = choose.findViewById(R.id.rv_store);
        // Both children are listed; each gets its own photo, orange for the first and blue for the
        // second.
        AppDriver.idleUntil(() -> kids.getAdapter().getItemCount() == 2, 3000);
        ReservationFlow.layout(choose);
        addPhoto(choose, kids.getChildAt(0).findViewById(R.id.rl_photo), Color.rgb(230, 120, 40));
        addPhoto(choose, kids.getChildAt(1).findViewById(R.id.rl_photo), Color.rgb(40, 120, 230));
        AppDriver.tap(choose.findViewById(R.id.btn_submit));
        AppointmentStoreActivity shops = shops(choose);
        // The ids are joined in list order: 8801, then 8802.
        assertEquals("8801,8802", shops.getIntent().getStringExtra("childrenIDS"));
        book(shops, 5);

        // my appointments -> 待打卡 -> 查看照片: the first child's photo large, its dot lit; a swipe shows the second
        MyAppointmentActivity mine = mine();
        ListView toClockIn = VenueRecordsTest.tab(mine, 1);
        ReservationFlow.waitRows(toClockIn, 2);
        View row = ReservationFlow.row(toClockIn, 0);
        AppDriver.screenshot(mine, "child_photos_booking");
        AppDriver.touch(row.findViewById(R.id.btn_view));
        ChildImageViewActivity photos = AppDriver.open(mine, ChildImageViewActivity.class);
        ReservationFlow.layout(photos);
        androidx.viewpager.widget.ViewPager pager = photos.findViewById(R.id.vp_images);
        android.view.ViewGroup dots = photos.findViewById(R.id.ll_dots);
        // One dot per child.
        assertEquals(2, dots.getChildCount());
        // The pager takes most of the 1920 px height while the dot strip stays under 120 px.
        assertTrue(pager.getHeight() > 1200 && dots.getHeight() < 120);
        ReservationFlow.assertShows(pager, "小鹿", "小熊");
        // Pager children 0 and 1 are the two pages, each drawing its child's colour.
        assertPhoto(Color.rgb(230, 120, 40), pager.getChildAt(0).findViewById(R.id.photo));
        assertPhoto(Color.rgb(40, 120, 230), pager.getChildAt(1).findViewById(R.id.photo));
        assertEquals(View.VISIBLE, dots.getChildAt(0).findViewById(R.id.iv_dot_focus).getVisibility());
        AppDriver.screenshot(photos, "child_photos_1");
        // A leftward drag moves to page 1, which lights the second dot and hides the first dot's
        // focus.
        swipeLeft(pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, dots.getChildAt(1).findViewById(R.id.iv_dot_focus).getVisibility());
        assertEquals(View.GONE, dots.getChildAt(0).findViewById(R.id.iv_dot_focus).getVisibility());
        AppDriver.screenshot(photos, "child_photos_2");
        // 返回 closes the page
        AppDriver.touch(photos.findViewById(R.id.imageView_headback));
        // 返回 finishes the viewer.
        AppDriver.idleUntil(photos::isFinishing, 3000);
        assertTrue(photos.isFinishing());
    }

    /** The first shop -> the day so many days ahead -> its first session -> 提交: booked; gives the day. */
    static String book(AppointmentStoreActivity shops, int daysAhead) {
        ((RecyclerView) shops.findViewById(R.id.rv_store)).getChildAt(0).performClick();
        // Taps the first shop; the day is daysAhead days after Store.today, e.g. 5 gives five days
        // on.
        AppointmentDateActivity dates = AppDriver.open(shops, AppointmentDateActivity.class);
        String day = Store.today().plusDays(daysAhead).toString();
        dates.dateSelect(Date.valueOf(day));
        AppointmentTimeActivity time = AppDriver.open(dates, AppointmentTimeActivity.class);
        // Submits the session screen without choosing, so its first session is booked.
        AppDriver.tap(time.findViewById(R.id.btn_submit));
        // Opening the success screen confirms the booking went through; the day is returned so
        // callers can find the reservation by target_date.
        AppDriver.open(time, AppointmentSuccedActivity.class);
        return day;
    }

    /** Back on the my tab -> 我的预约. */
    static MyAppointmentActivity mine() {
        // Uses the static index from codePicker; the 500 ms idle lets the my tab show before its
        // appointments row is tapped.
        index.findViewById(R.id.radiobutton_my).performClick();
        AppDriver.idleUntil(() -> false, 500);
        index.findViewById(R.id.my_appointment).performClick();
        return AppDriver.open(index, MyAppointmentActivity.class);
    }

    /** Fails unless the photo comes to show that colour at its middle (once loaded) within a few seconds. */
    static void assertPhoto(int colour, android.widget.ImageView photo) {
        // The ImageView is drawn into an offscreen bitmap of its own size, so it must be laid out
        // with a non-zero size.
        Bitmap b = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
        int[] seen = new int[1];
        // Redraws until the centre pixel is near the colour, as the photo loads later; seen keeps
        // the last pixel for the failure message.
        AppDriver.idleUntil(() -> {
            photo.draw(new android.graphics.Canvas(b));
            return near(colour, seen[0] = b.getPixel(b.getWidth() / 2, b.getHeight() / 2));
        }, 5000);
        // The failure message is that pixel in hex.
        assertTrue(Integer.toHexString(seen[0]), near(colour, seen[0]));
    }

    static boolean near(int expected, int c) {
        // The sum of the channel differences must stay under 12; against orange (230, 120, 40), a
        // pixel of (234, 118, 44) gives 4 + 2 + 4 = 10 and passes. Alpha is not compared.
        return Math.abs(Color.red(c) - Color.red(expected)) + Math.abs(Color.green(c) - Color.green(expected))
                + Math.abs(Color.blue(c) - Color.blue(expected)) < 12;
    }

    /** A finger drags the view from right to left across most of its width. */
    static void swipeLeft(View view) {
        // Starts at x 900 of the window, at the view's vertical middle, moves 70 px every 20 ms
        // for 10 steps to x 200, then lifts at 220 ms, a 700 px drag.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float y = at[1] + view.getHeight() / 2f;
        View window = view.getRootView();
        long t = android.os.SystemClock.uptimeMillis();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 900, y, 0));
        for (int i = 1; i <= 10; i++) {
            window.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 20, android.view.MotionEvent.ACTION_MOVE, 900 - i * 70, y, 0));
        }
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 220, android.view.MotionEvent.ACTION_UP, 200, y, 0));
        // Gives the pager a second to settle on the new page.
        AppDriver.idleUntil(() -> false, 1000);
    }
}
