package com.bradatra.fumubang.hotel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

/** Steps the hotel tests share: a hotel card's jump from the home screen, screens, the store. */
final class HotelFlow {

    static final String PHONE = "13800000001";
    /** Hotel products of the seed: 521 opens as type 4, 522 as type 8. */
    static final String HOTEL = "521";
    static final String HOTEL_T2 = "522";

    /** The IndexActivity of the last confirmOrder run (the app's main screen under the others). */
    static IndexActivity index;

    private HotelFlow() {
    }

    /** Launcher -> IndexActivity -> the detail page a hotel card opens (UIHelper.goToActivityDetail). */
    static <T extends Activity> T openHotel(IndexActivity index, String aid, String type, Class<T> screen) {
        UIHelper.goToActivityDetail(aid, type, index, "");
        T detail = AppDriver.follow(index, screen);
        AppDriver.idleUntil(() -> detail.findViewById(R.id.ll_package) != null
                && ((android.view.ViewGroup) detail.findViewById(R.id.ll_package)).getChildCount() > 0, 30000);
        return detail;
    }

    /** Measures and lays out a window at the screen's 1080x1920, as the display does. */
    static void layOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        AppDriver.idleUntil(() -> false, 300);
    }

    /** The view of the package list whose text is the room name, its row's reserve button. */
    static View reserveButton(Activity detail, String room) {
        android.view.ViewGroup list = detail.findViewById(R.id.ll_package);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = row.findViewById(R.id.tv_title);
            if (title != null && room.equals(title.getText().toString()) && row.findViewById(R.id.tv_reserve) != null) {
                return row.findViewById(R.id.tv_reserve);
            }
        }
        throw new AssertionError("no room " + room + " in " + AppDriver.visibleTexts(list));
    }

    /**
     * Taps a day on a DayPickerView (one EggCalendar per month) as a finger does: scrolls to the
     * day's month and sends a down/up pair at the day's cell.
     */
    static void tapDay(com.bradatra.fumubang.selfview.datepicker.DayPickerView picker, java.time.LocalDate day) throws Exception {
        androidx.recyclerview.widget.LinearLayoutManager lm = (androidx.recyclerview.widget.LinearLayoutManager) picker.getLayoutManager();
        java.util.Calendar c = java.util.Calendar.getInstance();
        int position = -1;
        java.lang.reflect.Field datesField = com.bradatra.fumubang.selfview.datepicker.SimpleDateAdapter.class.getDeclaredField("dates");
        datesField.setAccessible(true);
        java.util.Date[] months = (java.util.Date[]) datesField.get(picker.getAdapter());
        for (int i = 0; i < months.length && position < 0; i++) {
            c.setTime(months[i]);
            if (c.get(java.util.Calendar.YEAR) == day.getYear() && c.get(java.util.Calendar.MONTH) + 1 == day.getMonthValue()) {
                position = i;
            }
        }
        lm.scrollToPositionWithOffset(position, 0);
        View root = picker.getRootView();
        layOut(root);
        // the calendar sizes its cells when it is drawn, as on a screen
        root.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1080, 1920, android.graphics.Bitmap.Config.ARGB_8888)));
        View item = lm.findViewByPosition(position);
        com.bradatra.fumubang.selfview.datepicker.EggCalendar cal = item.findViewById(R.id.ec);
        java.lang.reflect.Field dateField = cal.getClass().getDeclaredField("date");
        dateField.setAccessible(true);
        int[] cells = (int[]) dateField.get(cal);
        java.lang.reflect.Field surfaceField = cal.getClass().getDeclaredField("surface");
        surfaceField.setAccessible(true);
        Object surface = surfaceField.get(cal);
        java.lang.reflect.Field cellHeight = surface.getClass().getDeclaredField("cellHeight");
        cellHeight.setAccessible(true);
        float w = cal.getWidth() / 7f;
        float h = cellHeight.getFloat(surface);
        int index = -1;
        for (int i = 0; i < cells.length && index < 0; i++) {
            if (cells[i] == day.getDayOfMonth()) {
                index = i;
            }
        }
        float x = (index % 7 + 0.5f) * w;
        float y = (index / 7 + 0.5f) * h;
        long t = android.os.SystemClock.uptimeMillis();
        cal.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        cal.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        // the calendar takes a tap once the double-tap time is over
        AppDriver.idleUntil(() -> false, 600);
    }

    /** From the launcher to the check-in calendar of a hotel's room: opens the hotel, taps the room's booking button, logs in. */
    static com.bradatra.fumubang.activity.hotel.HotelDetailChooseDateActivity calendar(String aid, String type, Class<? extends Activity> page, String room) throws Exception {
        index = AppDriver.launchToIndex();
        Activity detail = openHotel(index, aid, type, page);
        AppDriver.tap(reserveButton(detail, room));
        AppDriver.login(detail, PHONE);
        return AppDriver.open(detail, com.bradatra.fumubang.activity.hotel.HotelDetailChooseDateActivity.class);
    }

    /**
     * From the launcher to the confirm-order screen of a room: opens the hotel, taps the room's
     * booking button, logs in, taps the check-in day on the calendar.
     */
    static com.bradatra.fumubang.activity.hotel.HotelConfirmOrderActivity confirmOrder(String room, java.time.LocalDate day) throws Exception {
        Activity calendar = calendar(HOTEL, "4", com.bradatra.fumubang.activity.hotel.HotelDetailActivity.class, room);
        tapDay(calendar.findViewById(R.id.dateselecter), day);
        com.bradatra.fumubang.activity.hotel.HotelConfirmOrderActivity confirm = AppDriver.open(calendar,
                com.bradatra.fumubang.activity.hotel.HotelConfirmOrderActivity.class);
        AppDriver.idleUntil(() -> confirm.findViewById(R.id.button_submit).isEnabled()
                && !AppDriver.text(confirm, R.id.tv_package_name_bedtype).isEmpty(), 30000);
        // the coupon the server picks and the phone of the user's address come with answers of their own
        AppDriver.idleUntil(() -> !AppDriver.text(confirm, R.id.textview_coupon).isEmpty()
                && !((com.bradatra.fumubang.selfview.MyClearableEditText) confirm.findViewById(R.id.myClearableEditText_phonenumber))
                        .getEdittext_input().getText().toString().isEmpty(), 30000);
        return confirm;
    }

    /**
     * From the launcher to the confirm screen of the type 8 hotel's room 亲子loft from next Monday:
     * opens the hotel, taps the room, logs in, taps the day; returns once the price shows.
     */
    static com.bradatra.fumubang.activity.hotel.HotelConfirmOrderTemplate2Activity template2Confirm() throws Exception {
        Activity calendar = calendar(HOTEL_T2, "8", com.bradatra.fumubang.activity.hotel.HotelDetailTemplate2Activity.class, "亲子loft");
        tapDay(calendar.findViewById(R.id.dateselecter), nextMonday());
        com.bradatra.fumubang.activity.hotel.HotelConfirmOrderTemplate2Activity confirm = AppDriver.open(calendar,
                com.bradatra.fumubang.activity.hotel.HotelConfirmOrderTemplate2Activity.class);
        // the package (Monday and Tuesday) at its Monday price 428, less the 20 coupon
        AppDriver.idleUntil(() -> AppDriver.texts(confirm).contains("￥408"), 30000);
        return confirm;
    }

    /** Next Monday after today (a weekday price, open for every room). */
    static java.time.LocalDate nextMonday() {
        return java.time.LocalDate.now().plusDays(1).with(java.time.temporal.TemporalAdjusters.nextOrSame(java.time.DayOfWeek.MONDAY));
    }

    /** Submits the confirm screen and returns the order the store now holds for it. */
    static JSONObject submit(Activity confirm) {
        int before = ordersOf("1001").size();
        AppDriver.tap(confirm.findViewById(R.id.button_submit));
        AppDriver.idleUntil(() -> ordersOf("1001").size() > before && shadowOf(confirm).peekNextStartedActivity() != null, 30000);
        List<JSONObject> orders = ordersOf("1001");
        return orders.get(orders.size() - 1);
    }

    /** The orders tab of the main screen, its unpaid list, the row of the order tapped. */
    static void tapUnpaidOrder(String orderSn) {
        index.findViewById(R.id.radiobutton_recommend).performClick();
        AppDriver.idleUntil(() -> false, 500);
        com.bradatra.fumubang.activity.fragment.OrderListFragment unpaid = null;
        for (androidx.fragment.app.Fragment f : index.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.bradatra.fumubang.activity.fragment.MyOrderListFragment) {
                ((com.google.android.material.tabs.TabLayout) f.getView().findViewById(R.id.tabLayout)).getTabAt(1).select();
            }
        }
        AppDriver.idleUntil(() -> false, 300);
        for (androidx.fragment.app.Fragment f : index.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.bradatra.fumubang.activity.fragment.OrderListFragment && "1".equals(f.getArguments().getString("type"))) {
                unpaid = (com.bradatra.fumubang.activity.fragment.OrderListFragment) f;
            }
        }
        android.widget.ListView list = unpaid.getView().findViewById(R.id.listView_myorderlist);
        AppDriver.idleUntil(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() > 0, 30000);
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            if (orderSn.equals(((com.bradatra.fumubang.domain.UserOrder) list.getAdapter().getItem(i)).getOrder_sn())) {
                list.setSelection(i);
                AppDriver.idleUntil(() -> false, 300);
                list.getChildAt(i - list.getFirstVisiblePosition()).findViewById(R.id.ll_orderlist).performClick();
                return;
            }
        }
        throw new AssertionError("order " + orderSn + " is not in the unpaid list");
    }

    /** The orders of a user in the store, newest last. */
    static List<JSONObject> ordersOf(String uid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : AppDriver.rows("orders")) {
            if (uid.equals(o.getString("uid"))) {
                out.add(o);
            }
        }
        return out;
    }
}
