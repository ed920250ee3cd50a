package com.bradatra.fumubang.varitrip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.varitrip.VaritripConfirmOrderActivity;
import com.bradatra.fumubang.activity.varitrip.VaritripProductBookingActivity;
import com.bradatra.fumubang.activity.varitrip.VaritripProductDetailsActivity;
import com.bradatra.fumubang.intlhotel.IntlFlow;
import com.bradatra.fumubang.stubserver.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.LocalDate;

/** The checks a trip booking rests on: a bookable date, a traveller, valid contact and names. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class VaritripRulesTest {

    @After
    public void seedData() {
        StandInServer.reset();
    }

    /** A trip's booking page, opened as the orders tab's "buy again" opens the trip, logged in. */
    static VaritripProductBookingActivity booking(String productId, String shows) {
        IndexActivity index = AppDriver.launchToIndex();
        VaritripProductDetailsActivity.start(index, productId);
        VaritripProductDetailsActivity detail = AppDriver.follow(index, VaritripProductDetailsActivity.class);
        assertTrue(IntlFlow.shows(detail, shows));
        // Login comes between the book tap and opening the booking screen, so the booking screen
        // is taken from the detail screen after the user is logged in.
        IntlFlow.tap(detail.findViewById(R.id.btn_submit));
        AppDriver.login(detail, "13800000001");
        return AppDriver.open(detail, VaritripProductBookingActivity.class);
    }

    @Test
    public void aClosedDayHasNoOptionsAndTheOrderNeedsATraveller() throws Exception {
        VaritripProductBookingActivity booking = booking("70002", "东京湾夜游船晚餐"); // no boats on Mondays
        // The search starts from tomorrow and steps forward to the first Monday. If tomorrow is
        // already a Monday the loop doesn't run; run on a Sunday, the Monday is tomorrow.
        LocalDate monday = LocalDate.now().plusDays(1);
        while (monday.getDayOfWeek() != DayOfWeek.MONDAY) {
            monday = monday.plusDays(1);
        }
        VaritripFlow.tapDay(booking, monday);
        // The toast can come after the server answers, so the test waits up to 30 seconds for it.
        assertTrue(AppDriver.idleUntil(() -> "所选日期不可预订，请选择其他日期".equals(ShadowToast.getTextOfLatestToast()), 30000));
        // An empty package list shows that a closed day offers no option to pick.
        assertEquals(0, AppDriver.visibleTexts(booking.findViewById(R.id.package_flowlayout)).size());

        // nextDay skips Mondays, so this day has the dinner option. Submitting with no ticket
        // count chosen then gives the ticket toast.
        VaritripFlow.tapDay(booking, VaritripFlow.nextDay());
        assertTrue(IntlFlow.shows(booking, "标准晚餐"));
        IntlFlow.tap(booking.findViewById(R.id.btn_submit));
        assertEquals("请选择要购买的票种信息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theOrderNeedsValidTravellerNamesAndContactPhone() throws Exception {
        VaritripProductBookingActivity booking = booking("70001", "东京迪士尼乐园一日门票");
        VaritripFlow.tapDay(booking, VaritripFlow.nextDay());
        assertTrue(IntlFlow.shows(booking, "成人（12-64岁）"));
        // One ticket is added with the add button of the ll_level4 row, so the submit gets past
        // the ticket check and opens the confirm screen.
        IntlFlow.tap(booking.findViewById(R.id.ll_level4).findViewById(R.id.imageView_add));
        IntlFlow.tap(booking.findViewById(R.id.btn_submit));
        VaritripConfirmOrderActivity confirm = AppDriver.open(booking, VaritripConfirmOrderActivity.class);
        // The order count is taken before the refused submits, so the last assertion can show that
        // they added no order.
        int orders = AppDriver.rows("orders").size();

        // The first et_input under the guest block is the first adult's name field, the one the
        // toast calls 成人1.
        TextView name = (TextView) VaritripFlow.all(confirm.findViewById(R.id.ll_guest_info), R.id.et_input).get(0);
        name.setText("李小鹿"); // not in Latin letters
        IntlFlow.tap(confirm.findViewById(R.id.btn_submit));
        assertEquals("成人1英文姓名输入不正确", ShadowToast.getTextOfLatestToast());

        name.setText("LI XIAOLU");
        EditText contactName = (EditText) VaritripFlow.all(confirm.findViewById(R.id.ll_contact_info), R.id.et_value).get(0);
        // The contact block's et_value fields come in layout order: the contact name first, then
        // the phone.
        EditText phone = (EditText) VaritripFlow.all(confirm.findViewById(R.id.ll_contact_info), R.id.et_value).get(1);
        contactName.setText("李小鹿");
        // A seven-digit phone is refused.
        phone.setText("1380000");
        IntlFlow.tap(confirm.findViewById(R.id.btn_submit));
        assertEquals("联系人手机输入不正确", ShadowToast.getTextOfLatestToast());
        // Idling half a second lets any request the submit started finish before the orders are
        // counted again.
        AppDriver.idleUntil(() -> false, 500);
        assertEquals(orders, AppDriver.rows("orders").size());
    }
}
