package com.bradatra.fumubang.reservation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.HotelAppointmentRecordDetailActivity;
import com.bradatra.fumubang.activity.HotelBookingActivity;
import com.bradatra.fumubang.activity.HotelBookingChangeDatepickActivity;
import com.bradatra.fumubang.activity.HotelReservationRecordActivity;
import com.bradatra.fumubang.activity.MyAppointmentActivity;
import com.bradatra.fumubang.activity.fragment.HotelAppointmentListFragment;
import com.bradatra.fumubang.activity.fragment.HotelAppointmentRecordListFragment;
import com.bradatra.fumubang.activity.fragment.HotelReservationRecordFragment;
import com.bradatra.fumubang.activity.hotel.HotelDetailActivity;
import com.bradatra.fumubang.stubserver.Store;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.sql.Date;

/** Hotel codes: my appointments -> hotels; a code chooses its hotel; a stay's date is changed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class HotelCodeTest {

    static MyAppointmentActivity hotelSection() {
        return hotelSection(ReservationFlow.PHONE);
    }

    static MyAppointmentActivity hotelSection(String phone) {
        MyAppointmentActivity screen = ReservationFlow.myAppointments(phone);
        screen.findViewById(R.id.tv_hotel).performClick();
        AppDriver.idleUntil(() -> false, 300);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_hotel).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.rl_venue).getVisibility());
        return screen;
    }

    @Test
    public void aBoughtCodeChoosesItsHotel() {
        MyAppointmentActivity screen = hotelSection();
        HotelAppointmentListFragment codes = ReservationFlow.fragment(screen, HotelAppointmentListFragment.class, null);
        ListView list = codes.getView().findViewById(R.id.listview);
        ReservationFlow.waitRows(list, 1);
        ReservationFlow.assertShows(list, "雁栖湖亲子酒店", "套餐：家庭房", "可预约：2次");
        ReservationFlow.row(list, 0).findViewById(R.id.button_go).performClick();

        HotelBookingActivity booking = ReservationFlow.open(screen, HotelBookingActivity.class);
        ViewGroup hotels = booking.findViewById(R.id.ll_hotel);
        AppDriver.idleUntil(() -> hotels.getChildCount() > 0, 30000);
        // the order's only code is chosen by itself and lists the hotels it books
        ReservationFlow.assertShows(booking, "RH504101（余2次）", "雁栖湖亲子酒店", "家庭房 含双早", "每张卡最多可以约3次");
        assertEquals(View.VISIBLE, booking.findViewById(R.id.iv_checked).getVisibility());
        hotels.getChildAt(0).findViewById(R.id.tv_submit).performClick();

        Intent detail = shadowOf(booking).getNextStartedActivity();
        assertEquals(HotelDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("504", detail.getStringExtra("aid"));
        assertEquals("RH504101", detail.getStringExtra("code"));
        assertEquals("20240428100008", detail.getStringExtra("res_order_sn"));
    }

    @Test
    public void aUserWithoutHotelCodesSeesNoneAndNoStays() {
        MyAppointmentActivity screen = hotelSection("13800000002");
        HotelAppointmentListFragment codes = ReservationFlow.fragment(screen, HotelAppointmentListFragment.class, null);
        View none = codes.getView().findViewById(R.id.textview_nodata);
        AppDriver.idleUntil(() -> none.getVisibility() == View.VISIBLE, 30000);
        assertEquals(0, ReservationFlow.rows((ListView) codes.getView().findViewById(R.id.listview)));
        ((TabLayout) screen.findViewById(R.id.tablayout_hotel)).getTabAt(1).select();
        HotelAppointmentRecordListFragment records = ReservationFlow.fragment(screen, HotelAppointmentRecordListFragment.class, null);
        View noStays = records.getView().findViewById(R.id.textview_nodata);
        AppDriver.idleUntil(() -> noStays.getVisibility() == View.VISIBLE, 30000);
        assertEquals(View.VISIBLE, noStays.getVisibility());
    }

    @Test
    public void aStayMovesToAnotherDate() {
        MyAppointmentActivity screen = hotelSection();
        ((TabLayout) screen.findViewById(R.id.tablayout_hotel)).getTabAt(1).select();
        AppDriver.idleUntil(() -> false, 300);
        HotelAppointmentRecordListFragment records = ReservationFlow.fragment(screen, HotelAppointmentRecordListFragment.class, null);
        ListView list = records.getView().findViewById(R.id.listview);
        ReservationFlow.waitRows(list, 1);
        String before = Store.today().plusDays(12).toString();
        ReservationFlow.assertShows(list, "预约单号：20240429200001", "预约成功", "套餐类型：家庭房 含双早",
                "入离时间：" + before + "至" + Store.today().plusDays(13) + "(1晚)");
        ReservationFlow.row(list, 0).findViewById(R.id.tv_change).performClick();
        AppDriver.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 30000);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        dialog.findViewById(R.id.rl_begin_time).performClick();

        HotelBookingChangeDatepickActivity picker = ReservationFlow.open(screen, HotelBookingChangeDatepickActivity.class);
        // today is not offered; the user then taps a later day
        picker.dateSelect(Date.valueOf(Store.today().toString()));
        assertEquals(Store.today() + "没有房间！", ShadowToast.getTextOfLatestToast());
        String after = Store.today().plusDays(20).toString();
        assertTrue(picker.isValidDate(Date.valueOf(after)));
        picker.dateSelect(Date.valueOf(after));
        assertTrue(picker.isFinishing());
        assertEquals(after, ((TextView) dialog.findViewById(R.id.tv_begin_time)).getText().toString());
        dialog.findViewById(R.id.btn_confirm_change).performClick();

        AppDriver.idleUntil(() -> "改约申请已提交".equals(ShadowToast.getTextOfLatestToast()), 30000);
        assertEquals(after, ReservationFlow.find("reservations", "or_id", "9002").getString("play_time"));
        AppDriver.idleUntil(() -> ReservationFlow.texts(list).toString().contains(after), 30000);
        ReservationFlow.layout(screen);
        ReservationFlow.assertShows(list, "入离时间：" + after + "至" + Store.today().plusDays(21) + "(1晚)");
    }

    @Test
    public void anOrdersRecordsListItsStays() {
        MyAppointmentActivity screen = ReservationFlow.myAppointments();
        // as the order list's "预约记录" button starts it for a hotel-code order
        HotelReservationRecordActivity.start(screen, "order_list", "20240428100008");
        HotelReservationRecordActivity records = ReservationFlow.open(screen, HotelReservationRecordActivity.class);
        HotelReservationRecordFragment f = ReservationFlow.fragment(records, HotelReservationRecordFragment.class, null);
        ListView list = f.getView().findViewById(R.id.listview);
        ReservationFlow.waitRows(list, 1);
        ReservationFlow.assertShows(list, "雁栖湖亲子酒店", "套餐类型：家庭房 含双早", "床型：1.8 米大床 + 1.2 米儿童床");
        // a stay opens its detail
        int pos = list.getHeaderViewsCount();
        list.performItemClick(ReservationFlow.row(list, 0), pos, pos);
        HotelAppointmentRecordDetailActivity detail = ReservationFlow.open(records, HotelAppointmentRecordDetailActivity.class);
        AppDriver.idleUntil(() -> ReservationFlow.texts(detail).contains("20240429200001"), 30000);
        ReservationFlow.assertShows(detail, "20240429200001", "雁栖湖亲子酒店", "家庭房 含双早", "1次");
        records.onBackPressed();
        assertTrue(records.isFinishing());
    }
}
