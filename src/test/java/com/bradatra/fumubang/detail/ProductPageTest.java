/*
 * Checks what the product detail page shows and what it passes on. Products are opened from a home
 * card through DetailFlow, or by id through UIHelper.goToActivityDetail. Displayed values are
 * compared as strings against the server data. Buying is checked by reading the Intent the page
 * starts and its toOrderMap extra, without running the order screen. One test edits the server
 * data with changeServerData before the page opens, so the countdown runs from a known end time.
 */
package com.bradatra.fumubang.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.CreateOrderStep1Activity;
import com.bradatra.fumubang.activity.GroupbuyDetailActivity;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.util.UIHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.List;

/** The product detail page opened from a home card: what it shows, and what buying hands on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ProductPageTest {

    /**
     * Reads a TextView's text by id under any root view; a view of another type makes the cast
     * throw ClassCastException.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsPricesCouponsShopsGroupsAndRecommendations() {
        GroupbuyDetailActivity page = DetailFlow.openFromHome("欢乐谷亲子一日游");
        View root = page.getWindow().getDecorView();
        List<String> texts = AppDriver.texts(page);
        assertTrue(texts.toString(), texts.contains("含门票 + 儿童剧场"));
        assertEquals("59", text(root, R.id.tv_price)); // the lowest ticket price
        assertEquals("¥88", text(root, R.id.tv_old_price));
        // Each coupon offer is rendered with txt415 formatted with two numbers, here 100 and 15,
        // then 50 and 5.
        assertTrue(texts.contains(page.getString(R.string.txt415, "100", "15")));
        assertTrue(texts.contains(page.getString(R.string.txt415, "50", "5")));
        assertEquals("2家店适用", text(root, R.id.tv_shop_count));
        // group buying: the group price on the main button, the single price beside it, an open group
        assertTrue(text(root, R.id.btn_submit).startsWith("¥79"));
        assertTrue(text(root, R.id.normal_buy).startsWith("¥59"));
        assertEquals("周末爸爸", text(root, R.id.tv_first_name));
        assertTrue(text(root, R.id.partner_top_tips).contains("3") && text(root, R.id.partner_top_tips).contains("79.00")); // 活动合伙人
        assertTrue(text(root, R.id.setup2).contains("2")); // the friends still to invite
        assertEquals("2", text(root, R.id.tv_msg)); // questions asked

        // The shop names appear only after tapping rl_shop, and both must show within 5 s.
        AppDriver.tap(page.findViewById(R.id.rl_shop));
        assertTrue(AppDriver.idleUntil(() -> AppDriver.texts(page).containsAll(List.of("北京欢乐谷东门", "北京欢乐谷西门")), 5000));

        // recommendations: the same category first; a tap opens that product
        GridView gv = page.findViewById(R.id.gv);
        // Three recommendations: the first is product 502, and tapping it starts another
        // GroupbuyDetailActivity with that aid extra.
        assertEquals(3, gv.getAdapter().getCount());
        View first = gv.getAdapter().getView(0, null, gv);
        assertEquals("海洋馆夜宿探秘", text(first, R.id.tv_h1));
        gv.performItemClick(first, 0, 0);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(GroupbuyDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("502", next.getStringExtra("aid"));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void buyingHandsTheTicketsOnToTheOrderPage() {
        IndexActivity index = DetailFlow.loggedInIndex();
        GroupbuyDetailActivity page = DetailFlow.openFromHome(index, "欢乐谷亲子一日游");

        // The single-price button starts the order page with isPartner 0. Its tickets JSON holds
        // the adult ticket dated LocalDate.now(), so the default visit date is today.
        AppDriver.tap(page.findViewById(R.id.normal_buy));
        Intent single = shadowOf(page).getNextStartedActivity();
        assertEquals(CreateOrderStep1Activity.class.getName(), single.getComponent().getClassName());
        HashMap<String, Object> order = (HashMap<String, Object>) single.getSerializableExtra("toOrderMap");
        String tickets = (String) order.get("ticketsjson");
        assertTrue(tickets, tickets.contains("成人票") && tickets.contains(LocalDate.now().toString()));
        assertEquals("0", order.get("isPartner"));

        // getNextStartedActivity removes the Intent it returns, so each read below sees only the
        // start caused by the tap before it.
        AppDriver.idleUntil(() -> false, 1000);
        AppDriver.tap(page.findViewById(R.id.btn_submit)); // start a group at the group price
        Intent group = shadowOf(page).getNextStartedActivity();
        order = (HashMap<String, Object>) group.getSerializableExtra("toOrderMap");
        // Starting a group sets isPartner 1 and carries 79.00, the group price, instead of the 59
        // single price.
        assertEquals("1", order.get("isPartner"));
        assertTrue(((String) order.get("ticketsjson")).contains("\"goods_price\":\"79.00\""));

        AppDriver.idleUntil(() -> false, 1000);
        AppDriver.tap(page.findViewById(R.id.iv_first_goto_group)); // join the open group
        // The join is waited for, because its Intent may start only after a load. It carries
        // isJoinPartner 1, the open group's id 301 and the group price.
        AppDriver.idleUntil(() -> shadowOf(page).peekNextStartedActivity() != null, 30000);
        order = (HashMap<String, Object>) shadowOf(page).getNextStartedActivity().getSerializableExtra("toOrderMap");
        assertEquals("1", order.get("isJoinPartner"));
        assertEquals("301", order.get("pid"));
        assertTrue(((String) order.get("ticketsjson")).contains("\"goods_price\":\"79.00\""));
    }

    @Test
    public void anOpenGroupWithADayLeftCountsDownItsDays() throws Exception {
        IndexActivity index = AppDriver.launchToIndex();
        // The end is set to one day and two minutes ahead, in the yyyy-MM-dd HH:mm:ss form. The
        // countdown thus reads 1 day then 00:01 or 00:02, and the extra minutes keep it from
        // dropping below a day before the 5 s check.
        String end = LocalDateTime.now().plusDays(1).plusMinutes(2).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        // Runs after launch but before openFromHome, so the detail request already sees the edited
        // end_time of the first partner group.
        AppDriver.changeServerData(d -> d.getJSONArray("partner_groups").getJSONObject(0).put("end_time", end));
        GroupbuyDetailActivity page = DetailFlow.openFromHome(index, "欢乐谷亲子一日游");
        TextView left = page.findViewById(R.id.tv_first_left_time);
        String aDay = page.getString(R.string.txt436) + "1" + page.getString(R.string.txt1364) + "00:0";
        assertTrue(left.getText().toString(), AppDriver.idleUntil(() -> left.getText().toString().startsWith(aDay), 5000));
    }

    @Test
    public void aSaleToComeCountsDownAndTakesAReminder() {
        IndexActivity index = DetailFlow.loggedInIndex();
        // Product 503 is opened by id. Its sale has not begun, so the remind row replaces the buy
        // button and a 距开始 countdown shows.
        UIHelper.goToActivityDetail("503", "1", index, "");
        GroupbuyDetailActivity page = DetailFlow.loaded(AppDriver.open(index, GroupbuyDetailActivity.class));
        View root = page.getWindow().getDecorView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.llRemind).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.btn_submit).getVisibility());
        assertTrue(text(root, R.id.tvCountdownToStartTime).startsWith("距开始 "));
        assertEquals("设置开售提醒", text(root, R.id.tvRemind));

        // The first tap sets the reminder and stores a sale_notes row. After a second's idle, the
        // next tap cancels it and the table is empty again, so the toggle removes the row rather
        // than adding another.
        AppDriver.tap(page.findViewById(R.id.llRemind));
        assertTrue(DetailFlow.waitForToast("提醒已设置，将在开抢前3分钟提醒您"));
        assertEquals("已设置开售提醒", text(root, R.id.tvRemind));
        assertTrue(AppDriver.rows("sale_notes").stream().anyMatch(n -> "503".equals(n.getString("aid")) && DetailFlow.UID.equals(n.getString("uid"))));
        AppDriver.idleUntil(() -> false, 1000);
        AppDriver.tap(page.findViewById(R.id.llRemind));
        assertTrue(DetailFlow.waitForToast("已取消提醒"));
        assertTrue(AppDriver.rows("sale_notes").isEmpty());
    }

    @Test
    public void anUnknownProductShowsTheServersMessageAndOffersReload() {
        IndexActivity index = AppDriver.launchToIndex();
        // An id with no product: the server's message is toasted, tv_reload is shown, and the
        // title stays empty. For this reason DetailFlow.loaded, which waits for a title, is not
        // used.
        UIHelper.goToActivityDetail("999", "1", index, "");
        GroupbuyDetailActivity page = AppDriver.open(index, GroupbuyDetailActivity.class);
        assertTrue(DetailFlow.waitForToast("活动不存在"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_reload).getVisibility());
        assertEquals("", text(page.getWindow().getDecorView(), R.id.tv_title));
    }
}
