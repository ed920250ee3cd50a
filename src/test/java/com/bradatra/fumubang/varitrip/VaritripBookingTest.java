package com.bradatra.fumubang.varitrip;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.varitrip.VaritripCityListActivity;
import com.bradatra.fumubang.activity.varitrip.VaritripListActivity;
import com.bradatra.fumubang.activity.varitrip.VaritripProductDetailsActivity;
import com.bradatra.fumubang.activity.varitrip.VaritripProductBookingActivity;
import com.bradatra.fumubang.intlhotel.IntlFlow;
import com.bradatra.fumubang.stubserver.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class VaritripBookingTest {

    @After
    public void seedData() {
        StandInServer.reset();
    }

    @Test
    public void bookATrip() throws Exception {
        IndexActivity index = IntlFlow.homeWithIcons();
        IntlFlow.tapIcon(index, "当地玩乐");
        VaritripListActivity list = AppDriver.follow(index, VaritripListActivity.class);
        AppDriver.idleUntil(() -> false, 2000);
        System.out.println("LIST " + AppDriver.visibleTexts(list.getWindow().getDecorView()));
        IntlFlow.tap(list.findViewById(R.id.rl_choose_city));
        VaritripCityListActivity cities = AppDriver.follow(list, VaritripCityListActivity.class);
        IntlFlow.tap(cities.findViewById(R.id.ll_overseas));
        ((EditText) cities.findViewById(R.id.et_search)).setText("东京");
        IntlFlow.tapText(cities.findViewById(R.id.rv_city_search_result), "东京");
        AppDriver.idleUntil(() -> false, 2000);
        System.out.println("LIST2 " + AppDriver.visibleTexts(list.getWindow().getDecorView()));
        IntlFlow.tapText(list.findViewById(R.id.recyclerView), "东京湾夜游船晚餐");
        VaritripProductDetailsActivity detail = AppDriver.follow(list, VaritripProductDetailsActivity.class);
        AppDriver.idleUntil(() -> false, 2000);
        System.out.println("DETAIL " + AppDriver.visibleTexts(detail.getWindow().getDecorView()));
        IntlFlow.tap(detail.findViewById(R.id.btn_submit));
        AppDriver.login(detail, "13800000001");
        VaritripProductBookingActivity booking = IntlFlow.next(detail, VaritripProductBookingActivity.class);
        AppDriver.idleUntil(() -> false, 2000);
        System.out.println("BOOKING " + AppDriver.visibleTexts(booking.getWindow().getDecorView()));
        VaritripFlow.tapDay(booking, VaritripFlow.nextDay());
        IntlFlow.tapText(booking.findViewById(R.id.package_flowlayout), "标准晚餐");
        IntlFlow.tapText(booking.findViewById(R.id.time_flowlayout), "20:00");
        android.view.View add = booking.findViewById(R.id.ll_level4).findViewById(R.id.imageView_add);
        IntlFlow.tap(add);
        IntlFlow.tap(add);
        System.out.println("BOOKING2 " + AppDriver.visibleTexts(booking.getWindow().getDecorView()));
        IntlFlow.tap(booking.findViewById(R.id.btn_submit));
        com.bradatra.fumubang.activity.varitrip.VaritripConfirmOrderActivity confirm = IntlFlow.next(booking, com.bradatra.fumubang.activity.varitrip.VaritripConfirmOrderActivity.class);
        AppDriver.idleUntil(() -> false, 1000);
        System.out.println("CONFIRM " + AppDriver.visibleTexts(confirm.getWindow().getDecorView()));
        java.util.List<android.view.View> contact = VaritripFlow.all(confirm.findViewById(R.id.ll_contact_info), R.id.et_value);
        ((EditText) contact.get(0)).setText("李小鹿");
        ((EditText) contact.get(1)).setText("13800000001");
        java.util.List<android.view.View> guests = VaritripFlow.all(confirm.findViewById(R.id.ll_guest_info), R.id.et_input);
        ((android.widget.TextView) guests.get(0)).setText("LI XIAOLU");
        ((android.widget.TextView) guests.get(1)).setText("LI DAYU");
        IntlFlow.tap(confirm.findViewById(R.id.btn_submit));
        com.bradatra.fumubang.activity.varitrip.VaritripPaymentOrderActivity pay = IntlFlow.next(confirm, com.bradatra.fumubang.activity.varitrip.VaritripPaymentOrderActivity.class);
        AppDriver.idleUntil(() -> false, 1000);
        System.out.println("PAY " + AppDriver.visibleTexts(pay.getWindow().getDecorView()));
        System.out.println("ORDER " + IntlFlow.lastOrder());
        IntlFlow.tap(pay.findViewById(R.id.imageView_headback));
        com.bradatra.fumubang.activity.varitrip.VaritripOrderDetailActivity od = IntlFlow.next(pay, com.bradatra.fumubang.activity.varitrip.VaritripOrderDetailActivity.class);
        AppDriver.idleUntil(() -> false, 1000);
        System.out.println("OD " + AppDriver.visibleTexts(od.getWindow().getDecorView()));
    }
}
