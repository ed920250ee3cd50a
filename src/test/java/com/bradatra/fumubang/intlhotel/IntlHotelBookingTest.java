/*
 * Drives the international hotel booking from the home screen through each screen in turn. Each
 * step reaches the next activity with AppDriver.follow or AppDriver.open from the one before, then
 * checks its texts. The stay dates are counted from today, so the expected total is worked out in
 * the test from the nights' weekdays rather than fixed. The order the app creates is read with
 * IntlFlow.lastOrder, once as a snapshot after submitting and again after paying, to check its
 * status and payment fields.
 */
package com.bradatra.fumubang.intlhotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.InternationalHotel.InternationalChooseGuestActivity;
import com.bradatra.fumubang.activity.InternationalHotel.InternationalFillInfoActivity;
import com.bradatra.fumubang.activity.InternationalHotel.InternationalHotelActivity;
import com.bradatra.fumubang.activity.InternationalHotel.InternationalHotelCityListActivity;
import com.bradatra.fumubang.activity.InternationalHotel.InternationalHotelDeatilActivity;
import com.bradatra.fumubang.activity.InternationalHotel.InternationalHotelListActivity;
import com.bradatra.fumubang.activity.InternationalHotel.InternationalHotelOrderdetailActivity;
import com.bradatra.fumubang.activity.InternationalHotel.InternationalHotelPaymentOrderActivity;
import com.bradatra.fumubang.stubserver.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.Arrays;

/**
 * Booking a hotel from the home tab: a city abroad, its hotels, one hotel's rate plan for two
 * rooms, the guests, the order, its pay tap (UnionPay, left unpaid) and its detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class IntlHotelBookingTest {

    /**
     * JUnit calls this after each test, passed or failed, so StandInServer.reset() runs between
     * tests and not before the first one.
     */
    @After
    public void seedData() {
        StandInServer.reset();
    }

    @Test
    public void chooseCityAbroadBookTwoRoomsAndSeeTheUnpaidOrder() {
        IndexActivity index = IntlFlow.homeInShanghai();
        IntlFlow.tapIcon(index, "全球酒店");
        InternationalHotelActivity start = AppDriver.follow(index, InternationalHotelActivity.class);
        assertTrue(IntlFlow.shows(start, "上海")); // the app's city

        // the city list's search finds a city abroad; the start page takes it
        IntlFlow.tap(start.findViewById(R.id.tv_city));
        InternationalHotelCityListActivity cities = AppDriver.follow(start, InternationalHotelCityListActivity.class);
        // ll_overseas is tapped before typing, so the search below runs with the overseas section
        // chosen; the result is picked by its text, and the choice lands back on the start page.
        IntlFlow.tap(cities.findViewById(R.id.ll_overseas));
        ((EditText) cities.findViewById(R.id.et_search)).setText("东京");
        IntlFlow.tapText(cities.findViewById(R.id.rv_city_search_result), "东京");
        assertTrue(IntlFlow.shows(start, "东京"));

        // a two-night stay
        LocalDate in = LocalDate.now().plusDays(3);
        LocalDate out = in.plusDays(2);
        IntlFlow.tap(start.findViewById(R.id.rl_check_in_check_out));
        // pickStay works on the date dialog the row tap has just opened, so it must come right
        // after that tap; the checks that follow read the dates back in LocalDate.toString() form,
        // year-month-day.
        IntlFlow.pickStay(ShadowDialog.getLatestDialog(), in, out);
        assertTrue(IntlFlow.shows(start, out.toString()));
        assertEquals(in.toString(), AppDriver.text(start, R.id.tv_check_in));

        IntlFlow.tap(start.findViewById(R.id.btn_search));
        InternationalHotelListActivity list = AppDriver.follow(start, InternationalHotelListActivity.class);
        assertTrue(IntlFlow.shows(list, "新宿家庭公寓"));
        IntlFlow.tapText(list.findViewById(R.id.recyclerView), "东京湾亲子大饭店");
        InternationalHotelDeatilActivity detail = AppDriver.follow(list, InternationalHotelDeatilActivity.class);
        assertTrue(IntlFlow.shows(detail, "港湾景观房"));

        // two rooms for three adults
        IntlFlow.tap(detail.findViewById(R.id.ll_guest));
        InternationalChooseGuestActivity guests = AppDriver.follow(detail, InternationalChooseGuestActivity.class);
        // One tap on each add button; because the checks below expect 2 rooms and 3 adults, the
        // counts start from 1 room and 2 adults.
        IntlFlow.tap(guests.findViewById(R.id.addAndSubView_room_number).findViewById(R.id.imageView_add));
        IntlFlow.tap(guests.findViewById(R.id.addAndSubView_adult_count).findViewById(R.id.imageView_add));
        IntlFlow.tap(guests.findViewById(R.id.btn_submit));
        // The detail page updates some time after the guest screen closes, so the test polls for
        // up to 30000 ms until the room count reads 2 and the room list shows the 100 discount
        // label.
        assertTrue(AppDriver.idleUntil(() -> "2".equals(AppDriver.text(detail, R.id.tv_room_count))
                && AppDriver.visibleTexts(detail.findViewById(R.id.ll_room)).contains("立减约100元"), 30000));

        // booking asks for a login, then goes on to the order form with the held price
        IntlFlow.tap(detail.findViewById(R.id.btn_book));
        // Booking needs a signed-in user; the login is done from the detail page after the book
        // tap, and the order form is then opened from that same page.
        AppDriver.login(detail, "13800000001");
        InternationalFillInfoActivity fill = AppDriver.open(detail, InternationalFillInfoActivity.class);
        // The form repeats the stay and the guests in fixed formats, with two spaces between the
        // parts, as built here from in and out.
        assertTrue(IntlFlow.shows(fill, "入住" + in + "  退房" + out));
        assertTrue(IntlFlow.shows(fill, "3成人  0儿童"));
        int total = 0; // two rooms a night at 2680 (2980 on Saturday and Sunday), 100 off each
        // Nights run from check-in up to but not including check-out. Example: if the two nights
        // are Friday and Saturday, Friday adds 2 * (2680 - 100) = 5160 and Saturday (getValue() 6)
        // adds 2 * (2980 - 100) = 5760, so total is 10920.
        for (LocalDate night = in; night.isBefore(out); night = night.plusDays(1)) {
            total += 2 * ((night.getDayOfWeek().getValue() >= 6 ? 2980 : 2680) - 100);
        }
        assertEquals(String.valueOf(total), AppDriver.text(fill, R.id.textview_sum));
        ((EditText) fill.findViewById(R.id.et_name)).setText("李小鹿");
        ((EditText) fill.findViewById(R.id.et_number)).setText("13800000001");
        // ll_guests holds one row per room, two here; each gets surname LI and a first name ending
        // in its index, so the second room's guest is XIAOLU1, the name the order detail is
        // checked for later.
        ViewGroup rooms = fill.findViewById(R.id.ll_guests);
        for (int i = 0; i < rooms.getChildCount(); i++) {
            ((EditText) rooms.getChildAt(i).findViewById(R.id.et_last_name)).setText("LI");
            ((EditText) rooms.getChildAt(i).findViewById(R.id.et_first_name)).setText("XIAOLU" + i);
        }
        IntlFlow.tap(fill.findViewById(R.id.button_submit));

        // The payment screen shows the same total with a yuan sign; the order read here is kept
        // and reused later for its order_sn.
        InternationalHotelPaymentOrderActivity pay = AppDriver.open(fill, InternationalHotelPaymentOrderActivity.class);
        assertTrue(IntlFlow.shows(pay, "￥" + total));
        JSONObject order = IntlFlow.lastOrder();
        // The stored order is unpaid (status "0"), has aid 90101, one guest per room, and
        // play_date set to the check-in day.
        assertEquals("0", order.getString("status"));
        assertEquals("90101", order.getString("aid"));
        assertEquals(2, order.getJSONArray("guests").size());
        assertEquals(in.toString(), order.getString("play_date"));

        // the user picks UnionPay and pays; its client comes back without payment, the screen stays
        IntlFlow.tapText(pay.findViewById(R.id.listview_product), pay.getString(R.string.txt614));
        IntlFlow.tap(pay.findViewById(R.id.button_submit));
        // Paying writes out_trade_no and pay_channel to the order, so the test polls for that
        // field for up to 30000 ms; status stays "0" because no payment completes.
        assertTrue(AppDriver.idleUntil(() -> IntlFlow.lastOrder().containsKey("out_trade_no"), 30000));
        assertEquals("yinlian", IntlFlow.lastOrder().getString("pay_channel"));
        assertEquals("0", IntlFlow.lastOrder().getString("status"));
        // The condition is always false, so this only idles for 1500 ms, giving a late finish or a
        // started activity time to appear before the two checks below.
        AppDriver.idleUntil(() -> false, 1500);
        assertFalse(pay.isFinishing());
        assertNull(org.robolectric.Shadows.shadowOf(pay).peekNextStartedActivity());

        // leaving the payment opens the order's detail
        IntlFlow.tap(pay.findViewById(R.id.imageView_headback));
        // Leaving the payment asks for confirmation first; clicking btn_confirm on that dialog is
        // what opens the order detail.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        InternationalHotelOrderdetailActivity detailOfOrder = AppDriver.open(pay, InternationalHotelOrderdetailActivity.class);
        assertTrue(IntlFlow.shows(detailOfOrder, "LI XIAOLU1"));
        // order_sn comes from the snapshot taken before paying; the room line has four spaces
        // before its count.
        assertTrue(AppDriver.visibleTexts(detailOfOrder.getWindow().getDecorView())
                .containsAll(Arrays.asList("等待付款", order.getString("order_sn"), "港湾景观房    2间", "3成人  0儿童")));

        // the orders tab lists it and opens the same detail
        InternationalHotelOrderdetailActivity fromTab = IntlFlow.fromOrdersTab(index, "东京湾亲子大饭店", InternationalHotelOrderdetailActivity.class);
        assertTrue(IntlFlow.shows(fromTab, "LI XIAOLU1"));
    }
}
