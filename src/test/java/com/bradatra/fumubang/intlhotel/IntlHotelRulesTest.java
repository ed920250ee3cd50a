/*
 * Checks that the hotel page and the order form refuse bookings that break their rules. Too many
 * guests for the room leaves no rate plan, and the form stops at its first missing or wrong field.
 * Both tests start from hotelPage, which opens hotel 90102's page directly from the home screen.
 * The second test counts the orders rows before submitting and again afterwards, to show that no
 * order was made.
 */
package com.bradatra.fumubang.intlhotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.InternationalHotel.InternationalChooseGuestActivity;
import com.bradatra.fumubang.activity.InternationalHotel.InternationalFillInfoActivity;
import com.bradatra.fumubang.activity.InternationalHotel.InternationalHotelDeatilActivity;
import com.bradatra.fumubang.stubserver.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The checks a hotel booking rests on: room for the guests, the order form's fields. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class IntlHotelRulesTest {

    /**
     * Runs after each test, passed or failed, so StandInServer.reset() comes between the two
     * tests.
     */
    @After
    public void seedData() {
        StandInServer.reset();
    }

    /** A hotel's page as the orders tab's "buy again" opens it (no dates: tomorrow, one night). */
    static InternationalHotelDeatilActivity hotelPage(String hotelId) {
        IndexActivity index = AppDriver.launchToIndex();
        // The page is started through its own static start method from the home screen instead of
        // by tapping through the city and the list.
        InternationalHotelDeatilActivity.start(index, hotelId, "", "");
        InternationalHotelDeatilActivity detail = AppDriver.follow(index, InternationalHotelDeatilActivity.class);
        // Seeing the room name shows the rate plans have loaded before the caller taps anything.
        assertTrue(IntlFlow.shows(detail, "一室公寓"));
        return detail;
    }

    @Test
    public void moreGuestsThanTheRoomsHoldGetNoRatePlan() {
        InternationalHotelDeatilActivity detail = hotelPage("90102"); // at most 3 in its room
        IntlFlow.tap(detail.findViewById(R.id.ll_guest));
        InternationalChooseGuestActivity guests = AppDriver.follow(detail, InternationalChooseGuestActivity.class);
        View addAdult = guests.findViewById(R.id.addAndSubView_adult_count).findViewById(R.id.imageView_add);
        // Two taps add two adults, which the test expects to go past the room's limit of three.
        IntlFlow.tap(addAdult);
        IntlFlow.tap(addAdult);
        IntlFlow.tap(guests.findViewById(R.id.btn_submit));
        // The page reports the missing plan some time after the guest screen closes, so the test
        // waits for the error view, then checks the toast text and that ll_room is gone.
        assertTrue(AppDriver.idleUntil(() -> detail.findViewById(R.id.error).getVisibility() == View.VISIBLE, 30000));
        assertEquals("所选日期和人数暂无可订房型", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_room).getVisibility());
    }

    @Test
    public void theOrderFormNeedsContactPhoneAndEveryRoomsGuest() {
        InternationalHotelDeatilActivity detail = hotelPage("90102");
        IntlFlow.tap(detail.findViewById(R.id.btn_book));
        AppDriver.login(detail, "13800000001");
        InternationalFillInfoActivity fill = AppDriver.open(detail, InternationalFillInfoActivity.class);
        // Counted before any submit, so the check at the end shows the rejected submits added no
        // order row.
        int orders = AppDriver.rows("orders").size();

        // Each submit stops at the first check that fails and toasts it: an empty name first, then
        // a seven-digit phone, then the missing guests.
        IntlFlow.tap(fill.findViewById(R.id.button_submit));
        assertEquals("请输入联系人姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) fill.findViewById(R.id.et_name)).setText("李小鹿");
        ((EditText) fill.findViewById(R.id.et_number)).setText("1380000");
        IntlFlow.tap(fill.findViewById(R.id.button_submit));
        assertEquals("请输入正确的联系人手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) fill.findViewById(R.id.et_number)).setText("13800000001");
        IntlFlow.tap(fill.findViewById(R.id.button_submit));
        assertEquals("请填写入住人信息", ShadowToast.getTextOfLatestToast());

        // The condition never holds, so this waits 500 ms for any late request before the rows are
        // counted again.
        AppDriver.idleUntil(() -> false, 500);
        assertEquals(orders, AppDriver.rows("orders").size());
    }
}
