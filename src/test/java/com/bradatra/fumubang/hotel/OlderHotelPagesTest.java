/*
 * Robolectric tests that drive the app from its index screen through the older hotel pages and
 * check what each screen shows and what order JSON HotelFlow.submit returns. The screens covered
 * are hotel details, their room dialogs, the discount card and the confirm screens. Each test
 * starts its own launch through AppDriver or HotelFlow.template2Confirm, then opens each next
 * activity from the one before, in the order a user would move. The confirm-screen tests share
 * typeGuest, which lays the screen out and then fills one guest row's name field. Waits on server
 * answers go through AppDriver.idleUntil with a 30000 limit.
 */
package com.bradatra.fumubang.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.hotel.HotelConfirmOrderTemplate2Activity;
import com.bradatra.fumubang.activity.hotel.HotelDetailActivity;
import com.bradatra.fumubang.activity.hotel.HotelDetailChooseDateActivity;
import com.bradatra.fumubang.activity.hotel.HotelDetailTemplate2Activity;
import com.bradatra.fumubang.activity.hotel.HotelDiscountCardActivity;
import com.bradatra.fumubang.activity.hotel.HotelGroupBuyinglConfirmOrderActivity;
import com.bradatra.fumubang.activity.hotel.MyHotelOrderdetailActivity;
import com.bradatra.fumubang.selfview.MyClearableEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The older hotel pages: the room dialog, the card's hotels, nights and guests on the confirm screens, the orders tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OlderHotelPagesTest {

    /** Types a guest's name into the row of the confirm screen's guest list, as shown on the laid-out screen. */
    static void typeGuest(Activity confirm, int row, String name) {
        // Laying out the decor view first gives the ListView real child sizes. Without it,
        // getChildAt may return no row or a row of height zero, and the check below would fail.
        HotelFlow.layOut(confirm.getWindow().getDecorView());
        ListView guests = confirm.findViewById(R.id.lv_room_user_info);
        // getChildAt counts views on screen, not adapter positions. Row 0 is the first guest only
        // while the list is not scrolled.
        View field = guests.getChildAt(row);
        // The row must exist, have a height and end inside the list, so the name goes into a field
        // a user could see. A guest row cut off at the list's bottom fails here with its number.
        assertTrue("guest row " + row + " is not on the screen", field != null && field.getHeight() > 0 && field.getBottom() <= guests.getHeight());
        ((MyClearableEditText) field.findViewById(R.id.myClearableEditText_username)).getEdittext_input().setText(name);
    }

    @Test
    public void aRoomsTitleShowsItsDialog() {
        IndexActivity index = AppDriver.launchToIndex();
        HotelDetailActivity detail = HotelFlow.openHotel(index, HotelFlow.HOTEL, "4", HotelDetailActivity.class);
        // ShadowDialog.getLatestDialog reads the most recent dialog, so nothing else may open a
        // dialog between this tap and the read below.
        AppDriver.tap(AppDriver.findByText(detail.findViewById(R.id.ll_package), "亲子loft"));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<String> shown = AppDriver.visibleTexts(dialog);
        // containsAll ignores order and extra texts. The failure message prints every visible
        // text, which shows what the dialog held instead.
        assertTrue(shown.toString(), shown.containsAll(List.of("亲子loft", "1.5 米双床", "35", "可住3人")));
    }

    @Test
    public void aType8RoomsTitleShowsItsDialogWhoseBuyButtonBooks() {
        IndexActivity index = AppDriver.launchToIndex();
        // This is the same room as the first test, but on HOTEL_T2 with "8", and openHotel is told
        // to expect the template 2 detail page.
        HotelDetailTemplate2Activity detail = HotelFlow.openHotel(index, HotelFlow.HOTEL_T2, "8", HotelDetailTemplate2Activity.class);
        AppDriver.tap(AppDriver.findByText(detail.findViewById(R.id.ll_package), "亲子loft"));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The dialog is laid out so its buy button gets a width for the check below.
        HotelFlow.layOut(dialog);
        List<String> shown = AppDriver.visibleTexts(dialog);
        assertTrue(shown.toString(), shown.containsAll(List.of("亲子loft", "￥428")));
        android.widget.Button buy = dialog.findViewById(R.id.btn_buy);
        // Text, a non-zero width and isShown together mean the button is a real tap target, not
        // just present in the tree.
        assertTrue(buy.getText().length() > 0 && buy.getWidth() > 0 && buy.isShown());
        // the room's buy button books it: after the login, its check-in calendar
        AppDriver.tap(buy);
        // The buy tap leads to a login first, and the calendar is then opened from the detail
        // page, not from the dialog.
        AppDriver.login(detail, HotelFlow.PHONE);
        HotelDetailChooseDateActivity calendar = AppDriver.open(detail, HotelDetailChooseDateActivity.class);
        // The calendar's price for next Monday is the dialog's ￥428, written with two decimals.
        assertEquals("428.00", calendar.queryDayPrice(HotelFlow.nextMonday().toString()));
    }

    @Test
    public void theCardsRecommendedHotelOpensTheHotelPage() {
        IndexActivity index = AppDriver.launchToIndex();
        HotelDetailActivity detail = HotelFlow.openHotel(index, HotelFlow.HOTEL, "4", HotelDetailActivity.class);
        // The card is opened through the discount card tests' own helper, starting from this
        // hotel's detail page.
        HotelDiscountCardActivity card = DiscountCardTest.openCard(detail);
        android.widget.GridView hotels = card.findViewById(R.id.gv_hotel_recommend);
        // The second visible cell of the recommended-hotels grid is tapped.
        AppDriver.tap(hotels.getChildAt(1));
        // 522 is a type 8 hotel: its own page
        HotelDetailTemplate2Activity hotel = AppDriver.open(card, HotelDetailTemplate2Activity.class);
        // The hotel page is told which hotel to show through its "aid" extra.
        assertEquals(HotelFlow.HOTEL_T2, hotel.getIntent().getStringExtra("aid"));
    }

    @Test
    public void aType8StayGetsAnotherPackageOfNightsAndOpensAsAHotelOrder() throws Exception {
        HotelConfirmOrderTemplate2Activity confirm = HotelFlow.template2Confirm();
        // the room's bed is taken by itself; the guest may pick it on the bed row
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.rl_bed_type).getVisibility());
        assertEquals("1.5 米双床", ((android.widget.TextView) confirm.findViewById(R.id.tv_bed_name)).getText().toString());
        // The bed row opens a dialog of bed choices, and picking the same bed must leave the name
        // unchanged.
        AppDriver.tap(confirm.findViewById(R.id.rl_bed_type));
        View beds = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        AppDriver.tap(AppDriver.findByText(beds, "1.5 米双床"));
        assertEquals("1.5 米双床", ((android.widget.TextView) confirm.findViewById(R.id.tv_bed_name)).getText().toString());
        android.view.ViewGroup stays = confirm.findViewById(R.id.ll_dates);
        AppDriver.tap(confirm.findViewById(R.id.btn_add_date));
        // a second package of two nights from Wednesday
        assertTrue(ShadowToast.getTextOfLatestToast(), AppDriver.idleUntil(() -> stays.getChildCount() == 2, 30000));
        typeGuest(confirm, 0, "王小明");
        AppDriver.screenshot(confirm, "hotel_confirm_template2");
        JSONObject order = HotelFlow.submit(confirm);
        // Monday to Wednesday plus Wednesday to Friday gives 2 + 2 = 4 nights, so check-out is
        // Monday plus 4 days, a Friday.
        assertEquals(4, order.getJSONObject("hotel").getIntValue("nights"));
        assertEquals(HotelFlow.nextMonday().plusDays(4).toString(), order.getJSONObject("hotel").getString("check_out"));
        assertEquals("王小明", order.getJSONObject("hotel").getString("receiver"));
        assertEquals("1.5 米双床", order.getJSONObject("hotel").getString("bed_require"));

        // the orders tab opens it as a hotel stay
        HotelFlow.tapUnpaidOrder(order.getString("order_sn"));
        MyHotelOrderdetailActivity page = AppDriver.open(HotelFlow.index, MyHotelOrderdetailActivity.class);
        // The wait's result is not checked; the assert after it reports the page's texts if the
        // name never appeared.
        AppDriver.idleUntil(() -> AppDriver.texts(page).contains("王小明"), 30000);
        assertTrue(AppDriver.texts(page).toString(), AppDriver.texts(page).contains("王小明"));
    }

    @Test
    public void aGroupBuyOfTwoRoomsTakesBothGuests() throws Exception {
        IndexActivity index = AppDriver.launchToIndex();
        HotelDetailActivity detail = HotelFlow.openHotel(index, HotelFlow.HOTEL, "4", HotelDetailActivity.class);
        // The group-buy reserve button is clicked directly, and the dialog's group row is clicked
        // to choose the group price.
        HotelFlow.reserveButton(detail, "亲子loft 拼团").performClick();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.ll_group).performClick();
        AppDriver.login(detail, HotelFlow.PHONE);
        HotelDetailChooseDateActivity calendar = AppDriver.open(detail, HotelDetailChooseDateActivity.class);
        HotelFlow.tapDay(calendar.findViewById(R.id.dateselecter), HotelFlow.nextMonday());
        HotelGroupBuyinglConfirmOrderActivity confirm = AppDriver.open(calendar, HotelGroupBuyinglConfirmOrderActivity.class);
        // The confirm screen must show one room's ￥398 before the count changes, so the doubled
        // total below comes from the plus tap.
        AppDriver.idleUntil(() -> AppDriver.texts(confirm).contains("￥398"), 30000);

        AppDriver.tap(confirm.findViewById(R.id.addAndSubView_room_number).findViewById(R.id.imageView_add));
        // Two rooms at 398 each make ￥796.
        AppDriver.idleUntil(() -> AppDriver.texts(confirm).contains("￥796"), 30000);
        typeGuest(confirm, 0, "王小明");
        // The second room brings a second guest row, filled at row 1.
        typeGuest(confirm, 1, "王小红");
        AppDriver.screenshot(confirm, "hotel_confirm_group_buy");
        JSONObject order = HotelFlow.submit(confirm);
        assertEquals(2, order.getIntValue("num"));
        assertEquals("796.00", order.getString("sum_money"));
        // The receivers are joined with a comma in row order, so the order of typeGuest calls
        // matters.
        assertEquals("王小明,王小红", order.getJSONObject("hotel").getString("receiver"));
    }
}
