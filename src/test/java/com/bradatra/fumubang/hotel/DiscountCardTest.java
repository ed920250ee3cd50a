/*
 * Buys the hotel right card under Robolectric: the test logs in on the way to a room's calendar,
 * returns to the hotel page, opens the card screen from its banner, and buys after accepting the
 * rules. The store's orders for user 1001 are checked after the first buy and again after a second
 * try, which must add none.
 */
package com.bradatra.fumubang.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;

import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.coupon.CreateOrderStep3Activity;
import com.bradatra.fumubang.activity.hotel.HotelDetailActivity;
import com.bradatra.fumubang.activity.hotel.HotelDiscountCardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Buying the hotel right card from a hotel's card banner; a card is sold once a user. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class DiscountCardTest {

    /**
     * Taps the banner's buy view, waits for the card price 199.00 to load, then lays the window
     * out at full screen size so the later taps land on views with real bounds.
     */
    static HotelDiscountCardActivity openCard(HotelDetailActivity detail) {
        AppDriver.tap(detail.findViewById(R.id.tv_buy));
        HotelDiscountCardActivity card = AppDriver.open(detail, HotelDiscountCardActivity.class);
        AppDriver.idleUntil(() -> "199.00".equals(AppDriver.text(card, R.id.tv_price)), 30000);
        HotelFlow.layOut(card.getWindow().getDecorView());
        return card;
    }

    @Test
    public void buysTheCardOnce() {
        IndexActivity index = AppDriver.launchToIndex();
        HotelDetailActivity detail = HotelFlow.openHotel(index, HotelFlow.HOTEL, "4", HotelDetailActivity.class);
        // the user logs in on the way to a room's calendar, then comes back to the page
        HotelFlow.reserveButton(detail, "亲子loft").performClick();
        AppDriver.login(detail, HotelFlow.PHONE);
        // Finishing the calendar at once brings the user back to the hotel page, now logged in.
        AppDriver.open(detail, com.bradatra.fumubang.activity.hotel.HotelDetailChooseDateActivity.class).finish();
        assertTrue(AppDriver.texts(detail).contains("开通酒店权益卡，订房立减"));
        HotelDiscountCardActivity card = openCard(detail);
        assertTrue(AppDriver.texts(card).toString(), AppDriver.texts(card).containsAll(Arrays.asList("立减50", "9.5折", "西湖畔亲子民宿·周末套餐")));

        AppDriver.tap(card.findViewById(R.id.ll_buy));
        // Buying before the rules box is checked gives this toast.
        assertEquals("请阅读并勾选同意《父母邦酒店权益卡规则说明》", ShadowToast.getTextOfLatestToast());
        ((CheckBox) card.findViewById(R.id.cb_agreement)).setChecked(true);
        AppDriver.idleUntil(() -> false, 1100); // the screen ignores taps in quick succession
        AppDriver.tap(card.findViewById(R.id.ll_buy));
        // The card screen finishes once the order goes through.
        AppDriver.idleUntil(card::isFinishing, 30000);

        List<JSONObject> orders = HotelFlow.ordersOf("1001");
        // ordersOf keeps the store's order, so the last entry is the newest order.
        JSONObject order = orders.get(orders.size() - 1);
        assertEquals("5301", order.getString("ticket_id"));
        assertEquals("199.00", order.getString("sum_money"));
        assertEquals("0", order.getString("status"));
        assertEquals(CreateOrderStep3Activity.class.getName(), shadowOf(card).getNextStartedActivity().getComponent().getClassName());

        // a second card is refused
        HotelDiscountCardActivity again = openCard(detail);
        ((CheckBox) again.findViewById(R.id.cb_agreement)).setChecked(true);
        AppDriver.idleUntil(() -> false, 1100);
        AppDriver.tap(again.findViewById(R.id.ll_buy));
        assertEquals("该权益卡只能购买一次", ShadowToast.getTextOfLatestToast());
        // orders.size() was taken after the first buy, so an equal count means the refused try
        // stored nothing.
        assertEquals(orders.size(), HotelFlow.ordersOf("1001").size());
    }
}
