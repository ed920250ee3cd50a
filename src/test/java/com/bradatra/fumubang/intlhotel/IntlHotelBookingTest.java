package com.bradatra.fumubang.intlhotel;

import static org.junit.Assert.assertTrue;

import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.InternationalHotel.InternationalHotelActivity;
import com.bradatra.fumubang.activity.InternationalHotel.InternationalHotelPaymentOrderActivity;
import com.bradatra.fumubang.activity.InternationalHotel.InternationalHotelOrderdetailActivity;
import android.widget.EditText;
import android.view.ViewGroup;
import static org.robolectric.Shadows.shadowOf;
import com.bradatra.fumubang.activity.InternationalHotel.InternationalChooseGuestActivity;
import com.bradatra.fumubang.activity.InternationalHotel.InternationalFillInfoActivity;
import com.bradatra.fumubang.activity.InternationalHotel.InternationalHotelDeatilActivity;
import com.bradatra.fumubang.activity.InternationalHotel.InternationalHotelCityListActivity;
import com.bradatra.fumubang.activity.InternationalHotel.InternationalHotelListActivity;
import com.bradatra.fumubang.stubserver.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class IntlHotelBookingTest {

    @After
    public void seedData() {
        StandInServer.reset();
    }

    @Test
    public void bookAHotelAbroad() throws Exception {
        IndexActivity index = IntlFlow.homeWithIcons();
        IntlFlow.tapIcon(index, "全球酒店");
        InternationalHotelActivity start = AppDriver.follow(index, InternationalHotelActivity.class);
        assertTrue(IntlFlow.shows(start, "北京"));
        start.findViewById(R.id.tv_city).performClick();
        InternationalHotelCityListActivity cities = AppDriver.follow(start, InternationalHotelCityListActivity.class);
        cities.findViewById(R.id.ll_overseas).performClick();
        AppDriver.idleUntil(() -> false, 3000);
        System.out.println("CITIES " + AppDriver.visibleTexts(cities.getWindow().getDecorView()));
        ((android.widget.EditText) cities.findViewById(R.id.et_search)).setText("东京");
        IntlFlow.tapText(cities.findViewById(R.id.rv_city_search_result), "东京");
        System.out.println("START " + AppDriver.visibleTexts(start.getWindow().getDecorView()));
        start.findViewById(R.id.btn_search).performClick();
        InternationalHotelListActivity list = AppDriver.follow(start, InternationalHotelListActivity.class);
        AppDriver.idleUntil(() -> false, 3000);
        System.out.println("LIST " + AppDriver.visibleTexts(list.getWindow().getDecorView()));
        IntlFlow.tapText(list.findViewById(R.id.recyclerView), "东京湾亲子大饭店");
        InternationalHotelDeatilActivity detail = AppDriver.follow(list, InternationalHotelDeatilActivity.class);
        AppDriver.idleUntil(() -> false, 3000);
        System.out.println("DETAIL " + AppDriver.visibleTexts(detail.getWindow().getDecorView()));
        detail.findViewById(R.id.ll_guest).performClick();
        InternationalChooseGuestActivity guests = AppDriver.follow(detail, InternationalChooseGuestActivity.class);
        guests.findViewById(R.id.addAndSubView_room_number).findViewById(R.id.imageView_add).performClick();
        guests.findViewById(R.id.addAndSubView_adult_count).findViewById(R.id.imageView_add).performClick();
        guests.findViewById(R.id.btn_submit).performClick();
        AppDriver.idleUntil(() -> false, 3000);
        System.out.println("DETAIL2 " + AppDriver.visibleTexts(detail.getWindow().getDecorView()));
        IntlFlow.tap(detail.findViewById(R.id.btn_book));
        AppDriver.login(detail, "13800000001");
        InternationalFillInfoActivity fill = IntlFlow.next(detail, InternationalFillInfoActivity.class);
        AppDriver.idleUntil(() -> false, 1000);
        System.out.println("FILL " + AppDriver.visibleTexts(fill.getWindow().getDecorView()));
        ((EditText) fill.findViewById(R.id.et_name)).setText("李小鹿");
        ((EditText) fill.findViewById(R.id.et_number)).setText("13800000001");
        ViewGroup rooms = fill.findViewById(R.id.ll_guests);
        for (int i = 0; i < rooms.getChildCount(); i++) {
            ((EditText) rooms.getChildAt(i).findViewById(R.id.et_last_name)).setText("LI");
            ((EditText) rooms.getChildAt(i).findViewById(R.id.et_first_name)).setText("XIAOLU" + i);
        }
        fill.findViewById(R.id.button_submit).performClick();
        AppDriver.idleUntil(() -> shadowOf(fill).peekNextStartedActivity() != null, 30000);
        InternationalHotelPaymentOrderActivity pay = AppDriver.follow(fill, InternationalHotelPaymentOrderActivity.class);
        AppDriver.idleUntil(() -> false, 2000);
        System.out.println("PAY " + AppDriver.visibleTexts(pay.getWindow().getDecorView()));
        System.out.println("ORDERS " + StandInServer.rows("orders"));
        pay.findViewById(R.id.imageView_headback).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        InternationalHotelOrderdetailActivity order = AppDriver.follow(pay, InternationalHotelOrderdetailActivity.class);
        AppDriver.idleUntil(() -> false, 2000);
        System.out.println("ORDER " + AppDriver.visibleTexts(order.getWindow().getDecorView()));
    }
}
